/*
 * Binds item_view_des_part_exam: a LinearLayout root with a LinearLayout, two TextViews and five
 * plain Views beneath it, each held in a final field. Both inflate overloads pass the new tree to
 * bind, which looks up the eight children in a fixed order and builds the binding only when none
 * is null. bind alone also works on a tree inflated elsewhere. A missing child aborts with an
 * exception naming its resource ID.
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

public final class ItemViewDesPartExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNamePart;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * viewBottom, viewLeft, viewLest2, viewRight and viewRight2 are typed as View, so bind accepts
   * any view class under their IDs and checks only that they exist.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewLest2;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewRight2;

  private ItemViewDesPartExamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNamePart, @NonNull TextView tvName, @NonNull TextView tvType,
      @NonNull View viewBottom, @NonNull View viewLeft, @NonNull View viewLest2,
      @NonNull View viewRight, @NonNull View viewRight2) {
    this.rootView = rootView;
    this.layoutNamePart = layoutNamePart;
    this.tvName = tvName;
    this.tvType = tvType;
    this.viewBottom = viewBottom;
    this.viewLeft = viewLeft;
    this.viewLest2 = viewLest2;
    this.viewRight = viewRight;
    this.viewRight2 = viewRight2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDesPartExamBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's XML layout parameters are not applied until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewDesPartExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.item_view_des_part_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDesPartExamBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // If view_left and view_right are both absent, the message names view_left, lookup 5 of 8,
    // because the block exits at the first null.
    missingId: {
      id = R.id.layout_name_part;
      LinearLayout layoutNamePart = ViewBindings.findChildViewById(rootView, id);
      if (layoutNamePart == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_lest_2;
      View viewLest2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLest2 == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_right_2;
      View viewRight2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight2 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ItemViewDesPartExamBinding((LinearLayout) rootView, layoutNamePart, tvName, tvType,
          viewBottom, viewLeft, viewLest2, viewRight, viewRight2);
    }
    // Reached only by a break, so id holds the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
