/*
 * Wraps a fragment_select_voice_dialog layout whose root is a FrameLayout. The binding exposes
 * only that root and no child views, and the inflate methods funnel into bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class FragmentSelectVoiceDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentSelectVoiceDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectVoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectVoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root is returned; a true flag with a null parent
    // throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.fragment_select_voice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectVoiceDialogBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is caught only by this check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's top element to be a FrameLayout.
    return new FragmentSelectVoiceDialogBinding((FrameLayout) rootView);
  }
}
