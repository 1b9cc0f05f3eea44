/*
 * Gives typed access to the views of the fragment_detail_type_route layout, whose root is a
 * NestedScrollView. The inflate methods create the layout and pass its root to bind. bind looks up
 * each required child id, throws on the first one missing, and otherwise builds the object through
 * the private constructor. The scroll view appears twice, as the private root returned by getRoot
 * and as the public nestedScrollView field, and both hold the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentDetailTypeRouteBinding implements ViewBinding {
  /**
   * The same instance as the public nestedScrollView field, since bind passes one view for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnRestoreRoute;

  @NonNull
  public final LinearLayoutCompat cardTop;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final LinearLayout linearContent;

  /**
   * This is not a child of the layout but the root itself. bind sets it from a cast rather than
   * from a lookup, so it is never the cause of the missing-view exception.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbProcess;

  @NonNull
  public final RelativeLayout relativeCompleteRoute;

  @NonNull
  public final LinearLayoutCompat relativeProgress;

  @NonNull
  public final RecyclerView rvRoadMap;

  @NonNull
  public final TextView tvDayCurrent;

  @NonNull
  public final TextView tvDayEnd;

  @NonNull
  public final TextView tvDayStart;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvScoreEvaluate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the root twice, as rootView and as nestedScrollView. bind passes the same object in
   * both places, and the constructor copies both without checking.
   */
  private FragmentDetailTypeRouteBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnRestoreRoute, @NonNull LinearLayoutCompat cardTop,
      @NonNull ImageView ivArrow, @NonNull ImageView ivComplete,
      @NonNull LinearLayout linearContent, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbProcess,
      @NonNull RelativeLayout relativeCompleteRoute,
      @NonNull LinearLayoutCompat relativeProgress, @NonNull RecyclerView rvRoadMap,
      @NonNull TextView tvDayCurrent, @NonNull TextView tvDayEnd, @NonNull TextView tvDayStart,
      @NonNull TextView tvDesc, @NonNull TextView tvScoreEvaluate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRestoreRoute = btnRestoreRoute;
    this.cardTop = cardTop;
    this.ivArrow = ivArrow;
    this.ivComplete = ivComplete;
    this.linearContent = linearContent;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.pbProcess = pbProcess;
    this.relativeCompleteRoute = relativeCompleteRoute;
    this.relativeProgress = relativeProgress;
    this.rvRoadMap = rvRoadMap;
    this.tvDayCurrent = tvDayCurrent;
    this.tvDayEnd = tvDayEnd;
    this.tvDayStart = tvDayStart;
    this.tvDesc = tvDesc;
    this.tvScoreEvaluate = tvScoreEvaluate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTypeRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTypeRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attach set to true, the inflater would
    // return the parent rather than this layout's NestedScrollView, and the cast in bind would
    // then fail. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_detail_type_route, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several are missing. The root's type is
   * checked only by the casts inside the block.
   */
  @NonNull
  public static FragmentDetailTypeRouteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_restore_route;
      ImageView btnRestoreRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreRoute == null) {
        break missingId;
      }

      id = R.id.card_top;
      LinearLayoutCompat cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // The scroll view is the root, so it is taken by a cast instead of a lookup. This cast sits
      // after the first five lookups. A root that is not a NestedScrollView therefore throws a
      // ClassCastException here, before any later missing id such as pb_loading can be reported.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_process;
      ProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      id = R.id.relative_complete_route;
      RelativeLayout relativeCompleteRoute = ViewBindings.findChildViewById(rootView, id);
      if (relativeCompleteRoute == null) {
        break missingId;
      }

      id = R.id.relative_progress;
      LinearLayoutCompat relativeProgress = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgress == null) {
        break missingId;
      }

      id = R.id.rv_road_map;
      RecyclerView rvRoadMap = ViewBindings.findChildViewById(rootView, id);
      if (rvRoadMap == null) {
        break missingId;
      }

      id = R.id.tv_day_current;
      TextView tvDayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_day_end;
      TextView tvDayEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDayEnd == null) {
        break missingId;
      }

      id = R.id.tv_day_start;
      TextView tvDayStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDayStart == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_score_evaluate;
      TextView tvScoreEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView repeats the one above on the same view, so it cannot fail once that
      // cast has succeeded.
      return new FragmentDetailTypeRouteBinding((NestedScrollView) rootView, btnRestoreRoute,
          cardTop, ivArrow, ivComplete, linearContent, nestedScrollView, pbLoading, pbProcess,
          relativeCompleteRoute, relativeProgress, rvRoadMap, tvDayCurrent, tvDayEnd, tvDayStart,
          tvDesc, tvScoreEvaluate, tvTitle);
    }
    // The message is built from the resource name of the first missing id. For example, it ends in
    // id/pb_loading when that progress bar is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
