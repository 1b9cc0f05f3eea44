/*
 * Wraps the inflated fragment_exam_desc_part layout and gives typed, non-null references to its
 * RelativeLayout root and seven child views. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each child by id in field order and creates the instance only
 * when every lookup succeeds. The first id with no match stops the search and raises a
 * NullPointerException naming that id, so code holding an instance can use every field without
 * null checks.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentExamDescPartBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final ImageView ivKindPractice;

  @NonNull
  public final LinearLayout linearDes;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final View viewLine;

  /**
   * Private, so bind is the only way to get an instance; it stores the references unchecked
   * because bind has already ruled out nulls.
   */
  private FragmentExamDescPartBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnStart,
      @NonNull ImageView ivKindPractice, @NonNull LinearLayout linearDes,
      @NonNull TextView tvStart, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivKindPractice = ivKindPractice;
    this.linearDes = linearDes;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamDescPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamDescPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without attaching the
    // view; attaching is done by hand next, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_exam_desc_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamDescPartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break leaves id on the failing view;
    // only the first absent view is reported.
    missingId: {
      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_kind_practice;
      ImageView ivKindPractice = ViewBindings.findChildViewById(rootView, id);
      if (ivKindPractice == null) {
        break missingId;
      }

      id = R.id.linear_des;
      LinearLayout linearDes = ViewBindings.findChildViewById(rootView, id);
      if (linearDes == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentExamDescPartBinding((RelativeLayout) rootView, btnStart, ivKindPractice,
          linearDes, tvStart, tvTitle, tvTitle2, viewLine);
    }
    // For example, if tv_title is absent after the first four lookups pass, id still holds
    // R.id.tv_title and the message ends with its full resource name, ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
