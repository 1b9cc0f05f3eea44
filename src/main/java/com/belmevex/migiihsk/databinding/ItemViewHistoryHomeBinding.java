/*
 * Binds item_view_history_home, a LinearLayout root with eight required children: four TextViews,
 * two RelativeLayouts, a LinearLayoutCompat and a RecyclerView. Both inflate overloads pass the
 * new tree to bind, which finds each child by ID in a fixed order and builds the binding only when
 * all eight are present. bind can also wrap a tree inflated elsewhere. Fields are final, so one
 * binding stays tied to one view tree.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemViewHistoryHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView btnExamHistory;

  @NonNull
  public final TextView btnPracticeHistory;

  /**
   * Typed as RelativeLayout, unlike the two TextView fields above; bind fails with
   * ClassCastException if the view under btn_start_history is of another class.
   */
  @NonNull
  public final RelativeLayout btnStartHistory;

  @NonNull
  public final LinearLayoutCompat llViewTab;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvNotAny;

  @NonNull
  public final TextView tvTitleHistory;

  @NonNull
  public final RelativeLayout viewContainer;

  private ItemViewHistoryHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExamHistory, @NonNull TextView btnPracticeHistory,
      @NonNull RelativeLayout btnStartHistory, @NonNull LinearLayoutCompat llViewTab,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvNotAny, @NonNull TextView tvTitleHistory,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.btnExamHistory = btnExamHistory;
    this.btnPracticeHistory = btnPracticeHistory;
    this.btnStartHistory = btnStartHistory;
    this.llViewTab = llViewTab;
    this.rvHistory = rvHistory;
    this.tvNotAny = tvNotAny;
    this.tvTitleHistory = tvTitleHistory;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHistoryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout parameters are not applied until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHistoryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches below, which requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_view_history_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHistoryHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // If tv_not_any and view_container are both absent, tv_not_any (lookup 6 of 8) is the one
    // named, because the block exits at the first null.
    missingId: {
      id = R.id.btn_exam_history;
      TextView btnExamHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnExamHistory == null) {
        break missingId;
      }

      id = R.id.btn_practice_history;
      TextView btnPracticeHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticeHistory == null) {
        break missingId;
      }

      id = R.id.btn_start_history;
      RelativeLayout btnStartHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnStartHistory == null) {
        break missingId;
      }

      id = R.id.ll_view_tab;
      // The result is checked against LinearLayoutCompat on assignment; a plain LinearLayout under
      // ll_view_tab is not a LinearLayoutCompat and would throw ClassCastException.
      LinearLayoutCompat llViewTab = ViewBindings.findChildViewById(rootView, id);
      if (llViewTab == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tv_not_any;
      TextView tvNotAny = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAny == null) {
        break missingId;
      }

      id = R.id.tv_title_history;
      TextView tvTitleHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHistory == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's top element to be one.
      return new ItemViewHistoryHomeBinding((LinearLayout) rootView, btnExamHistory,
          btnPracticeHistory, btnStartHistory, llViewTab, rvHistory, tvNotAny, tvTitleHistory,
          viewContainer);
    }
    // Reached only by a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
