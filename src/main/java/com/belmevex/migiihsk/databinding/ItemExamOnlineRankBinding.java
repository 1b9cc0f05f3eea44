/*
 * Gives typed access to the rank image, containers and eight text views of one inflated ranking
 * row with point and time fields. Both inflate methods end in bind, which looks up the eight
 * required text views and the rank image in a fixed order. The root itself doubles as
 * relativeParent, and the binding is built only when every lookup succeeds. The first missing view
 * stops bind, which throws with that view's resource name.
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

public final class ItemExamOnlineRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeStt;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPoint2;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvStt;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind after all lookups succeed; rootView and
   * relativeParent hold the same object.
   */
  private ItemExamOnlineRankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRank,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeStt,
      @NonNull TextView tvLine, @NonNull TextView tvName, @NonNull TextView tvPoint,
      @NonNull TextView tvPoint2, @NonNull TextView tvSecond, @NonNull TextView tvStt,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivRank = ivRank;
    this.relativeParent = relativeParent;
    this.relativeStt = relativeStt;
    this.tvLine = tvLine;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvPoint2 = tvPoint2;
    this.tvSecond = tvSecond;
    this.tvStt = tvStt;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineRankBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params and is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the root take the parent's layout
    // params, and attaching stays a separate step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_exam_online_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views inflated with or without attaching are bound the same way, so the result does not
    // depend on attachToParent.
    return bind(root);
  }

  @NonNull
  public static ItemExamOnlineRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id before searching, so on a break id names exactly the view that was
    // missing, and no later lookup runs.
    missingId: {
      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      // relativeParent is the root cast, not a child lookup, so no id is recorded for it; a root
      // that is not a RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_stt;
      RelativeLayout relativeStt = ViewBindings.findChildViewById(rootView, id);
      if (relativeStt == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // tvPoint and tvPoint2 are separate ids and are checked one after the other, so each must
      // exist in the layout.
      id = R.id.tv_point_2;
      TextView tvPoint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint2 == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_stt;
      TextView tvStt = ViewBindings.findChildViewById(rootView, id);
      if (tvStt == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only once all lookups returned non-null, which is what the non-null field
      // annotations rely on.
      return new ItemExamOnlineRankBinding((RelativeLayout) rootView, ivRank, relativeParent,
          relativeStt, tvLine, tvName, tvPoint, tvPoint2, tvSecond, tvStt, tvTime);
    }
    // id holds the failed lookup's id here; getResourceName turns it into a "package:type/name"
    // string for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
