/*
 * Gives typed access to the thirteen child views of the item_pack_upgrade layout, under a
 * ConstraintLayout root. The children are a nested ConstraintLayout, three image views, a
 * RadioButton, six text views, a plain View and a RelativeLayout. inflate creates the views and
 * calls bind, which looks up every child by ID in a fixed order and passes them all to the private
 * constructor. Any absent child aborts with an exception naming it, so a returned binding never
 * has a null field.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemPackUpgradeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. Unlike clSku, it is not looked up by ID but cast from the view
   * given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSku;

  @NonNull
  public final AppCompatImageView ivBestChoice;

  @NonNull
  public final AppCompatImageView ivBgLunaYear;

  @NonNull
  public final AppCompatImageView ivRectangle;

  @NonNull
  public final RadioButton rdPack;

  @NonNull
  public final AppCompatTextView tvBestChoice;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvNumberOfTurns;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvPriceOrigin;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewLinePriceOrigin;

  @NonNull
  public final RelativeLayout viewPriceOrigin;

  /**
   * Private: instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemPackUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSku, @NonNull AppCompatImageView ivBestChoice,
      @NonNull AppCompatImageView ivBgLunaYear, @NonNull AppCompatImageView ivRectangle,
      @NonNull RadioButton rdPack, @NonNull AppCompatTextView tvBestChoice,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvNumberOfTurns,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvPriceOrigin, @NonNull View viewLinePriceOrigin,
      @NonNull RelativeLayout viewPriceOrigin) {
    this.rootView = rootView;
    this.clSku = clSku;
    this.ivBestChoice = ivBestChoice;
    this.ivBgLunaYear = ivBgLunaYear;
    this.ivRectangle = ivRectangle;
    this.rdPack = rdPack;
    this.tvBestChoice = tvBestChoice;
    this.tvNote = tvNote;
    this.tvNumberOfTurns = tvNumberOfTurns;
    this.tvPercent = tvPercent;
    this.tvPrice = tvPrice;
    this.tvPriceOrigin = tvPriceOrigin;
    this.viewLinePriceOrigin = viewLinePriceOrigin;
    this.viewPriceOrigin = viewPriceOrigin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below rather than done by the inflater. parent is
    // dereferenced there, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pack_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackUpgradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The thirteen lookups run in declaration order, from cl_sku to view_price_origin, each
    // setting id first. A null result breaks out at once, so later children are not searched and
    // id names the first gap. For example, if tv_note and tv_price are both absent, only tv_note
    // is reported.
    missingId: {
      id = R.id.cl_sku;
      ConstraintLayout clSku = ViewBindings.findChildViewById(rootView, id);
      if (clSku == null) {
        break missingId;
      }

      id = R.id.iv_best_choice;
      AppCompatImageView ivBestChoice = ViewBindings.findChildViewById(rootView, id);
      if (ivBestChoice == null) {
        break missingId;
      }

      id = R.id.iv_bg_luna_year;
      AppCompatImageView ivBgLunaYear = ViewBindings.findChildViewById(rootView, id);
      if (ivBgLunaYear == null) {
        break missingId;
      }

      id = R.id.iv_rectangle;
      AppCompatImageView ivRectangle = ViewBindings.findChildViewById(rootView, id);
      if (ivRectangle == null) {
        break missingId;
      }

      id = R.id.rd_pack;
      RadioButton rdPack = ViewBindings.findChildViewById(rootView, id);
      if (rdPack == null) {
        break missingId;
      }

      id = R.id.tv_best_choice;
      AppCompatTextView tvBestChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvBestChoice == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_number_of_turns;
      AppCompatTextView tvNumberOfTurns = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfTurns == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_origin;
      AppCompatTextView tvPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOrigin == null) {
        break missingId;
      }

      id = R.id.view_line_price_origin;
      View viewLinePriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (viewLinePriceOrigin == null) {
        break missingId;
      }

      id = R.id.view_price_origin;
      RelativeLayout viewPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceOrigin == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root cast is unchecked and
      // throws ClassCastException for any other type.
      return new ItemPackUpgradeBinding((ConstraintLayout) rootView, clSku, ivBestChoice,
          ivBgLunaYear, ivRectangle, rdPack, tvBestChoice, tvNote, tvNumberOfTurns, tvPercent,
          tvPrice, tvPriceOrigin, viewLinePriceOrigin, viewPriceOrigin);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
