/*
 * Holds typed references to the views of the item_detail_type_route_pass_item layout: a tick image
 * and two labels beneath a RelativeLayout root. inflate inflates the layout and passes the root to
 * bind, or a caller can bind an inflated root directly. bind finds the three children by id and
 * throws a NullPointerException naming the first id it cannot find. viewItem is not looked up; it
 * is the root itself, so it and rootView are the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemDetailTypeRoutePassItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvScore;

  /**
   * The same object as the root. It is taken from rootView rather than found by id, so it can
   * never be missing.
   */
  @NonNull
  public final RelativeLayout viewItem;

  /**
   * Private, so instances come only from bind once the three child lookups have succeeded.
   */
  private ItemDetailTypeRoutePassItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTick, @NonNull TextView tvDay, @NonNull TextView tvScore,
      @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.tvDay = tvDay;
    this.tvScore = tvScore;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRoutePassItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built for the root and it is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRoutePassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams for the root at this point. Attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_type_route_pass_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRoutePassItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing child. iv_tick is
    // checked first, then tv_day, then tv_score.
    missingId: {
      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root doubles as viewItem. A root that is not a RelativeLayout throws
      // ClassCastException here, after the child lookups have passed.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new ItemDetailTypeRoutePassItemBinding((RelativeLayout) rootView, ivTick, tvDay,
          tvScore, viewItem);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
