/*
 * Holds direct references to the views of the fragment_questions layout so callers skip repeated
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up every required child in a fixed order and wraps the included detail-word layout in its own
 * binding. Only then does it call the private constructor, so an instance never exists with a
 * required view missing. The first absent id ends the search, and its resource name is reported in
 * a NullPointerException. All fields are final, so the binding stays tied to the one tree it was
 * built from.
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
 * Implementing ViewBinding lets generic code reach this layout through getRoot without knowing its
 * concrete fields.
 */
public final class FragmentQuestionsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final TextView btnReload;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Holds the nested binding for the included detail-word layout rather than its bare root view,
   * so callers reach that layout's children through it.
   */
  @NonNull
  public final LayoutDetailWordBinding layoutDetailWord;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final View linePinyin;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final SwitchCompat scAutoNext;

  @NonNull
  public final SwitchCompat scHighLight;

  @NonNull
  public final SwitchCompat scPinyin;

  @NonNull
  public final SpinnerTextView spFont;

  @NonNull
  public final SpinnerTextView spSize;

  @NonNull
  public final SpinnerTextView spSpeed;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final QuestionsViewPager viewPager;

  /**
   * Private so that only bind creates instances, and only after every required view has been
   * found; the arguments follow the field order.
   */
  private FragmentQuestionsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View bgSetting, @NonNull ImageView btnBack, @NonNull TextView btnExplain,
      @NonNull ImageView btnFavorite, @NonNull TextView btnReload, @NonNull ImageView btnReport,
      @NonNull ImageView btnSetting, @NonNull LayoutDetailWordBinding layoutDetailWord,
      @NonNull LinearLayout layoutSetting, @NonNull RelativeLayout layoutToolBar,
      @NonNull View linePinyin, @NonNull ProgressBar pbProgress, @NonNull ProgressBar pbUpdateData,
      @NonNull SwitchCompat scAutoNext, @NonNull SwitchCompat scHighLight,
      @NonNull SwitchCompat scPinyin, @NonNull SpinnerTextView spFont,
      @NonNull SpinnerTextView spSize, @NonNull SpinnerTextView spSpeed, @NonNull Toolbar toolBar,
      @NonNull TextView tvError, @NonNull TextView tvQuestion, @NonNull TextView tvTime,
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
    this.layoutDetailWord = layoutDetailWord;
    this.layoutSetting = layoutSetting;
    this.layoutToolBar = layoutToolBar;
    this.linePinyin = linePinyin;
    this.pbProgress = pbProgress;
    this.pbUpdateData = pbUpdateData;
    this.scAutoNext = scAutoNext;
    this.scHighLight = scHighLight;
    this.scPinyin = scPinyin;
    this.spFont = spFont;
    this.spSize = spSize;
    this.spSpeed = spSpeed;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvQuestion = tvQuestion;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the return value the layout's own root, because
    // LayoutInflater returns the parent when it attaches; a non-null parent still supplies
    // matching layout params.
    View root = inflater.inflate(R.layout.fragment_questions, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it. The
    // view is added before bind runs, so the lookups below see the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a layout missing a required id fails here with the same
    // NullPointerException as a direct bind call.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. It is cast only after all lookups succeed, so a wrong root
   * type shows up as a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static FragmentQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the failing view;
    // the block itself can only end in the return below. Example: if app_bar exists but bg_setting
    // is absent, control leaves with id = R.id.bg_setting, and btn_back and every later id are
    // never searched.
    missingId: {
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
      View layoutDetailWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailWord == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so anything that nested bind
      // throws propagates before the remaining ids here are checked.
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

      id = R.id.line_pinyin;
      View linePinyin = ViewBindings.findChildViewById(rootView, id);
      if (linePinyin == null) {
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

      id = R.id.sc_pinyin;
      SwitchCompat scPinyin = ViewBindings.findChildViewById(rootView, id);
      if (scPinyin == null) {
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      // Reached only when every lookup returned non-null; the root cast here requires the inflated
      // root to be a RelativeLayout.
      return new FragmentQuestionsBinding((RelativeLayout) rootView, appBar, bgSetting, btnBack,
          btnExplain, btnFavorite, btnReload, btnReport, btnSetting, binding_layoutDetailWord,
          layoutSetting, layoutToolBar, linePinyin, pbProgress, pbUpdateData, scAutoNext,
          scHighLight, scPinyin, spFont, spSize, spSpeed, toolBar, tvError, tvQuestion, tvTime,
          viewPager);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null. The
    // message therefore names the first missing view, e.g. a missing tv_time yields a name ending
    // in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
