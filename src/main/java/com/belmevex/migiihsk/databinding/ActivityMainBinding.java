/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id. bind either returns a binding
 * holding those children or throws, naming the first id it could not find. The ad banner child is
 * wrapped in its own LayoutAdsBannerBinding, and viewContainer is the root FrameLayout itself.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutAdsBannerBinding containerAdView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final FrameLayout viewContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutAdsBannerBinding containerAdView,
      @NonNull FragmentContainerView navHostFragment, @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.containerAdView = containerAdView;
    this.navHostFragment = navHostFragment;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the call
    // returns the layout root rather than the parent; attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View containerAdView;
      id = R.id.container_ad_view;
      containerAdView = ViewBindings.findChildViewById(rootView, id);
      if (containerAdView == null) {
        break missingId;
      }
      LayoutAdsBannerBinding binding_containerAdView = LayoutAdsBannerBinding.bind(containerAdView);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so viewContainer and getRoot() are the same
      // FrameLayout; a root of any other type fails this cast with ClassCastException.
      FrameLayout viewContainer = (FrameLayout) rootView;

      return new ActivityMainBinding((FrameLayout) rootView, binding_containerAdView,
          navHostFragment, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
