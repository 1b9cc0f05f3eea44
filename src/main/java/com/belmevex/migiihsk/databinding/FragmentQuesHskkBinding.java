/*
 * Declares the data binding holder for the fragment_ques_hskk layout: 22 final fields, one of
 * which (layoutDetailWord) is itself a binding of another layout rather than a view. The class is
 * abstract. Its static inflate and bind methods go through ViewDataBinding's inflateInternal and
 * bind with the fragment_ques_hskk layout id, and the data binding library supplies a concrete
 * subclass such as FragmentQuesHskkBindingImpl. The non-deprecated overloads differ from the
 * deprecated ones only in filling the component with DataBindingUtil.getDefaultComponent().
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.QuestionsViewPager;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentQuesHskkBinding extends ViewDataBinding {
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
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Built by LayoutDetailWordBinding.bind on the view that carries R.id.layout_detail_word.
   * Callers reach the widgets of that layout through this object instead of through fields here.
   */
  @NonNull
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

  /**
   * The widget arguments arrive in the same order as the fields are declared. _localFieldCount
   * tells ViewDataBinding how many observable fields to track. The subclass in this document
   * passes 0.
   */
  protected FragmentQuesHskkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View bgSetting, ImageView btnBack, TextView btnExplain,
      ImageView btnFavorite, ImageView btnReport, ImageView btnSetting,
      LayoutDetailWordBinding layoutDetailWord, LinearLayout layoutSetting, ProgressBar pbProgress,
      SwitchCompat scAutoNext, SwitchCompat scHighLight, SwitchCompat scOptionRecord,
      SpinnerTextView spSize, Toolbar toolBar, TextView tvContentNotInstalGg,
      TextView tvInstallGoogleApp, TextView tvQuestion, TextView tvTime, View viewNotGg,
      QuestionsViewPager viewPager, View viewRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bgSetting = bgSetting;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.btnFavorite = btnFavorite;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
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
  }

  @NonNull
  public static FragmentQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so callers that never set one get the same result
    // as passing null to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_ques_hskk into root, attaching it when
    // attachToRoot is true, and returns the binding created for that layout. The explicit type
    // argument lets the result come back without a cast.
    return ViewDataBinding.<FragmentQuesHskkBinding>inflateInternal(inflater, R.layout.fragment_ques_hskk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuesHskkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The two-argument overload then inflates with no parent
    // and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentQuesHskkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attaching off, the returned binding's root is detached and has no
    // parent layout parameters.
    return ViewDataBinding.<FragmentQuesHskkBinding>inflateInternal(inflater, R.layout.fragment_ques_hskk, null, false, component);
  }

  /**
   * Unlike the inflate overloads, this carries no non-null guarantee on its result.
   */
  public static FragmentQuesHskkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static FragmentQuesHskkBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind checks the view against the fragment_ques_hskk layout id and creates
    // the binding for it. The cast holds only when the view was inflated from that layout.
    return (FragmentQuesHskkBinding)bind(component, view, R.layout.fragment_ques_hskk);
  }
}
