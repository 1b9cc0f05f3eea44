/*
 * Binds the dialog_premium_reward layout, a RelativeLayout root holding four CardViews and three
 * TextViews, to an object exposing each as a final field. The inflate overloads build the view
 * tree and pass its root to bind; bind resolves seven children by id in a fixed order and either
 * returns a complete instance or throws, so no field of an instance is null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogPremiumRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnRewards;

  @NonNull
  public final CardView btnUpdatePremium;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final TextView tvNotAds;

  @NonNull
  public final TextView tvSeeAds;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; each field is assigned once here and cannot change afterwards.
   */
  private DialogPremiumRewardBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnRewards, @NonNull CardView btnUpdatePremium,
      @NonNull CardView cardImage, @NonNull TextView tvNotAds, @NonNull TextView tvSeeAds,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRewards = btnRewards;
    this.btnUpdatePremium = btnUpdatePremium;
    this.cardImage = cardImage;
    this.tvNotAds = tvNotAds;
    this.tvSeeAds = tvSeeAds;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no parent and gets no LayoutParams from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because the inflater would then return parent instead of the new
    // root; the manual addView below gives the same attachment while bind still receives the root.
    View root = inflater.inflate(R.layout.dialog_premium_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Seven lookups, first the four cards and then the three texts; e.g. if only tv_see_ads is
    // absent, the first five succeed, id is set to R.id.tv_see_ads, and the break skips tv_title
    // and the return.
    missingId: {
      id = R.id.btn_cancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_rewards;
      CardView btnRewards = ViewBindings.findChildViewById(rootView, id);
      if (btnRewards == null) {
        break missingId;
      }

      id = R.id.btn_update_premium;
      CardView btnUpdatePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePremium == null) {
        break missingId;
      }

      id = R.id.card_image;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.tv_not_ads;
      TextView tvNotAds = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAds == null) {
        break missingId;
      }

      id = R.id.tv_see_ads;
      TextView tvSeeAds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAds == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout's root is of
      // another type.
      return new DialogPremiumRewardBinding((RelativeLayout) rootView, btnCancel, btnRewards,
          btnUpdatePremium, cardImage, tvNotAds, tvSeeAds, tvTitle);
    }
    // getResourceName gives the package:type/entry name for id, so the message shows e.g.
    // id/tv_see_ads instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
