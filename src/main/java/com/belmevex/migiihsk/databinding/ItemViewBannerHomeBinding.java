/*
 * Binds the item_view_banner_home layout: a FrameLayout root holding one RoundedImageView under id
 * iv_banner. bind does that single lookup and either returns a binding with ivBanner set or throws
 * NullPointerException naming the id. Both inflate overloads end in bind, so they share the same
 * failure behaviour.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewBannerHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView ivBanner;

  private ItemViewBannerHomeBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBannerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's FrameLayout root instead of the parent.
    View root = inflater.inflate(R.layout.item_view_banner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBannerHomeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block still routes a failure to the shared code below, which
    // turns the id into its resource name.
    missingId: {
      id = R.id.iv_banner;
      // A view under iv_banner of another class throws ClassCastException at this assignment.
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemViewBannerHomeBinding((FrameLayout) rootView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
