/*
 * Holds references to the views of the dialog_sale_server layout. It expects the same ids and view
 * types as DialogSale60Binding: an ImageView, a LinearLayout and nine TextViews under a
 * RelativeLayout root. inflate builds the tree and hands its root to bind. bind resolves all
 * eleven children in a fixed order and either returns the holder or throws, naming the first
 * missing id. getRoot returns that RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogSaleServerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSale;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

  /**
   * Only bind constructs instances, and only after every lookup has succeeded, so each field
   * refers to a live view of one tree.
   */
  private DialogSaleServerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSale,
      @NonNull LinearLayout layoutTime, @NonNull TextView tvDay, @NonNull TextView tvHour,
      @NonNull TextView tvMin, @NonNull TextView tvOffer, @NonNull TextView tvSecond,
      @NonNull TextView txDay, @NonNull TextView txHour, @NonNull TextView txMin,
      @NonNull TextView txSecond) {
    this.rootView = rootView;
    this.ivSale = ivSale;
    this.layoutTime = layoutTime;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvOffer = tvOffer;
    this.tvSecond = tvSecond;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container-derived layout params and is returned
   * detached.
   */
  @NonNull
  public static DialogSaleServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the addView
    // below attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sale_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup that returns null breaks out of the labelled block, leaving id set to the id that
   * failed, for the message below.
   */
  @NonNull
  public static DialogSaleServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the report. Example: with both tv_offer and tx_min absent, the walk stops
    // at tv_offer, so the message names tv_offer and tx_min is never tried.
    missingId: {
      id = R.id.iv_sale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.tx_second;
      TextView txSecond = ViewBindings.findChildViewById(rootView, id);
      if (txSecond == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after all children were found; a root of another type
      // throws ClassCastException here.
      return new DialogSaleServerBinding((RelativeLayout) rootView, ivSale, layoutTime, tvDay, tvHour,
          tvMin, tvOffer, tvSecond, txDay, txHour, txMin, txSecond);
    }
    // Converting id to its resource name gives a message that identifies the missing view without
    // a lookup in the R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
