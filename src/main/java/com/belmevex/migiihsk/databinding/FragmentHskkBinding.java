/*
 * Declares the typed view fields for the fragment_hskk layout on top of ViewDataBinding and leaves
 * the binding behaviour to a subclass. Its static inflate and bind overloads pass the
 * fragment_hskk layout id to ViewDataBinding helpers, which choose and construct the concrete
 * binding. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(). Each field is assigned once in the protected constructor,
 * after the base class has received the root view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentHskkBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rclExam;

  @NonNull
  public final RecyclerView rclTypeLesson;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvExam;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvPractice;

  @NonNull
  public final TextView tvTitle;

  /**
   * The base constructor runs first with the root and the count of observable local fields. Then
   * each view reference is stored; the subclass supplies them, already cast, from its mapped
   * binding array.
   */
  protected FragmentHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView icBack, ProgressBar pbLoading, RecyclerView rclExam,
      RecyclerView rclTypeLesson, Toolbar toolBar, AppCompatTextView tvExam,
      AppCompatTextView tvNoData, AppCompatTextView tvPractice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.icBack = icBack;
    this.pbLoading = pbLoading;
    this.rclExam = rclExam;
    this.rclTypeLesson = rclTypeLesson;
    this.toolBar = toolBar;
    this.tvExam = tvExam;
    this.tvNoData = tvNoData;
    this.tvPractice = tvPractice;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default binding component, then goes through the same inflateInternal path as the
   * deprecated overload.
   */
  @NonNull
  public static FragmentHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_hskk into root, attaching it when attachToRoot is true. It
    // then returns the binding created for that layout, typed here as FragmentHskkBinding.
    return ViewDataBinding.<FragmentHskkBinding>inflateInternal(inflater, R.layout.fragment_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHskkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with no parent and no attaching.
    return ViewDataBinding.<FragmentHskkBinding>inflateInternal(inflater, R.layout.fragment_hskk, null, false, component);
  }

  /**
   * Binds an existing view tree rather than inflating a new one, using the default component.
   */
  public static FragmentHskkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class builds the binding that matches fragment_hskk for
    // this view. The result is cast back to this abstract type.
    return (FragmentHskkBinding)bind(component, view, R.layout.fragment_hskk);
  }
}
