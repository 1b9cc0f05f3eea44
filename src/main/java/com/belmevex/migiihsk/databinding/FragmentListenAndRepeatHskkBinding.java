/*
 * Declares the typed view references for the listen-and-repeat layout and the static factories
 * that produce them. Each field is final and is set once by the protected constructor. A subclass
 * such as FragmentListenAndRepeatHskkBindingImpl must follow that constructor's parameter order
 * when it passes views taken from the inflated layout. The inflate and bind overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(). The overloads that take a
 * component hand the layout id fragment_listen_and_repeat_hskk to ViewDataBinding, which builds
 * the binding instance.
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

public abstract class FragmentListenAndRepeatHskkBinding extends ViewDataBinding {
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
  public final AppCompatImageView ivHear;

  /**
   * Held as a TextView, which is the type the subclass casts slot 5 to.
   */
  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  /**
   * In FragmentListenAndRepeatHskkBindingImpl this is the root view itself (slot 0), not a child
   * of it.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final NestedScrollView llResult;

  @NonNull
  public final LinearLayoutCompat llViewEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvIdea;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrue;

  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Nullable because the subclass passes null when the included view is absent from the inflated
   * layout.
   */
  @Nullable
  public final FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewRecording;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the subclass passes
   * 0. Views arrive already cast, in parameter order rather than layout slot order, so adding a
   * view means changing this signature and every caller's argument list together.
   */
  protected FragmentListenAndRepeatHskkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnHear, LinearLayoutCompat btnIdea, TextView btnIgnore,
      ImageView btnMicro, TextView btnNormal, TextView btnSlow, RelativeLayout btnSpeed,
      CardView btnStart, CardView cardResult, AppCompatImageView ivHear, TextView ivSlowHide,
      ImageView ivWaveLeft, ImageView ivWaveRight, RelativeLayout layoutContent,
      LinearLayout layoutSpeaker, NestedScrollView llResult, LinearLayoutCompat llViewEmpty,
      ProgressBar progressBar, TextView tvIdea, TextView tvResult, TextView tvTitle, TextView tvTrue,
      ConstraintLayout viewContent, FragmentExplainBottomSheetDialogBinding viewIncludeLayoutExplain,
      LinearLayout viewRecording) {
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
    this.ivHear = ivHear;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutContent = layoutContent;
    this.layoutSpeaker = layoutSpeaker;
    this.llResult = llResult;
    this.llViewEmpty = llViewEmpty;
    this.progressBar = progressBar;
    this.tvIdea = tvIdea;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTrue = tvTrue;
    this.viewContent = viewContent;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewRecording = viewRecording;
  }

  @NonNull
  public static FragmentListenAndRepeatHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, and the chain ends in inflating with a null root and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentListenAndRepeatHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged. The inflater uses root for layout params
    // and, when attachToRoot is true, as the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListenAndRepeatHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it,
    // typed by the explicit type argument.
    return ViewDataBinding.<FragmentListenAndRepeatHskkBinding>inflateInternal(inflater, R.layout.fragment_listen_and_repeat_hskk, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentListenAndRepeatHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new view detached and without parent layout
    // params.
    return ViewDataBinding.<FragmentListenAndRepeatHskkBinding>inflateInternal(inflater, R.layout.fragment_listen_and_repeat_hskk, null, false, component);
  }

  public static FragmentListenAndRepeatHskkBinding bind(@NonNull View view) {
    // Binds to a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListenAndRepeatHskkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on bind returning the binding registered for this layout id.
    return (FragmentListenAndRepeatHskkBinding)bind(component, view, R.layout.fragment_listen_and_repeat_hskk);
  }
}
