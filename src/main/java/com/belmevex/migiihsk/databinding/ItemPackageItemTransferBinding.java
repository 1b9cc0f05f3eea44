/*
 * Gives typed access to three TextViews in the item_package_item_transfer layout, under a
 * LinearLayout root. inflate creates the views and passes the root to bind, which finds tv_name,
 * tv_price_new and tv_price_old by ID. bind either returns a complete binding or throws for the
 * first view that is missing.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemPackageItemTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPriceNew;

  @NonNull
  public final TextView tvPriceOld;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private ItemPackageItemTransferBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull TextView tvPriceNew, @NonNull TextView tvPriceOld) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPriceNew = tvPriceNew;
    this.tvPriceOld = tvPriceOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageItemTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageItemTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. The addView below handles attachToParent and needs a non-null parent to
    // do so.
    View root = inflater.inflate(R.layout.item_package_item_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageItemTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that was not found.
    // For example, a missing tv_price_new reports tv_price_new.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price_new;
      TextView tvPriceNew = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNew == null) {
        break missingId;
      }

      id = R.id.tv_price_old;
      TextView tvPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOld == null) {
        break missingId;
      }

      // Unchecked cast: any other root type throws ClassCastException.
      return new ItemPackageItemTransferBinding((LinearLayout) rootView, tvName, tvPriceNew,
          tvPriceOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
