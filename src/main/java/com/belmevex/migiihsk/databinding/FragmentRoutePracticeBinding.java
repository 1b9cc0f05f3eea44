/*
 * Binds the fragment_route_practice layout, whose root is the only bound view. bind makes no ID
 * lookups; it just casts the root to FrameLayout and stores it as both rootView and
 * frameContainer.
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

public final class FragmentRoutePracticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private FragmentRoutePracticeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself, not parent, because attachToParent is false here; attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.fragment_route_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePracticeBinding bind(@NonNull View rootView) {
    // Casting null always succeeds, so without this check a null root would pass both casts and
    // leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContainer and rootView are the same object. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout frameContainer = (FrameLayout) rootView;

    return new FragmentRoutePracticeBinding((FrameLayout) rootView, frameContainer);
  }
}
