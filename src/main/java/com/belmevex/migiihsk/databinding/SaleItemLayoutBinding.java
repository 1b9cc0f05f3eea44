/*
 * Binds R.layout.sale_item_layout: a FrameLayout root with one required TextView, tv_sale. inflate
 * creates the tree and calls bind, which finds the TextView and returns it with the root in one
 * holder of final references. bind throws a NullPointerException naming tv_sale when that view is
 * absent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class SaleItemLayoutBinding implements ViewBinding {

  /**
   * Typed as FrameLayout, so callers of getRoot get the concrete layout type without casting.
   */
  private final FrameLayout rootView;

  public final TextView tvSale;

  private SaleItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSale) {
    this.rootView = rootView;
    this.tvSale = tvSale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sale_item_layout, parent, false);
    // Passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the labeled block.
    int id;
    missingId: {
      id = R.id.tv_sale;
      TextView tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      // A root other than FrameLayout fails here with ClassCastException.
      return new SaleItemLayoutBinding((FrameLayout) rootView, tvSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
