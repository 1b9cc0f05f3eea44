/*
 * Holds typed references to the seven child views of the item_detail_type_route_other layout,
 * whose root is a RelativeLayout. inflate inflates the layout and passes the root to bind. bind
 * looks each child up by id and throws a NullPointerException naming the first id it cannot find.
 * A returned binding therefore has every field set.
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

public final class ItemDetailTypeRouteOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout under card_day. Unlike the root, it is found by id lookup.
   */
  @NonNull
  public final RelativeLayout cardDay;

  /**
   * Typed as plain ImageView, so any ImageView subclass under iv_lock is accepted.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvPractice;

  /**
   * Typed as plain View, so the lookup for view_bottom accepts a view of any class. Only its
   * absence makes bind fail.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Private, so instances come only from bind once all seven views are found.
   */
  private ItemDetailTypeRouteOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardDay, @NonNull ImageView ivLock, @NonNull TextView tvContent,
      @NonNull TextView tvDay, @NonNull TextView tvEvaluate, @NonNull TextView tvPractice,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.cardDay = cardDay;
    this.ivLock = ivLock;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvEvaluate = tvEvaluate;
    this.tvPractice = tvPractice;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRouteOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built for the root and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRouteOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build LayoutParams for the root. Attaching happens
    // below, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_detail_type_route_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRouteOtherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before looking it up, so a break leaves id on the first missing
    // view.
    missingId: {
      id = R.id.card_day;
      RelativeLayout cardDay = ViewBindings.findChildViewById(rootView, id);
      if (cardDay == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_practice;
      TextView tvPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must be a RelativeLayout or the
      // cast throws ClassCastException.
      return new ItemDetailTypeRouteOtherBinding((RelativeLayout) rootView, cardDay, ivLock,
          tvContent, tvDay, tvEvaluate, tvPractice, viewBottom);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
