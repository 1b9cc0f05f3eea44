/*
 * Binds the item_history_exam layout: a RelativeLayout root that is also exposed as itemHistory,
 * plus six children. These are a LinearLayoutCompat, four TextViews and a plain View named
 * viewLine. A caller gets an instance through inflate or bind. bind first casts the root for
 * itemHistory, then searches for the children in a fixed order. It throws a NullPointerException
 * naming the first id that is not found.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHistoryExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView. It is taken from the root by a cast because
   * findChildViewById searches only below the root.
   */
  @NonNull
  public final RelativeLayout itemHistory;

  @NonNull
  public final LinearLayoutCompat llPercent;

  @NonNull
  public final TextView tvExam;

  @NonNull
  public final TextView tvNumberExam;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTimeHistory;

  /**
   * Typed only as View, so callers can change its visibility or background but need a cast for
   * anything specific to a widget.
   */
  @NonNull
  public final View viewLine;

  private ItemHistoryExamBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemHistory, @NonNull LinearLayoutCompat llPercent,
      @NonNull TextView tvExam, @NonNull TextView tvNumberExam, @NonNull TextView tvResult,
      @NonNull TextView tvTimeHistory, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemHistory = itemHistory;
    this.llPercent = llPercent;
    this.tvExam = tvExam;
    this.tvNumberExam = tvNumberExam;
    this.tvResult = tvResult;
    this.tvTimeHistory = tvTimeHistory;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets only the layout params. Attachment is done by hand afterwards, so the returned
    // root is always this layout's RelativeLayout.
    View root = inflater.inflate(R.layout.item_history_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryExamBinding bind(@NonNull View rootView) {
    // Unlike the other fields, this step runs before the labelled block. A root that is not a
    // RelativeLayout therefore throws ClassCastException before any child lookup.
    RelativeLayout itemHistory = (RelativeLayout) rootView;

    int id;
    // Children are looked up in the order ll_percent, tv_exam, tv_number_exam, tv_result,
    // tv_time_history, view_line. A break leaves id set to the first one missing.
    missingId: {
      id = R.id.ll_percent;
      LinearLayoutCompat llPercent = ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
        break missingId;
      }

      id = R.id.tv_exam;
      TextView tvExam = ViewBindings.findChildViewById(rootView, id);
      if (tvExam == null) {
        break missingId;
      }

      id = R.id.tv_number_exam;
      TextView tvNumberExam = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberExam == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_time_history;
      TextView tvTimeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHistory == null) {
        break missingId;
      }

      id = R.id.view_line;
      // view_line is accepted as any View subclass, so this lookup fails only when no descendant
      // has that id.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The second RelativeLayout cast repeats the one done for itemHistory, so it cannot fail at
      // this point.
      return new ItemHistoryExamBinding((RelativeLayout) rootView, itemHistory, llPercent, tvExam,
          tvNumberExam, tvResult, tvTimeHistory, viewLine);
    }
    // Reached only through a break. The exception message names the missing id's resource name, so
    // the layout entry that is absent can be found directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
