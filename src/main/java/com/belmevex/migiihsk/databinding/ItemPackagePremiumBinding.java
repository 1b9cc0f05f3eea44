/*
 * Wraps the item_package_premium layout, whose root must be a RelativeLayout, in an object
 * exposing thirteen required children. They are three CardViews, an ImageView, two
 * RelativeLayouts, six text views and a plain View. inflate builds the tree and hands it to bind.
 * bind checks each child in turn and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemPackagePremiumBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant RelativeLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardBestChoice;

  @NonNull
  public final CardView cardPercent;

  @NonNull
  public final CardView cardSku;

  @NonNull
  public final ImageView ivStarBest;

  @NonNull
  public final RelativeLayout relativeSku;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceCoupons;

  @NonNull
  public final TextView tvPriceOrigin;

  @NonNull
  public final TextView tvPricePerMonth;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final RelativeLayout viewPriceOrigin;

  /**
   * Private, so bind is the only way to obtain an instance, and every field is a view already
   * found under the root.
   */
  private ItemPackagePremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardBestChoice, @NonNull CardView cardPercent, @NonNull CardView cardSku,
      @NonNull ImageView ivStarBest, @NonNull RelativeLayout relativeSku,
      @NonNull TextView tvPercent, @NonNull TextView tvPrice, @NonNull TextView tvPriceCoupons,
      @NonNull TextView tvPriceOrigin, @NonNull TextView tvPricePerMonth,
      @NonNull TextView tvTitle, @NonNull View viewLine, @NonNull RelativeLayout viewPriceOrigin) {
    this.rootView = rootView;
    this.cardBestChoice = cardBestChoice;
    this.cardPercent = cardPercent;
    this.cardSku = cardSku;
    this.ivStarBest = ivStarBest;
    this.relativeSku = relativeSku;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvPriceCoupons = tvPriceCoupons;
    this.tvPriceOrigin = tvPriceOrigin;
    this.tvPricePerMonth = tvPricePerMonth;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewPriceOrigin = viewPriceOrigin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackagePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackagePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens below, and
    // attachToParent true needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_package_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackagePremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The thirteen checks run in this order and each overwrites id first. So with card_sku and
      // tv_title both absent, the message names card_sku, the earlier one.
      id = R.id.card_best_choice;
      CardView cardBestChoice = ViewBindings.findChildViewById(rootView, id);
      if (cardBestChoice == null) {
        break missingId;
      }

      id = R.id.card_percent;
      CardView cardPercent = ViewBindings.findChildViewById(rootView, id);
      if (cardPercent == null) {
        break missingId;
      }

      id = R.id.card_sku;
      CardView cardSku = ViewBindings.findChildViewById(rootView, id);
      if (cardSku == null) {
        break missingId;
      }

      id = R.id.iv_star_best;
      ImageView ivStarBest = ViewBindings.findChildViewById(rootView, id);
      if (ivStarBest == null) {
        break missingId;
      }

      id = R.id.relative_sku;
      RelativeLayout relativeSku = ViewBindings.findChildViewById(rootView, id);
      if (relativeSku == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_coupons;
      TextView tvPriceCoupons = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCoupons == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      TextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_price_per_month;
      TextView tvPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePerMonth == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Any view type satisfies this plain View variable, so only the id has to match for this
      // child.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_price_origin;
      RelativeLayout viewPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceOrigin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a CardView or other root throws
      // ClassCastException even after all children were found.
      return new ItemPackagePremiumBinding((RelativeLayout) rootView, cardBestChoice, cardPercent,
          cardSku, ivStarBest, relativeSku, tvPercent, tvPrice, tvPriceCoupons, tvPriceOrigin,
          tvPricePerMonth, tvTitle, viewLine, viewPriceOrigin);
    }
    // Reached only through a break, so id is the one whose lookup just returned null, and
    // getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
