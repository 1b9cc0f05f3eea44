/*
 * Declares the typed view fields for the fragment_read_passage_hskk layout on top of the data
 * binding library and leaves the wiring of those fields to a subclass. Every inflate and bind
 * overload funnels into ViewDataBinding, which inflates or walks the layout and returns the
 * binding created for that layout id. The overloads without a component argument pass
 * DataBindingUtil's default component, so most callers need only an inflater or a view. The fields
 * cover speed buttons, speaker and recording controls, the question card, the result text and an
 * optional explain panel.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public abstract class FragmentReadPassageHskkBinding extends ViewDataBinding {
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
  public final CardView cardQuestion;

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
  public final NestedScrollView llQuestion;

  @NonNull
  public final LinearLayoutCompat llViewEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvIdea;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * This is the only nullable field. It is null when no view for the explain include is found in
   * the bound tree, so callers must check it before use.
   */
  @Nullable
  public final FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewRecording;

  /**
   * Each field is final and assigned once here, so a binding always refers to the views of the
   * tree it was created from.
   */
  protected FragmentReadPassageHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnHear, LinearLayoutCompat btnIdea, TextView btnIgnore, ImageView btnMicro,
      TextView btnNormal, TextView btnSlow, RelativeLayout btnSpeed, CardView btnStart,
      CardView cardQuestion, AppCompatImageView ivHear, TextView ivSlowHide, ImageView ivWaveLeft,
      ImageView ivWaveRight, LinearLayout layoutSpeaker, NestedScrollView llQuestion,
      LinearLayoutCompat llViewEmpty, ProgressBar progressBar, TextView tvIdea, TextView tvQuestion,
      TextView tvResult, TextView tvTitle, ConstraintLayout viewContent,
      FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain,
      LinearLayout viewRecording) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass shown
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHear = btnHear;
    this.btnIdea = btnIdea;
    this.btnIgnore = btnIgnore;
    this.btnMicro = btnMicro;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.btnStart = btnStart;
    this.cardQuestion = cardQuestion;
    this.ivHear = ivHear;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutSpeaker = layoutSpeaker;
    this.llQuestion = llQuestion;
    this.llViewEmpty = llViewEmpty;
    this.progressBar = progressBar;
    this.tvIdea = tvIdea;
    this.tvQuestion = tvQuestion;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewRecording = viewRecording;
  }

  @NonNull
  public static FragmentReadPassageHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which makes this overload equivalent to the four-argument one
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReadPassageHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout with the given parent and attach flag, then returns the
    // binding built for the new tree.
    return ViewDataBinding.<FragmentReadPassageHskkBinding>inflateInternal(inflater, R.layout.fragment_read_passage_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReadPassageHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the root-less inflate below: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReadPassageHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is not attached, and its root layout_ attributes are
    // not resolved against any container.
    return ViewDataBinding.<FragmentReadPassageHskkBinding>inflateInternal(inflater, R.layout.fragment_read_passage_hskk, null, false, component);
  }

  @NonNull
  public static FragmentReadPassageHskkBinding bind(@NonNull View view) {
    // Delegates with the default component; the view is expected to come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReadPassageHskkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library maps the layout id to its binding class and returns that instance. The cast
    // assumes the mapping yields this type or a subclass.
    return (FragmentReadPassageHskkBinding)bind(component, view, R.layout.fragment_read_passage_hskk);
  }
}
