/*
 * Gives typed access to the views of the fragment_result_score_writing layout. It works the same
 * way as the other result-screen binding: inflate builds the tree and delegates to bind, or bind
 * wraps a tree that already exists. bind finds all twenty-four child views by id before building
 * the instance, so every public field is non-null once construction succeeds. A missing id stops
 * the lookup and raises an exception that names it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Construction is private, so an instance exists only after bind has found every view the fields
 * require.
 */
public final class FragmentResultScoreWritingBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as CardView, not as a button widget, so any click handling is attached to the card view
   * itself.
   */
  @NonNull
  public final CardView btnAllAnswers;

  @NonNull
  public final ImageView btnBack;

  /**
   * Also a CardView; tvNext is a separate field for the text shown alongside it.
   */
  @NonNull
  public final CardView btnNext;

  @NonNull
  public final CardView cvChart;

  @NonNull
  public final CardView cvContent1;

  @NonNull
  public final AppCompatImageView ivComplete;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvAverageScore;

  @NonNull
  public final AppCompatTextView tvAverageScorePercent;

  @NonNull
  public final AppCompatTextView tvCompletionRate;

  @NonNull
  public final AppCompatTextView tvCompletionRatePercent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvPracticeOtherKinds;

  @NonNull
  public final TextView tvTitleToolBar;

  @NonNull
  public final AppCompatTextView tvTitleTotalTime;

  @NonNull
  public final AppCompatTextView tvTotalTime;

  @NonNull
  public final AppCompatTextView tvTrainingHistory;

  @NonNull
  public final AppCompatTextView tvViewAllAnswers;

  /**
   * A nested ConstraintLayout, separate from rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout viewActionBottom;

  @NonNull
  public final LinearLayoutCompat viewChart;

  /**
   * Stores references only. The order of its parameters must match the call in bind, and many of
   * them share the AppCompatTextView type, so a mix-up there would compile without error.
   */
  private FragmentResultScoreWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView btnAllAnswers, @NonNull ImageView btnBack,
      @NonNull CardView btnNext, @NonNull CardView cvChart, @NonNull CardView cvContent1,
      @NonNull AppCompatImageView ivComplete, @NonNull ProgressBar pbUpdateData,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView tvAverageScore, @NonNull AppCompatTextView tvAverageScorePercent,
      @NonNull AppCompatTextView tvCompletionRate,
      @NonNull AppCompatTextView tvCompletionRatePercent, @NonNull TextView tvError,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvPracticeOtherKinds,
      @NonNull TextView tvTitleToolBar, @NonNull AppCompatTextView tvTitleTotalTime,
      @NonNull AppCompatTextView tvTotalTime, @NonNull AppCompatTextView tvTrainingHistory,
      @NonNull AppCompatTextView tvViewAllAnswers, @NonNull ConstraintLayout viewActionBottom,
      @NonNull LinearLayoutCompat viewChart) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAllAnswers = btnAllAnswers;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.cvChart = cvChart;
    this.cvContent1 = cvContent1;
    this.ivComplete = ivComplete;
    this.pbUpdateData = pbUpdateData;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
    this.tvAverageScore = tvAverageScore;
    this.tvAverageScorePercent = tvAverageScorePercent;
    this.tvCompletionRate = tvCompletionRate;
    this.tvCompletionRatePercent = tvCompletionRatePercent;
    this.tvError = tvError;
    this.tvNext = tvNext;
    this.tvPracticeOtherKinds = tvPracticeOtherKinds;
    this.tvTitleToolBar = tvTitleToolBar;
    this.tvTitleTotalTime = tvTitleTotalTime;
    this.tvTotalTime = tvTotalTime;
    this.tvTrainingHistory = tvTrainingHistory;
    this.tvViewAllAnswers = tvViewAllAnswers;
    this.viewActionBottom = viewActionBottom;
    this.viewChart = viewChart;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the ConstraintLayout root directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentResultScoreWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params during inflation; attaching happens in the
   * later addView. If attachToParent is true, a null parent fails at addView.
   */
  @NonNull
  public static FragmentResultScoreWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result_score_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a missing view raises the exception after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentResultScoreWritingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order. Each one records its id first, so a failing lookup leaves id
    // pointing at the first absent view; for example, if cv_chart is absent, the checks for
    // cv_content_1 and later ids are skipped.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById looks below rootView and casts to this local's type. A view whose class
      // does not match fails with ClassCastException rather than taking the break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_all_answers;
      CardView btnAllAnswers = ViewBindings.findChildViewById(rootView, id);
      if (btnAllAnswers == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cv_chart;
      CardView cvChart = ViewBindings.findChildViewById(rootView, id);
      if (cvChart == null) {
        break missingId;
      }

      id = R.id.cv_content_1;
      CardView cvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (cvContent1 == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      // Requires an AppCompatImageView or a subclass of it in the layout, which is narrower than
      // the plain ImageView used for btnBack.
      AppCompatImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_average_score;
      AppCompatTextView tvAverageScore = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageScore == null) {
        break missingId;
      }

      id = R.id.tv_average_score_percent;
      AppCompatTextView tvAverageScorePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageScorePercent == null) {
        break missingId;
      }

      id = R.id.tv_completion_rate;
      AppCompatTextView tvCompletionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRate == null) {
        break missingId;
      }

      id = R.id.tv_completion_rate_percent;
      AppCompatTextView tvCompletionRatePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionRatePercent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_practice_other_kinds;
      AppCompatTextView tvPracticeOtherKinds = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeOtherKinds == null) {
        break missingId;
      }

      id = R.id.tv_title_tool_bar;
      TextView tvTitleToolBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolBar == null) {
        break missingId;
      }

      id = R.id.tv_title_total_time;
      AppCompatTextView tvTitleTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      AppCompatTextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_training_history;
      AppCompatTextView tvTrainingHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainingHistory == null) {
        break missingId;
      }

      id = R.id.tv_view_all_answers;
      AppCompatTextView tvViewAllAnswers = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllAnswers == null) {
        break missingId;
      }

      id = R.id.view_action_bottom;
      // Declared as a ConstraintLayout, so the view with this id must be a ConstraintLayout or a
      // subclass of it.
      ConstraintLayout viewActionBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBottom == null) {
        break missingId;
      }

      id = R.id.view_chart;
      LinearLayoutCompat viewChart = ViewBindings.findChildViewById(rootView, id);
      if (viewChart == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block. The cast assumes the layout's root
      // element is a ConstraintLayout.
      return new FragmentResultScoreWritingBinding((ConstraintLayout) rootView, appBar,
          btnAllAnswers, btnBack, btnNext, cvChart, cvContent1, ivComplete, pbUpdateData,
          scrollView, toolBar, tvAverageScore, tvAverageScorePercent, tvCompletionRate,
          tvCompletionRatePercent, tvError, tvNext, tvPracticeOtherKinds, tvTitleToolBar,
          tvTitleTotalTime, tvTotalTime, tvTrainingHistory, tvViewAllAnswers, viewActionBottom,
          viewChart);
    }
    // Only the break path reaches here. The resource name makes the NullPointerException message
    // identify which required view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
