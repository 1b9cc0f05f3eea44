/*
 * Declares typed handles for the fragment_listen_and_answer_hskk data-binding layout: listening
 * buttons, speed choices, recording indicators, the note editor and the result card. The class is
 * abstract, and every factory method delegates to ViewDataBinding, using inflateInternal for
 * inflation or bind for an existing view. Each of those calls passes this layout's id, and the
 * returned object is the concrete binding. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), so the one-argument inflate, the three-argument inflate
 * and bind(View) each funnel into a deprecated Object-component variant.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public abstract class FragmentListenAndAnswerHskkBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final LinearLayoutCompat btnIdea;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final CardView cardResult;

  @NonNull
  public final EditText edtNotes;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final NestedScrollView llResult;

  @NonNull
  public final LinearLayoutCompat llViewEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvDraft;

  @NonNull
  public final TextView tvIdea;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrue;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * The included layout is exposed as its own binding object, so its views are reached one level
   * down through this field.
   */
  @NonNull
  public final FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewRecording;

  /**
   * Subclasses hand the binding component, root view and local field count straight to
   * ViewDataBinding, then the view fields are stored. Nothing here checks for null, despite the
   * field annotations.
   */
  protected FragmentListenAndAnswerHskkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnHear, LinearLayoutCompat btnIdea, TextView btnIgnore,
      ImageView btnMicro, TextView btnNormal, TextView btnSlow, RelativeLayout btnSpeed,
      CardView btnStart, CardView cardResult, EditText edtNotes, AppCompatImageView ivHear,
      TextView ivSlowHide, ImageView ivWaveLeft, ImageView ivWaveRight, LinearLayout layoutSpeaker,
      NestedScrollView llResult, LinearLayoutCompat llViewEmpty, ProgressBar progressBar,
      AppCompatTextView tvDraft, TextView tvIdea, TextView tvQuestion, TextView tvResult,
      TextView tvTitle, TextView tvTrue, ConstraintLayout viewContent,
      FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain, LinearLayout viewRecording) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHear = btnHear;
    this.btnIdea = btnIdea;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnStart = btnStart;
    this.cardResult = cardResult;
    this.edtNotes = edtNotes;
    this.ivHear = ivHear;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.llResult = llResult;
    this.llViewEmpty = llViewEmpty;
    this.progressBar = progressBar;
    this.tvDraft = tvDraft;
    this.tvIdea = tvIdea;
    this.tvQuestion = tvQuestion;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTrue = tvTrue;
    this.viewContent = viewContent;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewRecording = viewRecording;
  }

  @NonNull
  public static FragmentListenAndAnswerHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so results match the deprecated four-argument form called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentListenAndAnswerHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this class can only be produced for
    // fragment_listen_and_answer_hskk; the component may be null.
    return ViewDataBinding.<FragmentListenAndAnswerHskkBinding>inflateInternal(inflater, R.layout.fragment_listen_and_answer_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListenAndAnswerHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument form, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentListenAndAnswerHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached tree that gets no parent layout parameters until
    // a caller adds it.
    return ViewDataBinding.<FragmentListenAndAnswerHskkBinding>inflateInternal(inflater, R.layout.fragment_listen_and_answer_hskk, null, false, component);
  }

  @NonNull
  public static FragmentListenAndAnswerHskkBinding bind(@NonNull View view) {
    // Supplies the default component so that callers binding an already inflated view need not
    // pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentListenAndAnswerHskkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, hence the cast. The layout id tells
    // the runtime which binding to build for the given view.
    return (FragmentListenAndAnswerHskkBinding)bind(component, view, R.layout.fragment_listen_and_answer_hskk);
  }
}
