/*
 * Binds the views of the fragment_exam_test layout to typed final fields, so callers reach each
 * view without calling findViewById themselves. An instance comes either from inflate, which
 * builds the view tree and then binds it, or from bind, when the tree already exists; the private
 * constructor is called only from bind. bind looks up thirty-six ids in a fixed order under the
 * root and stops at the first one it cannot find, throwing a NullPointerException that names that
 * id. The layout_detail_word view is wrapped in its own LayoutDetailWordBinding rather than stored
 * directly. Once built, an instance holds only the references it captured and does no further
 * lookups.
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

/**
 * Implements ViewBinding, so code written against that interface can call getRoot and receive the
 * RelativeLayout this layout inflates to.
 */
public final class FragmentExamTestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and non-null once an instance exists, because bind calls the
   * constructor only after all of its lookups have returned a view.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * bgSetting, viewNotGg and viewRecord are declared as plain View, so only the View API is
   * available on them without a further cast.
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
  public final ImageView btnPause;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView btnView;

  /**
   * Unlike the other fields, this one holds a LayoutDetailWordBinding built from the
   * layout_detail_word view, not the view itself; reach that view and its children through the
   * nested binding.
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
  public final RelativeLayout relativeAction;

  @NonNull
  public final RelativeLayout relativeMenu;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scHighLight;

  @NonNull
  public final SwitchCompat scOptionRecord;

  /**
   * spFont, spSize and spSpeed use the app's SpinnerTextView type; bind assigns each found view to
   * that type with a runtime cast, so a view of another class under these ids makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SpinnerTextView spFont;

  @NonNull
  public final SpinnerTextView spSize;

  @NonNull
  public final SpinnerTextView spSpeed;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvContentNotInstalGg;

  @NonNull
  public final TextView tvCountStop;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvInstallGoogleApp;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewNotGg;

  /**
   * Declared as the app's QuestionsViewPager; as with the spinner fields, a view of another class
   * under view_pager makes bind fail with ClassCastException.
   */
  @NonNull
  public final QuestionsViewPager viewPager;

  @NonNull
  public final View viewRecord;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it only stores the references and does no lookups of its own.
   */
  private FragmentExamTestBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View bgSetting, @NonNull ImageView btnBack, @NonNull TextView btnExplain,
      @NonNull ImageView btnFavorite, @NonNull ImageView btnPause, @NonNull TextView btnReload,
      @NonNull ImageView btnReport, @NonNull ImageView btnSetting, @NonNull TextView btnSubmit,
      @NonNull ImageView btnView, @NonNull LayoutDetailWordBinding layoutDetailWord,
      @NonNull LinearLayout layoutSetting, @NonNull RelativeLayout layoutToolBar,
      @NonNull ProgressBar pbProgress, @NonNull ProgressBar pbUpdateData,
      @NonNull RelativeLayout relativeAction, @NonNull RelativeLayout relativeMenu,
      @NonNull SwitchCompat scAutoNext, @NonNull SwitchCompat scHighLight,
      @NonNull SwitchCompat scOptionRecord, @NonNull SpinnerTextView spFont,
      @NonNull SpinnerTextView spSize, @NonNull SpinnerTextView spSpeed, @NonNull Toolbar toolBar,
      @NonNull TextView tvContentNotInstalGg, @NonNull TextView tvCountStop,
      @NonNull TextView tvError, @NonNull TextView tvHistory,
      @NonNull TextView tvInstallGoogleApp, @NonNull TextView tvQuestion, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View viewNotGg, @NonNull QuestionsViewPager viewPager,
      @NonNull View viewRecord) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgSetting = bgSetting;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.btnFavorite = btnFavorite;
    this.btnPause = btnPause;
    this.btnReload = btnReload;
    this.btnReport = btnReport;
    this.btnSetting = btnSetting;
    this.btnSubmit = btnSubmit;
    this.btnView = btnView;
    this.layoutDetailWord = layoutDetailWord;
    this.layoutSetting = layoutSetting;
    this.layoutToolBar = layoutToolBar;
    this.pbProgress = pbProgress;
    this.pbUpdateData = pbUpdateData;
    this.relativeAction = relativeAction;
    this.relativeMenu = relativeMenu;
    this.scAutoNext = scAutoNext;
    this.scHighLight = scHighLight;
    this.scOptionRecord = scOptionRecord;
    this.spFont = spFont;
    this.spSize = spSize;
    this.spSpeed = spSpeed;
    this.toolBar = toolBar;
    this.tvContentNotInstalGg = tvContentNotInstalGg;
    this.tvCountStop = tvCountStop;
    this.tvError = tvError;
    this.tvHistory = tvHistory;
    this.tvInstallGoogleApp = tvInstallGoogleApp;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewNotGg = viewNotGg;
    this.viewPager = viewPager;
    this.viewRecord = viewRecord;
  }

  /**
   * Returns the root captured at bind time, so repeated calls yield the same object, typed as
   * RelativeLayout rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container and the caller must add it to one.
   */
  @NonNull
  public static FragmentExamTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root; with a null parent the call fails at addView after inflation.
   */
  @NonNull
  public static FragmentExamTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false even when the caller asks to attach. Passing parent still
    // lets the inflater build layout parameters that suit it, and the returned view stays the
    // layout root instead of parent, which is what bind and its RelativeLayout cast need.
    View root = inflater.inflate(R.layout.fragment_exam_test, parent, false);
    if (attachToParent) {
      // Adding the root here gives the same tree as attaching during inflation; addView with no
      // index places it after parent's existing children.
      parent.addView(root);
    }
    // Binding runs after the root has been added, so if an id is missing the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a RelativeLayout containing all thirty-six ids. It
   * throws NullPointerException for a missing id, and ClassCastException if the root or a found
   * view is of another class.
   */
  @NonNull
  public static FragmentExamTestBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the order of the fields, so the reported id is the earliest missing one in
      // this sequence. For example, if both btn_back and tv_title are absent, the exception names
      // btn_back, and tv_title is never searched for.
      id = R.id.app_bar;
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

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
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

      id = R.id.btn_view;
      ImageView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.layout_detail_word;
      // Declared as plain View because it is used only as input to LayoutDetailWordBinding.bind,
      // which receives it right after this null check and before any later id is looked up.
      View layoutDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailWord == null) {
        break missingId;
      }
      // Any exception thrown from the nested bind leaves this method at once, so later ids such as
      // layout_setting are not checked.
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

      id = R.id.relative_action;
      RelativeLayout relativeAction = ViewBindings.findChildViewById(rootView, id);
      if (relativeAction == null) {
        break missingId;
      }

      id = R.id.relative_menu;
      RelativeLayout relativeMenu = ViewBindings.findChildViewById(rootView, id);
      if (relativeMenu == null) {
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

      id = R.id.sc_option_record;
      SwitchCompat scOptionRecord = ViewBindings.findChildViewById(rootView, id);
      if (scOptionRecord == null) {
        break missingId;
      }

      id = R.id.sp_font;
      SpinnerTextView spFont = ViewBindings.findChildViewById(rootView, id);
      if (spFont == null) {
        break missingId;
      }

      id = R.id.sp_size;
      SpinnerTextView spSize = ViewBindings.findChildViewById(rootView, id);
      if (spSize == null) {
        break missingId;
      }

      id = R.id.sp_speed;
      SpinnerTextView spSpeed = ViewBindings.findChildViewById(rootView, id);
      if (spSpeed == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_content_not_instal_gg;
      TextView tvContentNotInstalGg = ViewBindings.findChildViewById(rootView, id);
      if (tvContentNotInstalGg == null) {
        break missingId;
      }

      id = R.id.tv_count_stop;
      TextView tvCountStop = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStop == null) {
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

      id = R.id.tv_install_google_app;
      TextView tvInstallGoogleApp = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallGoogleApp == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_not_gg;
      View viewNotGg = ViewBindings.findChildViewById(rootView, id);
      if (viewNotGg == null) {
        break missingId;
      }

      id = R.id.view_pager;
      QuestionsViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_record;
      View viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root passed to bind to be
      // a RelativeLayout; otherwise ClassCastException is thrown here, after all the lookups have
      // already run.
      return new FragmentExamTestBinding((RelativeLayout) rootView, appBar, bgSetting, btnBack,
          btnExplain, btnFavorite, btnPause, btnReload, btnReport, btnSetting, btnSubmit, btnView,
          binding_layoutDetailWord, layoutSetting, layoutToolBar, pbProgress, pbUpdateData,
          relativeAction, relativeMenu, scAutoNext, scHighLight, scOptionRecord, spFont, spSize,
          spSpeed, toolBar, tvContentNotInstalGg, tvCountStop, tvError, tvHistory,
          tvInstallGoogleApp, tvQuestion, tvTime, tvTitle, viewNotGg, viewPager, viewRecord);
    }
    // id still holds the value set just before the failing check, and getResourceName turns it
    // into the full package:type/entry form, such as com.belmevex.migiihsk:id/btn_back, which is
    // more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means callers of bind and inflate never
    // receive a binding with some fields left empty.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
