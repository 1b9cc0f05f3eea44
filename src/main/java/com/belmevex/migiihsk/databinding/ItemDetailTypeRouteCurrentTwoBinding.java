/*
 * Holds typed references to the ten child views of the item_detail_type_route_current_two layout,
 * whose root is a RelativeLayout. inflate inflates the layout and hands the root to bind, or a
 * caller can call bind directly on an inflated root. bind resolves each child by id in field order
 * and throws a NullPointerException naming the first id it cannot find. Only a fully resolved set
 * of views reaches the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemDetailTypeRouteCurrentTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final ConstraintLayout cardBackground;

  /**
   * Declared as AppCompatImageView, so the view under iv_lock must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivLock;

  /**
   * Typed here as ConstraintLayout, so the view under layout_evaluate in this layout must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutEvaluate;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after all ten lookups succeed.
   */
  private ItemDetailTypeRouteCurrentTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnStart, @NonNull ConstraintLayout cardBackground,
      @NonNull AppCompatImageView ivLock, @NonNull ConstraintLayout layoutEvaluate,
      @NonNull LinearLayout layoutTime, @NonNull TextView tvContent, @NonNull TextView tvDay,
      @NonNull TextView tvEvaluate, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cardBackground = cardBackground;
    this.ivLock = ivLock;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutTime = layoutTime;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvEvaluate = tvEvaluate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no LayoutParams from a container and stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive LayoutParams for the root from
    // parent. Attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_detail_type_route_current_two, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view. Later
    // views are not searched.
    missingId: {
      id = R.id.btn_start;
      // The result is cast to ImageView on assignment, so a view of another class under btn_start
      // throws ClassCastException instead.
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_background;
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      ConstraintLayout layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when every lookup found a view. The cast means bind accepts only a
      // RelativeLayout root.
      return new ItemDetailTypeRouteCurrentTwoBinding((RelativeLayout) rootView, btnStart,
          cardBackground, ivLock, layoutEvaluate, layoutTime, tvContent, tvDay, tvEvaluate, tvTime,
          tvTitle);
    }
    // getResourceName turns the failed id into its resource name, so the message shows a readable
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
