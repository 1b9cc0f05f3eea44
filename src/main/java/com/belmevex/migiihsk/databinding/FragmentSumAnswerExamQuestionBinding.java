/*
 * Binds the views of the fragment_sum_answer_exam_question layout, whose root is a RelativeLayout,
 * to eight typed, final fields. inflate builds the tree and hands its root to bind. bind looks up
 * each view by id and passes them to the private constructor, so a finished binding never has a
 * null field. The first view that is not found stops bind with a NullPointerException naming that
 * id.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentSumAnswerExamQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnBack is a plain ImageView, while the other two btn fields are LinearLayoutCompat
   * containers. Each layout view must be of its field's type, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayoutCompat btnOtherTests;

  @NonNull
  public final LinearLayoutCompat btnPracticeExercises;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RecyclerView rvResule;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayoutCompat viewBtn;

  /**
   * Private, so instances come only from bind, which must pass the views in this parameter order.
   */
  private FragmentSumAnswerExamQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayoutCompat btnOtherTests,
      @NonNull LinearLayoutCompat btnPracticeExercises, @NonNull RelativeLayout layoutToolBar,
      @NonNull RecyclerView rvResule, @NonNull Toolbar toolBar, @NonNull TextView tvTitle,
      @NonNull LinearLayoutCompat viewBtn) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOtherTests = btnOtherTests;
    this.btnPracticeExercises = btnPracticeExercises;
    this.layoutToolBar = layoutToolBar;
    this.rvResule = rvResule;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSumAnswerExamQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSumAnswerExamQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sum_answer_exam_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSumAnswerExamQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first failure. For example, if rv_resule and
    // view_btn are both missing, the four earlier lookups succeed and only rv_resule is reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_other_tests;
      LinearLayoutCompat btnOtherTests = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherTests == null) {
        break missingId;
      }

      id = R.id.btn_practice_exercises;
      LinearLayoutCompat btnPracticeExercises = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticeExercises == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.rv_resule;
      RecyclerView rvResule = ViewBindings.findChildViewById(rootView, id);
      if (rvResule == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_btn;
      LinearLayoutCompat viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentSumAnswerExamQuestionBinding((RelativeLayout) rootView, btnBack,
          btnOtherTests, btnPracticeExercises, layoutToolBar, rvResule, toolBar, tvTitle, viewBtn);
    }
    // id holds the failed lookup here, and getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
