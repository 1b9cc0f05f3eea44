/*
 * Declares the data-binding type for the fragment_criteria_hskk layout, exposing six views as
 * public final fields set once by the constructor. The static factories never call the constructor
 * themselves; inflate goes through ViewDataBinding.inflateInternal and bind through
 * ViewDataBinding.bind, both keyed by the layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent, and the deprecated ones take it explicitly.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public abstract class FragmentCriteriaHskkBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardStart;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CardView layoutDesc;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  /**
   * _localFieldCount, the number of observable fields a subclass tracks, goes straight to
   * ViewDataBinding along with the binding component and root.
   */
  protected FragmentCriteriaHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardStart, ImageView ivIcon, CardView layoutDesc, TextView tvQuestionDesc,
      TextView tvTitle, TextView tvTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardStart = cardStart;
    this.ivIcon = ivIcon;
    this.layoutDesc = layoutDesc;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @NonNull
  public static FragmentCriteriaHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it is the same as the deprecated overload called with
    // DataBindingUtil.getDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCriteriaHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and does any attaching to root; the result is typed to this
    // class by the explicit type argument.
    return ViewDataBinding.<FragmentCriteriaHskkBinding>inflateInternal(inflater, R.layout.fragment_criteria_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCriteriaHskkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCriteriaHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless form: passes a null root and false, so the view is neither attached nor given a
    // parent's layout params.
    return ViewDataBinding.<FragmentCriteriaHskkBinding>inflateInternal(inflater, R.layout.fragment_criteria_hskk, null, false, component);
  }

  public static FragmentCriteriaHskkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCriteriaHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build over an already inflated view; the
    // result is cast back to this type.
    return (FragmentCriteriaHskkBinding)bind(component, view, R.layout.fragment_criteria_hskk);
  }
}
