/*
 * Wraps an inflated fragment_banner_pager_home layout whose RelativeLayout root contains a
 * CardView and a RoundedImageView banner. inflate feeds the root to bind, which finds card_view
 * and then iv_banner. It builds the binding only if both exist, and throws with the missing ID
 * otherwise.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds typed references to the views of fragment_banner_pager_home.
 */
public final class FragmentBannerPagerHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The view with iv_banner must be a RoundedImageView or a subclass, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivBanner;

  private FragmentBannerPagerHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull RoundedImageView ivBanner) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerPagerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerPagerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; the attach flag is applied by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_banner_pager_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerPagerHomeBinding bind(@NonNull View rootView) {
    int id;
    // card_view is looked up first, so if both views are missing the error names card_view.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      RoundedImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException when the layout root is of
      // another type.
      return new FragmentBannerPagerHomeBinding((RelativeLayout) rootView, cardView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
