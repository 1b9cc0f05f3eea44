/*
 * Gives typed references to every view of the theory flash card screen: the card stack, the
 * toolbar controls, the three progress bars and the result texts. Either inflate overload builds
 * the layout and passes its root to bind, which also accepts a root inflated elsewhere. bind finds
 * each child in a fixed order and takes the container field from the root itself rather than by
 * lookup. It then hands everything to the private constructor. The first missing child stops bind
 * with a NullPointerException naming that id, so no binding is ever built with a null view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * Fields are final and assigned once, so a binding always points at the views of the single
 * inflation it was bound to.
 */
public final class FragmentTheoryFlashCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnInfor;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final ImageView btnShuffleExchange;

  @NonNull
  public final CardStackView cardStackView;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutFlashCardContainer;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbLoadingWating;

  /**
   * Looked up by the id progressBar, which is camel case unlike the other ids here, so the layout
   * must keep that exact spelling.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLoading;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvGreatJob;

  @NonNull
  public final TextView tvRemember;

  @NonNull
  public final TextView tvReview;

  /**
   * Private, so only bind creates instances, and it does so only after every lookup has found its
   * view.
   */
  private FragmentTheoryFlashCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnClose, @NonNull RelativeLayout btnInfor,
      @NonNull TextView btnRefresh, @NonNull ImageView btnShuffleExchange,
      @NonNull CardStackView cardStackView, @NonNull ConstraintLayout layoutFlashCardContainer,
      @NonNull FrameLayout layoutProgress, @NonNull RelativeLayout layoutToolBar,
      @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbLoadingWating,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLoading,
      @NonNull Toolbar toolBar, @NonNull TextView tvGreatJob, @NonNull TextView tvRemember,
      @NonNull TextView tvReview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.btnInfor = btnInfor;
    this.btnRefresh = btnRefresh;
    this.btnShuffleExchange = btnShuffleExchange;
    this.cardStackView = cardStackView;
    this.layoutFlashCardContainer = layoutFlashCardContainer;
    this.layoutProgress = layoutProgress;
    this.layoutToolBar = layoutToolBar;
    this.pbLoading = pbLoading;
    this.pbLoadingWating = pbLoadingWating;
    this.progressBar = progressBar;
    this.relativeLoading = relativeLoading;
    this.toolBar = toolBar;
    this.tvGreatJob = tvGreatJob;
    this.tvRemember = tvRemember;
    this.tvReview = tvReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheoryFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout attributes get no parent to
    // turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheoryFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns this layout's root, which bind needs;
    // attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_theory_flash_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheoryFlashCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if btn_close and tv_review are both absent, only btn_close is named.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_infor;
      RelativeLayout btnInfor = ViewBindings.findChildViewById(rootView, id);
      if (btnInfor == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_shuffle_exchange;
      ImageView btnShuffleExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffleExchange == null) {
        break missingId;
      }

      id = R.id.card_stack_view;
      CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it can never be missing. Because
      // the cast runs before the remaining lookups, a root of another type throws
      // ClassCastException here even if later views are also absent.
      ConstraintLayout layoutFlashCardContainer = (ConstraintLayout) rootView;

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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading_wating;
      ProgressBar pbLoadingWating = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingWating == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.relative_loading;
      RelativeLayout relativeLoading = ViewBindings.findChildViewById(rootView, id);
      if (relativeLoading == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_great_job;
      TextView tvGreatJob = ViewBindings.findChildViewById(rootView, id);
      if (tvGreatJob == null) {
        break missingId;
      }

      id = R.id.tv_remember;
      TextView tvRemember = ViewBindings.findChildViewById(rootView, id);
      if (tvRemember == null) {
        break missingId;
      }

      id = R.id.tv_review;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      return new FragmentTheoryFlashCardBinding((ConstraintLayout) rootView, appBar, btnClose,
          btnInfor, btnRefresh, btnShuffleExchange, cardStackView, layoutFlashCardContainer,
          layoutProgress, layoutToolBar, pbLoading, pbLoadingWating, progressBar,
          relativeLoading, toolBar, tvGreatJob, tvRemember, tvReview);
    }
    // Resolves the id left by the break to a name such as com.belmevex.migiihsk:id/pb_loading, so
    // the exception message names the missing view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
