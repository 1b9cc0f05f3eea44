/*
 * Gives typed access to the views of the fragment_result_test layout for data binding. Callers get
 * an instance through the static inflate or bind methods, which pass the layout resource and a
 * binding component to ViewDataBinding. A concrete subclass fills every view field through the
 * protected constructor. The inflate and bind overloads that take no component fetch the default
 * one from DataBindingUtil and delegate to the overloads that accept one, which are marked
 * deprecated.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the view lookup and binding work happen in a subclass; this type only fixes the set
 * of view fields and the factory methods.
 */
public abstract class FragmentResultTestBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardProcessRoute;

  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final FrameLayout layoutPbRoute;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final ProgressBar pbResultRoute;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentRoute;

  @NonNull
  public final TextView tvProcessRoute;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvTitleCardRoute;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * The subclass must pass the views in exactly this parameter order. Several share a type
   * (TextView, CardView, FrameLayout, ProgressBar), so a swapped argument would still compile but
   * point a field at the wrong view.
   */
  protected FragmentResultTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnBack, TextView btnContinue, CardView cardContinue,
      CardView cardProcessRoute, ConstraintLayout constraintParent, AppCompatImageView ivResult,
      FrameLayout layoutPb, FrameLayout layoutPbRoute, CardView layoutTitle, ProgressBar pbResult,
      ProgressBar pbResultRoute, TextView tvPercent, TextView tvPercentRoute,
      TextView tvProcessRoute, TextView tvResult, AppCompatTextView tvTitle,
      TextView tvTitleCardRoute, TextView tvTopic, AppCompatTextView tvType) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.cardContinue = cardContinue;
    this.cardProcessRoute = cardProcessRoute;
    this.constraintParent = constraintParent;
    this.ivResult = ivResult;
    this.layoutPb = layoutPb;
    this.layoutPbRoute = layoutPbRoute;
    this.layoutTitle = layoutTitle;
    this.pbResult = pbResult;
    this.pbResultRoute = pbResultRoute;
    this.tvPercent = tvPercent;
    this.tvPercentRoute = tvPercentRoute;
    this.tvProcessRoute = tvProcessRoute;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTitleCardRoute = tvTitleCardRoute;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
  }

  @NonNull
  public static FragmentResultTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResultTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_result_test under root, attaching it only when attachToRoot is
    // true, and returns the binding that ViewDataBinding builds for that layout.
    return ViewDataBinding.<FragmentResultTestBinding>inflateInternal(inflater, com.belmevex.migiihsk.R.layout.fragment_result_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResultTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResultTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentResultTestBinding>inflateInternal(inflater, com.belmevex.migiihsk.R.layout.fragment_result_test, null, false, component);
  }

  public static FragmentResultTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResultTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding through ViewDataBinding.bind for a view inflated from
    // fragment_result_test and casts the result to this type.
    return (FragmentResultTestBinding)bind(component, view, com.belmevex.migiihsk.R.layout.fragment_result_test);
  }
}
