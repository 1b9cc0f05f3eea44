/*
 * Declares the data-binding class for fragment_get_ques_hskk, with one final field per view.
 * Unlike a plain view binding, it neither looks up views nor checks them for null in this class.
 * Every static inflate and bind overload resolves to a ViewDataBinding helper that builds a
 * concrete instance for this layout. The short overloads add DataBindingUtil's default component
 * to the call.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;

public abstract class FragmentGetQuesHskkBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardSpin;

  @NonNull
  public final CardView cardStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIdea;

  @NonNull
  public final ImageView ivPrepare;

  @NonNull
  public final LinearLayout layoutCountTime;

  @NonNull
  public final CardView layoutDesc;

  @NonNull
  public final RelativeLayout layoutNumber;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout relativeOption;

  @NonNull
  public final SwitchCompat scCountTime;

  @NonNull
  public final SpinnerTextView spQuestion;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGuide;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final LinearLayoutCompat viewGuide;

  /**
   * Protected because the class is abstract, so only a subclass can call it. The view references
   * arrive already resolved, and _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentGetQuesHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardReload, CardView cardSpin, CardView cardStart, ImageView ivBack,
      ImageView ivIdea, ImageView ivPrepare, LinearLayout layoutCountTime, CardView layoutDesc,
      RelativeLayout layoutNumber, ProgressBar pbLoading, LinearLayout relativeOption,
      SwitchCompat scCountTime, SpinnerTextView spQuestion, TextView tvContent, TextView tvError,
      TextView tvGuide, TextView tvQuestionDesc, TextView tvTime, TextView tvType,
      LinearLayoutCompat viewGuide) {
    // Must run first; the ViewDataBinding base is set up with the component, root and field count
    // before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardReload = cardReload;
    this.cardSpin = cardSpin;
    this.cardStart = cardStart;
    this.ivBack = ivBack;
    this.ivIdea = ivIdea;
    this.ivPrepare = ivPrepare;
    this.layoutCountTime = layoutCountTime;
    this.layoutDesc = layoutDesc;
    this.layoutNumber = layoutNumber;
    this.pbLoading = pbLoading;
    this.relativeOption = relativeOption;
    this.scCountTime = scCountTime;
    this.spQuestion = spQuestion;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.tvGuide = tvGuide;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.viewGuide = viewGuide;
  }

  @NonNull
  public static FragmentGetQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards the caller's parent and attach
    // flag unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGetQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, attachToRoot is passed to inflateInternal as is, with the
    // layout id fixed to fragment_get_ques_hskk.
    return ViewDataBinding.<FragmentGetQuesHskkBinding>inflateInternal(inflater, R.layout.fragment_get_ques_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGetQuesHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with only the default component. The next overload then inflates with a null
    // parent and false, so the tree is built detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGetQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and the attach flag to false, so callers of this form always attach
    // the root themselves.
    return ViewDataBinding.<FragmentGetQuesHskkBinding>inflateInternal(inflater, R.layout.fragment_get_ques_hskk, null, false, component);
  }

  @NonNull
  public static FragmentGetQuesHskkBinding bind(@NonNull View view) {
    // Binds a view that already exists and was inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGetQuesHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding bind is given the layout id. Its result is cast to this class,
    // which assumes the view really came from fragment_get_ques_hskk.
    return (FragmentGetQuesHskkBinding)bind(component, view, R.layout.fragment_get_ques_hskk);
  }
}
