/*
 * Holds typed references to the views of the fragment_result_hskk layout and supplies the factory
 * methods that inflate that layout or bind an existing view to it. Every inflate and bind overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated twin, which hands the layout id to ViewDataBinding. The class is abstract: a concrete
 * subclass receives the inflated views in order and passes them to the protected constructor,
 * which stores each one in a final field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;

public abstract class FragmentResultHskkBinding extends ViewDataBinding {
  /**
   * Each public field below holds one view from the layout and is assigned exactly once in the
   * constructor, so it never changes for the life of the binding; the subclass fills them from its
   * bindings array by index, for example btnAnswer from slot 31.
   */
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
  public final CardView cardProcessRoute;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final FrameLayout layoutPbRoute;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final ProgressBar pbResultRoute;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RelativeLayout relativeDay;

  @NonNull
  public final RelativeLayout relativeMonth;

  @NonNull
  public final RelativeLayout relativeYear;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPercentRoute;

  /**
   * The only field typed as AppCompatTextView; the subclass casts its view to that class, so the
   * view in the layout must be one or construction ends with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvPracticeOtherKinds;

  @NonNull
  public final TextView tvProcessRoute;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCardRoute;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYear2;

  @NonNull
  public final RelativeLayout viewDate;

  @NonNull
  public final ConstraintLayout viewResultTest;

  /**
   * The parameter list is positional: views must arrive in exactly this order, and since many
   * parameters share a type such as TextView, a swap would store views in the wrong fields without
   * any compile error.
   */
  protected FragmentResultHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAnswer, ImageView btnBack, TextView btnContinue, CardView cardAnswer,
      CardView cardContinue, CardView cardProcessRoute, CardView cardReload, ImageView ivResult,
      FrameLayout layoutPb, FrameLayout layoutPbRoute, CardView layoutTitle,
      LinearLayout linearOption, ProgressBar pbResult, ProgressBar pbResultRoute,
      ProgressBar pbUpdateData, RelativeLayout relativeDay, RelativeLayout relativeMonth,
      RelativeLayout relativeYear, TextView tvDay, TextView tvDay2, TextView tvError,
      TextView tvMonth, TextView tvMonth2, TextView tvName, TextView tvPercent,
      TextView tvPercentRoute, AppCompatTextView tvPracticeOtherKinds, TextView tvProcessRoute,
      TextView tvResult, TextView tvTitle, TextView tvTitleCardRoute, TextView tvTopic,
      TextView tvType, TextView tvYear, TextView tvYear2, RelativeLayout viewDate,
      ConstraintLayout viewResultTest) {
    // The base constructor records the binding component, the root view and how many observable
    // local fields the binding tracks; the subclass passes zero for that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAnswer = btnAnswer;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.cardAnswer = cardAnswer;
    this.cardContinue = cardContinue;
    this.cardProcessRoute = cardProcessRoute;
    this.cardReload = cardReload;
    this.ivResult = ivResult;
    this.layoutPb = layoutPb;
    this.layoutPbRoute = layoutPbRoute;
    this.layoutTitle = layoutTitle;
    this.linearOption = linearOption;
    this.pbResult = pbResult;
    this.pbResultRoute = pbResultRoute;
    this.pbUpdateData = pbUpdateData;
    this.relativeDay = relativeDay;
    this.relativeMonth = relativeMonth;
    this.relativeYear = relativeYear;
    this.tvDay = tvDay;
    this.tvDay2 = tvDay2;
    this.tvError = tvError;
    this.tvMonth = tvMonth;
    this.tvMonth2 = tvMonth2;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvPercentRoute = tvPercentRoute;
    this.tvPracticeOtherKinds = tvPracticeOtherKinds;
    this.tvProcessRoute = tvProcessRoute;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTitleCardRoute = tvTitleCardRoute;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
    this.tvYear = tvYear;
    this.tvYear2 = tvYear2;
    this.viewDate = viewDate;
    this.viewResultTest = viewResultTest;
  }

  /**
   * Inflates with the default component; root supplies layout parameters and, when attachToRoot is
   * true, also receives the inflated view.
   */
  @NonNull
  public static FragmentResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_result_hskk through DataBindingUtil and returns
    // the binding the library creates for that layout id, typed as this class.
    return ViewDataBinding.<FragmentResultHskkBinding>inflateInternal(inflater, R.layout.fragment_result_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResultHskkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentResultHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false inflates the layout standalone, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<FragmentResultHskkBinding>inflateInternal(inflater, R.layout.fragment_result_hskk, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentResultHskkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentResultHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the library's binding for the given layout id; the
    // cast holds because that id maps to this binding type.
    return (FragmentResultHskkBinding)bind(component, view, R.layout.fragment_result_hskk);
  }
}
