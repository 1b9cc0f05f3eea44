/*
 * Holds typed references to the views of the item_detail_type_route_current_one layout: a
 * RelativeLayout root holding a start button, a lock icon, a circular progress bar, two evaluation
 * panels and many text labels. A caller gets an instance from inflate, which inflates the layout
 * and passes its root to bind, or calls bind directly on a root that is already inflated. bind
 * looks up all twenty child views by id in a fixed order. If any one is absent it throws a
 * NullPointerException naming that id, so a returned binding always has every field set. The
 * fields are final and are assigned once, in the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.CircularProgressBar;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the inflated tree
 * through getRoot.
 */
public final class ItemDetailTypeRouteCurrentOneBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reachable only through getRoot, whose return type
   * narrows View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnStart;

  @NonNull
  public final ConstraintLayout cardBackground;

  @NonNull
  public final ImageView icClock;

  @NonNull
  public final ImageView ivAchieveEvaluate;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under iv_lock must be that
   * class or a subclass of it.
   */
  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ImageView ivSheet;

  @NonNull
  public final RelativeLayout layoutEvaluate;

  @NonNull
  public final RelativeLayout layoutEvaluateResult;

  /**
   * The project's own progress view, so the view under pb_process must be a CircularProgressBar
   * for bind to succeed.
   */
  @NonNull
  public final CircularProgressBar pbProcess;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAchieveEvaluate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvResultEvaluate;

  @NonNull
  public final TextView tvScoreEvaluate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemDetailTypeRouteCurrentOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnStart, @NonNull ConstraintLayout cardBackground,
      @NonNull ImageView icClock, @NonNull ImageView ivAchieveEvaluate,
      @NonNull AppCompatImageView ivLock, @NonNull ImageView ivSheet,
      @NonNull RelativeLayout layoutEvaluate, @NonNull RelativeLayout layoutEvaluateResult,
      @NonNull CircularProgressBar pbProcess, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvAchieveEvaluate, @NonNull TextView tvContent, @NonNull TextView tvDay,
      @NonNull TextView tvEvaluate, @NonNull TextView tvPercent, @NonNull TextView tvResultEvaluate,
      @NonNull TextView tvScoreEvaluate, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cardBackground = cardBackground;
    this.icClock = icClock;
    this.ivAchieveEvaluate = ivAchieveEvaluate;
    this.ivLock = ivLock;
    this.ivSheet = ivSheet;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutEvaluateResult = layoutEvaluateResult;
    this.pbProcess = pbProcess;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAchieveEvaluate = tvAchieveEvaluate;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvEvaluate = tvEvaluate;
    this.tvPercent = tvPercent;
    this.tvResultEvaluate = tvResultEvaluate;
    this.tvScoreEvaluate = tvScoreEvaluate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from parent, while the step below decides whether to attach.
    View root = inflater.inflate(R.layout.item_detail_type_route_current_one, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the children of the freshly inflated root, so a layout lacking any required id
    // fails at this point.
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRouteCurrentOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id. A break out of this labelled block therefore leaves
    // id holding the view that was not found. Views are checked in field order, and the first miss
    // ends the search.
    missingId: {
      id = R.id.btn_start;
      // findChildViewById searches beneath rootView, and the assignment casts the result to
      // ImageView. A view of another type under this id raises ClassCastException, not the
      // missing-id error.
      ImageView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card_background;
      ConstraintLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.ic_clock;
      ImageView icClock = ViewBindings.findChildViewById(rootView, id);
      if (icClock == null) {
        break missingId;
      }

      id = R.id.iv_achieve_evaluate;
      ImageView ivAchieveEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (ivAchieveEvaluate == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sheet;
      ImageView ivSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivSheet == null) {
        break missingId;
      }

      id = R.id.layout_evaluate;
      RelativeLayout layoutEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_evaluate_result;
      RelativeLayout layoutEvaluateResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvaluateResult == null) {
        break missingId;
      }

      id = R.id.pb_process;
      CircularProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_achieve_evaluate;
      TextView tvAchieveEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveEvaluate == null) {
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

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_result_evaluate;
      TextView tvResultEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvResultEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_score_evaluate;
      TextView tvScoreEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreEvaluate == null) {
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

      // Reached only when all twenty lookups have succeeded. The root is cast to RelativeLayout,
      // so calling bind on a root of another type throws ClassCastException.
      return new ItemDetailTypeRouteCurrentOneBinding((RelativeLayout) rootView, btnStart,
          cardBackground, icClock, ivAchieveEvaluate, ivLock, ivSheet, layoutEvaluate,
          layoutEvaluateResult, pbProcess, tv1, tv2, tvAchieveEvaluate, tvContent, tvDay,
          tvEvaluate, tvPercent, tvResultEvaluate, tvScoreEvaluate, tvTime, tvTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name. For example, a
    // missing tv_title gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
