/*
 * Gives typed access to the views of the item_over_view_route_process_test layout: a
 * RelativeLayout root holding an ImageView and two TextViews. inflate feeds its root to bind,
 * which resolves each child by ID and builds the immutable binding. If a child cannot be found,
 * bind throws an exception naming the first missing ID.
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

public final class ItemOverViewRouteProcessTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root itself, cast in bind, not to a child view.
   */
  @NonNull
  public final RelativeLayout itemProcess;

  @NonNull
  public final ImageView ivSheet;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvScore;

  private ItemOverViewRouteProcessTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemProcess, @NonNull ImageView ivSheet, @NonNull TextView tvKind,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.itemProcess = itemProcess;
    this.ivSheet = ivSheet;
    this.tvKind = tvKind;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteProcessTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteProcessTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added below with addView,
    // so a parent is required in that case.
    View root = inflater.inflate(R.layout.item_over_view_route_process_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteProcessTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException before any
      // lookup runs.
      RelativeLayout itemProcess = (RelativeLayout) rootView;

      id = R.id.iv_sheet;
      ImageView ivSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivSheet == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new ItemOverViewRouteProcessTestBinding((RelativeLayout) rootView, itemProcess, ivSheet,
          tvKind, tvScore);
    }
    // id still holds the value set just before the failed lookup. For example, it is R.id.tv_kind
    // if iv_sheet was found but tv_kind was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
