/*
 * Wraps the fragment_prepare_practice layout as a ViewBinding. inflate turns the layout resource
 * into a view tree and always ends in bind, or a caller can run bind directly on a tree inflated
 * elsewhere. bind looks up twenty-eight required child views by id and stores them in public final
 * fields, with the NestedScrollView root held privately and handed out by getRoot. Construction is
 * all-or-nothing: bind throws on the first id it cannot find, so every field of a returned
 * instance is non-null and keeps the same view reference for the binding's lifetime.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;

public final class FragmentPreparePracticeBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; getRoot returns it, so callers reach the
   * scroll container without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field holds the child view whose id is its name in snake case, for instance
   * cardReload for card_reload; bind sets all of them, so none is ever null.
   */
  @NonNull
  public final RelativeLayout cardReload;

  @NonNull
  public final LinearLayoutCompat cardSetting;

  @NonNull
  public final LinearLayoutCompat cardSpin;

  @NonNull
  public final RelativeLayout cardStart;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayoutCompat clTips;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivIdea;

  @NonNull
  public final AppCompatImageView ivPrepare;

  @NonNull
  public final LinearLayout layoutAutoNext;

  @NonNull
  public final RelativeLayout layoutCountTime;

  @NonNull
  public final RelativeLayout layoutNumber;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayoutCompat llDes;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout relativeOption;

  @NonNull
  public final LinearLayout relativeOption2;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scCountTime;

  /**
   * Typed to the app's SpinnerTextView, so the layout element with id sp_question must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final SpinnerTextView spQuestion;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvQuestionDesc;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final AppCompatTextView tvTitleUpdate;

  @NonNull
  public final AppCompatTextView tvType;

  @NonNull
  public final LinearLayoutCompat viewScAutoNext;

  @NonNull
  public final LinearLayoutCompat viewScCountTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor therefore stores them without further checks.
   */
  private FragmentPreparePracticeBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout cardReload, @NonNull LinearLayoutCompat cardSetting,
      @NonNull LinearLayoutCompat cardSpin, @NonNull RelativeLayout cardStart,
      @NonNull ConstraintLayout clContainer, @NonNull LinearLayoutCompat clTips,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivIdea,
      @NonNull AppCompatImageView ivPrepare, @NonNull LinearLayout layoutAutoNext,
      @NonNull RelativeLayout layoutCountTime, @NonNull RelativeLayout layoutNumber,
      @NonNull LinearLayout layoutSetting, @NonNull LinearLayoutCompat llDes,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout relativeOption,
      @NonNull LinearLayout relativeOption2, @NonNull SwitchCompat scAutoNext,
      @NonNull SwitchCompat scCountTime, @NonNull SpinnerTextView spQuestion,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvQuestionDesc,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTips,
      @NonNull AppCompatTextView tvTitleUpdate, @NonNull AppCompatTextView tvType,
      @NonNull LinearLayoutCompat viewScAutoNext, @NonNull LinearLayoutCompat viewScCountTime) {
    this.rootView = rootView;
    this.cardReload = cardReload;
    this.cardSetting = cardSetting;
    this.cardSpin = cardSpin;
    this.cardStart = cardStart;
    this.clContainer = clContainer;
    this.clTips = clTips;
    this.ivBack = ivBack;
    this.ivIdea = ivIdea;
    this.ivPrepare = ivPrepare;
    this.layoutAutoNext = layoutAutoNext;
    this.layoutCountTime = layoutCountTime;
    this.layoutNumber = layoutNumber;
    this.layoutSetting = layoutSetting;
    this.llDes = llDes;
    this.pbLoading = pbLoading;
    this.relativeOption = relativeOption;
    this.relativeOption2 = relativeOption2;
    this.scAutoNext = scAutoNext;
    this.scCountTime = scCountTime;
    this.spQuestion = spQuestion;
    this.tvError = tvError;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitleUpdate = tvTitleUpdate;
    this.tvType = tvType;
    this.viewScAutoNext = viewScAutoNext;
    this.viewScCountTime = viewScCountTime;
  }

  /**
   * Narrows the View return type declared by ViewBinding to NestedScrollView, matching the field's
   * type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreparePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreparePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params and return the layout's
    // own root; with true it would return parent itself and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_prepare_practice, parent, false);
    // Attaching by hand keeps the layout root as the value handed to bind; when attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreparePracticeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which the code after the block reports.
    int id;
    // Labeled block used as a jump target: any failed lookup breaks out to the error path, while
    // the success path returns from inside, so code after the block runs only on failure.
    missingId: {
      // Lookups run in a fixed order, alphabetical by id, and stop at the first miss; if
      // card_reload and tv_time are both absent, only card_reload is reported.
      id = R.id.card_reload;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id; the result type is inferred from the variable, so a view with the right id but another
      // class fails here with ClassCastException rather than null.
      RelativeLayout cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.card_setting;
      LinearLayoutCompat cardSetting = ViewBindings.findChildViewById(rootView, id);
      if (cardSetting == null) {
        break missingId;
      }

      id = R.id.card_spin;
      LinearLayoutCompat cardSpin = ViewBindings.findChildViewById(rootView, id);
      if (cardSpin == null) {
        break missingId;
      }

      id = R.id.card_start;
      RelativeLayout cardStart = ViewBindings.findChildViewById(rootView, id);
      if (cardStart == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_tips;
      LinearLayoutCompat clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_idea;
      AppCompatImageView ivIdea = ViewBindings.findChildViewById(rootView, id);
      if (ivIdea == null) {
        break missingId;
      }

      id = R.id.iv_prepare;
      AppCompatImageView ivPrepare = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepare == null) {
        break missingId;
      }

      id = R.id.layout_auto_next;
      LinearLayout layoutAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoNext == null) {
        break missingId;
      }

      id = R.id.layout_count_time;
      RelativeLayout layoutCountTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountTime == null) {
        break missingId;
      }

      id = R.id.layout_number;
      RelativeLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayoutCompat llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.relative_option;
      LinearLayout relativeOption = ViewBindings.findChildViewById(rootView, id);
      if (relativeOption == null) {
        break missingId;
      }

      id = R.id.relative_option_2;
      LinearLayout relativeOption2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeOption2 == null) {
        break missingId;
      }

      id = R.id.sc_auto_next;
      SwitchCompat scAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (scAutoNext == null) {
        break missingId;
      }

      id = R.id.sc_count_time;
      SwitchCompat scCountTime = ViewBindings.findChildViewById(rootView, id);
      if (scCountTime == null) {
        break missingId;
      }

      id = R.id.sp_question;
      SpinnerTextView spQuestion = ViewBindings.findChildViewById(rootView, id);
      if (spQuestion == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_question_desc;
      AppCompatTextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title_update;
      AppCompatTextView tvTitleUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpdate == null) {
        break missingId;
      }

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_sc_auto_next;
      LinearLayoutCompat viewScAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (viewScAutoNext == null) {
        break missingId;
      }

      id = R.id.view_sc_count_time;
      LinearLayoutCompat viewScCountTime = ViewBindings.findChildViewById(rootView, id);
      if (viewScCountTime == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded; the cast assumes the layout root is
      // a NestedScrollView and throws ClassCastException if bind was given another kind of view.
      return new FragmentPreparePracticeBinding((NestedScrollView) rootView, cardReload, cardSetting,
          cardSpin, cardStart, clContainer, clTips, ivBack, ivIdea, ivPrepare, layoutAutoNext,
          layoutCountTime, layoutNumber, layoutSetting, llDes, pbLoading, relativeOption,
          relativeOption2, scAutoNext, scCountTime, spQuestion, tvError, tvQuestionDesc, tvTime,
          tvTips, tvTitleUpdate, tvType, viewScAutoNext, viewScCountTime);
    }
    // Turns the numeric id into its resource name, for example "com.belmevex.migiihsk:id/card_reload",
    // so the exception tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, stops a layout without one of the views from surfacing later as
    // a null field at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
