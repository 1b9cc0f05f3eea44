/*
 * Binds the views of the fragment_practice_route_question layout to typed public fields, including
 * a nested LayoutDetailWordBinding for the layout_detail_word section. inflate builds the tree
 * from that layout and passes its root to bind. bind searches below the root for each required id
 * in a fixed order, and the first absent one ends the binding with a NullPointerException that
 * names it. When all are present, the views go to the private constructor. Its argument order must
 * match the field list, because many parameters share a type such as TextView, ImageView or
 * SwitchCompat, and swapping two of them would still compile but wire the wrong view.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.QuestionsViewPager;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPracticeRouteQuestionBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgSetting;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnExplain;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSetting;

  /**
   * A child binding rather than a view. Its own fields reach the views inside the
   * layout_detail_word section, whose root bind locates first.
   */
  @NonNull
  public final LayoutDetailWordBinding layoutDetailWord;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scHighLight;

  @NonNull
  public final SpinnerTextView spSize;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final QuestionsViewPager viewPager;

  private FragmentPracticeRouteQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bgSetting, @NonNull ImageView btnBack,
      @NonNull TextView btnExplain, @NonNull ImageView btnFavorite, @NonNull TextView btnReload,
      @NonNull ImageView btnReport, @NonNull ImageView btnSetting,
      @NonNull LayoutDetailWordBinding layoutDetailWord, @NonNull LinearLayout layoutSetting,
      @NonNull RelativeLayout layoutToolBar, @NonNull ProgressBar pbProgress,
      @NonNull ProgressBar pbUpdateData, @NonNull SwitchCompat scAutoNext,
      @NonNull SwitchCompat scHighLight, @NonNull SpinnerTextView spSize, @NonNull Toolbar toolBar,
      @NonNull TextView tvError, @NonNull TextView tvHistory, @NonNull TextView tvQuestion,
      @NonNull TextView tvTime, @NonNull QuestionsViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgSetting = bgSetting;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.btnFavorite = btnFavorite;
    this.btnReload = btnReload;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
    this.layoutDetailWord = layoutDetailWord;
    this.layoutSetting = layoutSetting;
    this.layoutToolBar = layoutToolBar;
    this.pbProgress = pbProgress;
    this.pbUpdateData = pbUpdateData;
    this.scAutoNext = scAutoNext;
    this.scHighLight = scHighLight;
    this.spSize = spSize;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvHistory = tvHistory;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeRouteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeRouteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root suitable layout params. Attaching is left to the
    // next step, so bind always sees the detached root.
    View root = inflater.inflate(R.layout.fragment_practice_route_question, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeRouteQuestionBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup fails this holds the id of that missing view.
    int id;
    // A break leaves the block and falls through to the error path; only a run in which every view
    // is found reaches the return.
    missingId: {
      id = R.id.app_bar;
      // Lookups run in this order, so the first missing id in the sequence is the one reported
      // even if later ones are also absent.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_setting;
      View bgSetting = ViewBindings.findChildViewById(rootView, id);
      if (bgSetting == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_explain;
      TextView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ImageView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.layout_detail_word;
      // The section's root is looked up as a plain View first, so a missing section is reported
      // through the same path as any other view.
      View layoutDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailWord == null) {
        break missingId;
      }
      // Binding the section's children is handed to LayoutDetailWordBinding.bind. Any exception
      // that method throws propagates straight out of this method, not through the missing-id path
      // below.
      LayoutDetailWordBinding binding_layoutDetailWord = LayoutDetailWordBinding.bind(layoutDetailWord);

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
        break missingId;
      }

      id = R.id.sc_auto_next;
      SwitchCompat scAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (scAutoNext == null) {
        break missingId;
      }

      id = R.id.sc_high_light;
      SwitchCompat scHighLight = ViewBindings.findChildViewById(rootView, id);
      if (scHighLight == null) {
        break missingId;
      }

      id = R.id.sp_size;
      SpinnerTextView spSize = ViewBindings.findChildViewById(rootView, id);
      if (spSize == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_pager;
      QuestionsViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the nested binding rather than the found View. The root cast happens only after all
      // lookups succeed, and it throws ClassCastException if the top view is not a RelativeLayout.
      return new FragmentPracticeRouteQuestionBinding((RelativeLayout) rootView, appBar, bgSetting,
          btnBack, btnExplain, btnFavorite, btnReload, btnReport, btnSetting,
          binding_layoutDetailWord, layoutSetting, layoutToolBar, pbProgress, pbUpdateData,
          scAutoNext, scHighLight, spSize, toolBar, tvError, tvHistory, tvQuestion, tvTime,
          viewPager);
    }
    // For example, if app_bar is found but bg_setting is not, id keeps bg_setting's value. The
    // message then reads "Missing required view with ID: " followed by that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
