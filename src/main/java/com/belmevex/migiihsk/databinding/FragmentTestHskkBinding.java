/*
 * Declares typed public references to 25 views of the fragment_test_hskk layout, plus one nested
 * binding, and static factories that build them through the data binding runtime. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with the layout id, and each bind overload ends
 * in ViewDataBinding.bind, so the object returned is whatever binding that runtime maps to this
 * layout. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), while
 * the deprecated overloads let a caller supply one. All fields are final and set once in the
 * constructor, so a binding keeps pointing at the views it was built with.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.QuestionsViewPager;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentTestHskkBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View bgSetting;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnExplain;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView btnView;

  /**
   * The only nullable field, holding a nested binding for the view with id layout_detail_word.
   * FragmentTestHskkBindingImpl passes null here when no view with that id is found in the
   * inflated tree, so callers must check it before use.
   */
  @Nullable
  public final LayoutDetailWordBinding layoutDetailWord;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scHighLight;

  @NonNull
  public final SwitchCompat scOptionRecord;

  @NonNull
  public final SpinnerTextView spSize;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContentNotInstalGg;

  @NonNull
  public final TextView tvInstallGoogleApp;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewNotGg;

  @NonNull
  public final QuestionsViewPager viewPager;

  @NonNull
  public final View viewRecord;

  @NonNull
  public final LinearLayoutCompat viewSubmit;

  /**
   * _localFieldCount tells the base class how many observable fields this binding listens to. The
   * constructor only stores the views it is given and does no lookup of its own, so a subclass
   * must pass them in exactly this parameter order; several neighbours share a type and would
   * still compile if swapped.
   */
  protected FragmentTestHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View bgSetting, ImageView btnBack, TextView btnExplain,
      ImageView btnFavorite, ImageView btnPause, ImageView btnReport, ImageView btnSetting,
      TextView btnSubmit, ImageView btnView, LayoutDetailWordBinding layoutDetailWord,
      LinearLayout layoutSetting, ProgressBar pbProgress, SwitchCompat scAutoNext,
      SwitchCompat scHighLight, SwitchCompat scOptionRecord, SpinnerTextView spSize,
      Toolbar toolBar, TextView tvContentNotInstalGg, TextView tvInstallGoogleApp,
      TextView tvQuestion, TextView tvTime, View viewNotGg, QuestionsViewPager viewPager,
      View viewRecord, LinearLayoutCompat viewSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bgSetting = bgSetting;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.btnFavorite = btnFavorite;
    this.btnPause = btnPause;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
    this.btnSubmit = btnSubmit;
    this.btnView = btnView;
    this.layoutDetailWord = layoutDetailWord;
    this.layoutSetting = layoutSetting;
    this.pbProgress = pbProgress;
    this.scAutoNext = scAutoNext;
    this.scHighLight = scHighLight;
    this.scOptionRecord = scOptionRecord;
    this.spSize = spSize;
    this.toolBar = toolBar;
    this.tvContentNotInstalGg = tvContentNotInstalGg;
    this.tvInstallGoogleApp = tvInstallGoogleApp;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
    this.viewNotGg = viewNotGg;
    this.viewPager = viewPager;
    this.viewRecord = viewRecord;
    this.viewSubmit = viewSubmit;
  }

  /**
   * Uses the default component. When attachToRoot is true the new tree is added to root; otherwise
   * root only supplies layout parameters, and root may be null.
   */
  @NonNull
  public static FragmentTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTestHskkBinding>inflateInternal(inflater, R.layout.fragment_test_hskk, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no layout parameters from a
   * container until the caller adds it.
   */
  @NonNull
  public static FragmentTestHskkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTestHskkBinding>inflateInternal(inflater, R.layout.fragment_test_hskk, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_test_hskk instead of inflating a new one, using
   * the default component.
   */
  public static FragmentTestHskkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the layout id and returns a plain ViewDataBinding, so the result
    // is cast down to this type.
    return (FragmentTestHskkBinding)bind(component, view, R.layout.fragment_test_hskk);
  }
}
