/*
 * Binds fragment_on_boarding2_child_fragment, a LinearLayout root holding an ImageView and a
 * TextView. inflate creates the tree and passes it to bind. bind finds img_splash and then
 * tv_splash and returns a binding holding both plus the root. If either is absent it throws
 * NullPointerException naming that id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentOnBoarding2ChildFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final TextView tvSplash;

  private FragmentOnBoarding2ChildFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSplash, @NonNull TextView tvSplash) {
    this.rootView = rootView;
    this.imgSplash = imgSplash;
    this.tvSplash = tvSplash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding2ChildFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding2ChildFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout comes back as the root. Attaching is done by
    // addView below when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding2_child_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding2ChildFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so when both views are absent the message names img_splash.
      id = R.id.img_splash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.tv_splash;
      TextView tvSplash = ViewBindings.findChildViewById(rootView, id);
      if (tvSplash == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentOnBoarding2ChildFragmentBinding((LinearLayout) rootView, imgSplash,
          tvSplash);
    }
    // id holds the id whose lookup returned null. It is turned into a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
