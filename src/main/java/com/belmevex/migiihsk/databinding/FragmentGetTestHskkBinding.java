/*
 * Declares the typed view fields for fragment_get_test_hskk and the static routes that produce a
 * binding for that layout. The inflate overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). They then call the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with the layout ID. bind works the same way but for a view that
 * is already inflated. Both routes return an instance of the Impl subclass cast to this type, so
 * callers only use these fields.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

/**
 * Data-binding base for fragment_get_test_hskk: exposes the views with IDs as fields, while the generated
 * Impl subclass fills them in from the inflated layout.
 */
public abstract class FragmentGetTestHskkBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardStart;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNumerQuestion;

  @NonNull
  public final TextView tvTimeExam;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The Impl subclass
   * passes 0.
   */
  protected FragmentGetTestHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardContinue, CardView cardReload, CardView cardStart, ImageView icBack,
      LinearLayout linearOption, ProgressBar pbLoading, Toolbar toolBar, TextView tvError,
      TextView tvNumerQuestion, TextView tvTimeExam, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContinue = cardContinue;
    this.cardReload = cardReload;
    this.cardStart = cardStart;
    this.icBack = icBack;
    this.linearOption = linearOption;
    this.pbLoading = pbLoading;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvNumerQuestion = tvNumerQuestion;
    this.tvTimeExam = tvTimeExam;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentGetTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGetTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_get_test_hskk under the given root and returns the binding created for it.
    // With attachToRoot true the root is also the parent the view is added to.
    return ViewDataBinding.<FragmentGetTestHskkBinding>inflateInternal(inflater, R.layout.fragment_get_test_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGetTestHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGetTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated view gets no container layout params.
    return ViewDataBinding.<FragmentGetTestHskkBinding>inflateInternal(inflater, R.layout.fragment_get_test_hskk, null, false, component);
  }

  public static FragmentGetTestHskkBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGetTestHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding by layout ID. The view must come from
    // fragment_get_test_hskk for the cast to succeed.
    return (FragmentGetTestHskkBinding)bind(component, view, R.layout.fragment_get_test_hskk);
  }
}
