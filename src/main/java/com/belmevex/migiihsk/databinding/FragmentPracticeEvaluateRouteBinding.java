/*
 * Holds typed references to a question-evaluation screen and the nested binding of an included
 * word-detail layout. The screen's views are an app bar, a toolbar, image buttons, text buttons, a
 * switch, a spinner text view, two progress bars, several text views and a question pager. Both
 * inflate overloads load fragment_practice_evaluate_route and end in bind, which resolves
 * twenty-two views below a RelativeLayout root in a fixed order. Binding succeeds only when every
 * one is found; the first miss becomes a NullPointerException naming its id.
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

public final class FragmentPracticeEvaluateRouteBinding implements ViewBinding {
  /**
   * The layout root. getRoot returns it, and bind casts the incoming view to RelativeLayout only
   * in the final constructor call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as plain View, so any view class found under bg_setting is accepted without a cast
   * failure.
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

  @NonNull
  public final TextView btnSubmit;

  /**
   * Nested binding wrapping the included layout_detail_word view; that layout's children are
   * reached through this object.
   */
  @NonNull
  public final LayoutDetailWordBinding layoutDetailWord;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutToolBar;

  /**
   * Two separate ProgressBar fields, each bound to its own id; this class configures neither.
   */
  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final SwitchCompat scAutoNext;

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

  private FragmentPracticeEvaluateRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bgSetting, @NonNull ImageView btnBack,
      @NonNull TextView btnExplain, @NonNull ImageView btnFavorite, @NonNull TextView btnReload,
      @NonNull ImageView btnReport, @NonNull ImageView btnSetting, @NonNull TextView btnSubmit,
      @NonNull LayoutDetailWordBinding layoutDetailWord, @NonNull LinearLayout layoutSetting,
      @NonNull RelativeLayout layoutToolBar, @NonNull ProgressBar pbProgress,
      @NonNull ProgressBar pbUpdateData, @NonNull SwitchCompat scAutoNext,
      @NonNull SpinnerTextView spSize, @NonNull Toolbar toolBar, @NonNull TextView tvError,
      @NonNull TextView tvHistory, @NonNull TextView tvQuestion, @NonNull TextView tvTime,
      @NonNull QuestionsViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgSetting = bgSetting;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.btnFavorite = btnFavorite;
    this.btnReload = btnReload;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
    this.btnSubmit = btnSubmit;
    this.layoutDetailWord = layoutDetailWord;
    this.layoutSetting = layoutSetting;
    this.layoutToolBar = layoutToolBar;
    this.pbProgress = pbProgress;
    this.pbUpdateData = pbUpdateData;
    this.scAutoNext = scAutoNext;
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
  public static FragmentPracticeEvaluateRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a root the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeEvaluateRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Adding happens by hand, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_practice_evaluate_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeEvaluateRouteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Twenty-two lookups follow, and their order decides which id is reported when more than one
    // view is absent. For example, with both btn_submit and tv_time missing, btn_submit is named
    // because it is checked first.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_setting;
      // The lookup's generic result is assigned to View here, so only absence, not the view's
      // class, can fail this step.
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

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layout_detail_word;
      // The include is found as a plain View and wrapped in its own binding next.
      View layoutDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailWord == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly and skips the report at the
      // end. Only a missing layout_detail_word itself reaches that report.
      LayoutDetailWordBinding binditemIncludeLayoutDetailWord = LayoutDetailWordBinding.bind(layoutDetailWord);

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
      // Assigning the looked-up view to SwitchCompat inserts a cast, so a view of another class
      // under sc_auto_next throws ClassCastException instead of being reported missing.
      SwitchCompat scAutoNext = ViewBindings.findChildViewById(rootView, id);
      if (scAutoNext == null) {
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

      // The single normal exit, passing the word-detail binding rather than its raw view in the
      // layoutDetailWord slot.
      return new FragmentPracticeEvaluateRouteBinding((RelativeLayout) rootView, appBar, bgSetting,
          btnBack, btnExplain, btnFavorite, btnReload, btnReport, btnSetting, btnSubmit,
          binditemIncludeLayoutDetailWord, layoutSetting, layoutToolBar, pbProgress, pbUpdateData,
          scAutoNext, spSize, toolBar, tvError, tvHistory, tvQuestion, tvTime, viewPager);
    }
    // Example: if only view_pager is absent, all twenty-one earlier checks pass and id ends as
    // R.id.view_pager. The message then reads "Missing required view with ID: " followed by its
    // package:id/view_pager name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
