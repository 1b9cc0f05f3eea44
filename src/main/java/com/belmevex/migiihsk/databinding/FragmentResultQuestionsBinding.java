/*
 * Gives typed access to the views of the fragment_result_questions layout, so a screen can use
 * them without looking them up again. A caller gets an instance in one of two ways: inflate builds
 * the view tree and then hands it to bind, or the caller passes an existing tree to bind. bind
 * finds all twenty-eight child views by id before it calls the private constructor, so every
 * public field is set and non-null once an instance exists. If any id is absent, no instance is
 * produced and the exception names that id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The class is final and its constructor private, so bind is the only path to an instance, and
 * inflate goes through it too. Implementing ViewBinding lets generic code reach the root through
 * getRoot without knowing this layout.
 */
public final class FragmentResultQuestionsBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast rather than copied. It stays private and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnAnswer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cvAnswer;

  @NonNull
  public final CardView cvChart;

  @NonNull
  public final CardView cvResult;

  @NonNull
  public final CardView cvTitle;

  /**
   * The declared type must be the class used in the layout or a supertype of it, because bind
   * casts the found view to this type.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ProgressBar pbUpdateData;

  /**
   * Only the bare RecyclerView is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rclWrongQues;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentRatio;

  @NonNull
  public final AppCompatTextView tvPracticeOtherTypes;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleToolBar;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvWrongQuesList;

  @NonNull
  public final LinearLayoutCompat viewChart;

  @NonNull
  public final LinearLayoutCompat viewPercent;

  @NonNull
  public final LinearLayoutCompat viewPercentRatio;

  /**
   * Only stores references and does no lookups or checks. It relies on bind to supply non-null
   * views in exactly this parameter order. Most parameters share the TextView type, so swapping
   * two of them would still compile but would bind the wrong views.
   */
  private FragmentResultQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnAnswer, @NonNull ImageView btnBack,
      @NonNull TextView btnContinue, @NonNull CardView cardAnswer, @NonNull CardView cardContinue,
      @NonNull CardView cvAnswer, @NonNull CardView cvChart, @NonNull CardView cvResult,
      @NonNull CardView cvTitle, @NonNull CircleImageView ivAvatar,
      @NonNull ProgressBar pbUpdateData, @NonNull RecyclerView rclWrongQues,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolBar, @NonNull TextView tvError,
      @NonNull TextView tvPercent, @NonNull TextView tvPercentRatio,
      @NonNull AppCompatTextView tvPracticeOtherTypes, @NonNull TextView tvRatio,
      @NonNull TextView tvResult, @NonNull TextView tvTitle, @NonNull TextView tvTitleToolBar,
      @NonNull TextView tvType, @NonNull TextView tvWrongQuesList,
      @NonNull LinearLayoutCompat viewChart, @NonNull LinearLayoutCompat viewPercent,
      @NonNull LinearLayoutCompat viewPercentRatio) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAnswer = btnAnswer;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.cardAnswer = cardAnswer;
    this.cardContinue = cardContinue;
    this.cvAnswer = cvAnswer;
    this.cvChart = cvChart;
    this.cvResult = cvResult;
    this.cvTitle = cvTitle;
    this.ivAvatar = ivAvatar;
    this.pbUpdateData = pbUpdateData;
    this.rclWrongQues = rclWrongQues;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvPercent = tvPercent;
    this.tvPercentRatio = tvPercentRatio;
    this.tvPracticeOtherTypes = tvPracticeOtherTypes;
    this.tvRatio = tvRatio;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTitleToolBar = tvTitleToolBar;
    this.tvType = tvType;
    this.tvWrongQuesList = tvWrongQuesList;
    this.viewChart = viewChart;
    this.viewPercent = viewPercent;
    this.viewPercentRatio = viewPercentRatio;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout as a covariant override, so
   * callers get the layout root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentResultQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets LayoutInflater build the root's layout params from
   * the parent's type without adding the root. Attaching is then done separately by addView. When
   * attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentResultQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_result_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentResultQuestionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup. A null result breaks out of the labelled
    // block, so id is left holding the first missing view. For example, if app_bar and btn_answer
    // are found but btn_back is not, the block exits at btn_back and later ids are never checked.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches below rootView, and the result is cast to the type of this
      // local. A view with this id but an unrelated class therefore fails with ClassCastException,
      // not with the missing-id path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_answer;
      TextView btnAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.cv_answer;
      CardView cvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cvAnswer == null) {
        break missingId;
      }

      id = R.id.cv_chart;
      CardView cvChart = ViewBindings.findChildViewById(rootView, id);
      if (cvChart == null) {
        break missingId;
      }

      id = R.id.cv_result;
      CardView cvResult = ViewBindings.findChildViewById(rootView, id);
      if (cvResult == null) {
        break missingId;
      }

      id = R.id.cv_title;
      CardView cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.rcl_wrong_ques;
      RecyclerView rclWrongQues = ViewBindings.findChildViewById(rootView, id);
      if (rclWrongQues == null) {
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_percent_ratio;
      TextView tvPercentRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentRatio == null) {
        break missingId;
      }

      id = R.id.tv_practice_other_types;
      // Unlike the plain TextView lookups around it, this one requires the layout view to be an
      // AppCompatTextView or a subclass of it.
      AppCompatTextView tvPracticeOtherTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvPracticeOtherTypes == null) {
        break missingId;
      }

      id = R.id.tv_ratio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tool_bar;
      TextView tvTitleToolBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolBar == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_wrong_ques_list;
      TextView tvWrongQuesList = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongQuesList == null) {
        break missingId;
      }

      id = R.id.view_chart;
      LinearLayoutCompat viewChart = ViewBindings.findChildViewById(rootView, id);
      if (viewChart == null) {
        break missingId;
      }

      id = R.id.view_percent;
      LinearLayoutCompat viewPercent = ViewBindings.findChildViewById(rootView, id);
      if (viewPercent == null) {
        break missingId;
      }

      id = R.id.view_percent_ratio;
      LinearLayoutCompat viewPercentRatio = ViewBindings.findChildViewById(rootView, id);
      if (viewPercentRatio == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's root to be a
      // ConstraintLayout. The arguments follow the constructor's parameter order, which the
      // compiler cannot check among the many same-typed views.
      return new FragmentResultQuestionsBinding((ConstraintLayout) rootView, appBar, btnAnswer,
          btnBack, btnContinue, cardAnswer, cardContinue, cvAnswer, cvChart, cvResult, cvTitle,
          ivAvatar, pbUpdateData, rclWrongQues, scrollView, toolBar, tvError, tvPercent,
          tvPercentRatio, tvPracticeOtherTypes, tvRatio, tvResult, tvTitle, tvTitleToolBar, tvType,
          tvWrongQuesList, viewChart, viewPercent, viewPercentRatio);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the message names the missing view instead of giving a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
