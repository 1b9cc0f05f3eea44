/*
 * Holds typed references to the views of the fragment_flash_card_chinese_letters layout, so
 * callers can reach them without looking each one up. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds the thirteen child views by id in a fixed order, then
 * either hands all of them to the private constructor or throws on the first one that is missing.
 * Every field is final and set once in that constructor, so each instance carries a full set of
 * non-null views for one inflated tree.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentFlashCardChineseLettersBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind has already cast it to ConstraintLayout, so no further
   * check is needed here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final RelativeLayout btnInfor;

  @NonNull
  public final AppCompatTextView btnRefresh;

  @NonNull
  public final AppCompatImageView btnShuffleExchange;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvGreatJob;

  @NonNull
  public final AppCompatTextView tvRemember;

  @NonNull
  public final AppCompatTextView tvReview;

  /**
   * Private, so instances come only from bind, which has null-checked every argument first.
   * Arguments are matched by position, and tvGreatJob, tvRemember and tvReview share one type, so
   * swapping two of them would still compile but bind the wrong views.
   */
  private FragmentFlashCardChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView btnClose,
      @NonNull RelativeLayout btnInfor, @NonNull AppCompatTextView btnRefresh,
      @NonNull AppCompatImageView btnShuffleExchange, @NonNull CardStackView cardStackView,
      @NonNull FrameLayout layoutProgress, @NonNull RelativeLayout layoutToolBar,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView tvGreatJob, @NonNull AppCompatTextView tvRemember,
      @NonNull AppCompatTextView tvReview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.btnInfor = btnInfor;
    this.btnRefresh = btnRefresh;
    this.btnShuffleExchange = btnShuffleExchange;
    this.cardStackView = cardStackView;
    this.layoutProgress = layoutProgress;
    this.layoutToolBar = layoutToolBar;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.tvGreatJob = tvGreatJob;
    this.tvRemember = tvRemember;
    this.tvReview = tvReview;
  }

  /**
   * Returns the same ConstraintLayout that bind received, the top of the tree the other fields
   * live under.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashCardChineseLettersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with a false flag inflates the tree detached, and LayoutInflater then applies
    // no parent layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashCardChineseLettersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and only added afterwards by addView. The parent is
    // still passed so the root's layout params are built from it. A true flag with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_flash_card_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated and inflates nothing itself. The tree's root must be
   * a ConstraintLayout containing all thirteen ids.
   */
  @NonNull
  public static FragmentFlashCardChineseLettersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order. If card_stack_view is absent, the first five succeed, id is
      // left holding R.id.card_stack_view, and the remaining seven views are never searched.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_infor;
      RelativeLayout btnInfor = ViewBindings.findChildViewById(rootView, id);
      if (btnInfor == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      AppCompatTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_shuffle_exchange;
      AppCompatImageView btnShuffleExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffleExchange == null) {
        break missingId;
      }

      id = R.id.card_stack_view;
      CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_great_job;
      AppCompatTextView tvGreatJob = ViewBindings.findChildViewById(rootView, id);
      if (tvGreatJob == null) {
        break missingId;
      }

      id = R.id.tv_remember;
      AppCompatTextView tvRemember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemember == null) {
        break missingId;
      }

      id = R.id.tv_review;
      AppCompatTextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      // The lookups above never check the root's type, so a root that is not a ConstraintLayout
      // throws ClassCastException here even when every child was found.
      return new FragmentFlashCardChineseLettersBinding((ConstraintLayout) rootView, appBar,
          btnClose, btnInfor, btnRefresh, btnShuffleExchange, cardStackView, layoutProgress,
          layoutToolBar, progressBar, toolBar, tvGreatJob, tvRemember, tvReview);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so the message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
