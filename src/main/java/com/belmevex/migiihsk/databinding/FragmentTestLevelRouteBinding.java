/*
 * Wraps the fragment_test_level_route layout, whose root is itself a FrameLayout, so the one
 * exposed view and the root are the same object. inflate builds the tree and passes it to bind,
 * which checks for null, casts the root and stores it in both fields.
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

public final class FragmentTestLevelRouteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, reached through a public field instead of getRoot.
   */
  @NonNull
  public final FrameLayout frameTestRoute;

  private FragmentTestLevelRouteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameTestRoute) {
    this.rootView = rootView;
    this.frameTestRoute = frameTestRoute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestLevelRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestLevelRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_level_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestLevelRouteBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored unnoticed.
    // It is rejected here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because this field is the root itself. A root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout frameTestRoute = (FrameLayout) rootView;

    return new FragmentTestLevelRouteBinding((FrameLayout) rootView, frameTestRoute);
  }
}
