/*
 * Wraps the views of the dialog_premium_order_bs layout, with a CardView as root, in thirteen
 * typed final fields. Both inflate overloads inflate that layout and pass the result to bind. bind
 * checks each required child ID in declaration order and builds the binding only when every lookup
 * returns a view. The first failed lookup ends binding with a NullPointerException that names the
 * resource. The fields are assigned once in the private constructor, and nothing in the class
 * reassigns them.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogPremiumOrderBsBinding implements ViewBinding {
  /**
   * Root card of the inflated layout; bind casts the incoming view to CardView, so binding a
   * different root class throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnCredit;

  @NonNull
  public final CardView btnStore;

  @NonNull
  public final ImageView icCredit;

  @NonNull
  public final ImageView icStore;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvPriceCredit;

  @NonNull
  public final TextView tvPriceStore;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view class with the view_center ID is accepted.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final CardView viewPackage;

  @NonNull
  public final CardView viewSale;

  private DialogPremiumOrderBsBinding(@NonNull CardView rootView, @NonNull CardView btnCredit,
      @NonNull CardView btnStore, @NonNull ImageView icCredit, @NonNull ImageView icStore,
      @NonNull TextView tvCredit, @NonNull TextView tvPackage, @NonNull TextView tvPriceCredit,
      @NonNull TextView tvPriceStore, @NonNull TextView tvStore, @NonNull TextView tvTitle,
      @NonNull View viewCenter, @NonNull CardView viewPackage, @NonNull CardView viewSale) {
    this.rootView = rootView;
    this.btnCredit = btnCredit;
    this.btnStore = btnStore;
    this.icCredit = icCredit;
    this.icStore = icStore;
    this.tvCredit = tvCredit;
    this.tvPackage = tvPackage;
    this.tvPriceCredit = tvPriceCredit;
    this.tvPriceStore = tvPriceStore;
    this.tvStore = tvStore;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
    this.viewPackage = viewPackage;
    this.viewSale = viewSale;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumOrderBsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so no parent's layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumOrderBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout params; addView below does the
    // attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_order_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumOrderBsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // Thirteen lookups run in this order, each setting id first. If tv_store is missing, the
      // nine views before it have been found, the break skips the three after it, and the error
      // names tv_store.
      id = R.id.btn_credit;
      // The assignment casts the found view to CardView, so a view of another class with this ID
      // throws ClassCastException rather than the missing-view error.
      CardView btnCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.btn_store;
      CardView btnStore = ViewBindings.findChildViewById(rootView, id);
      if (btnStore == null) {
        break missingId;
      }

      id = R.id.ic_credit;
      ImageView icCredit = ViewBindings.findChildViewById(rootView, id);
      if (icCredit == null) {
        break missingId;
      }

      id = R.id.ic_store;
      ImageView icStore = ViewBindings.findChildViewById(rootView, id);
      if (icStore == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_price_credit;
      TextView tvPriceCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCredit == null) {
        break missingId;
      }

      id = R.id.tv_price_store;
      TextView tvPriceStore = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceStore == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_package;
      CardView viewPackage = ViewBindings.findChildViewById(rootView, id);
      if (viewPackage == null) {
        break missingId;
      }

      id = R.id.view_sale;
      CardView viewSale = ViewBindings.findChildViewById(rootView, id);
      if (viewSale == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. With four CardView and six
      // TextView parameters, swapping two of the same type still compiles but binds the wrong view
      // to a field.
      return new DialogPremiumOrderBsBinding((CardView) rootView, btnCredit, btnStore, icCredit,
          icStore, tvCredit, tvPackage, tvPriceCredit, tvPriceStore, tvStore, tvTitle, viewCenter,
          viewPackage, viewSale);
    }
    // Builds the message from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
