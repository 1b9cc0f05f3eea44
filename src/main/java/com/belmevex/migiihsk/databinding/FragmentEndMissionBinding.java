/*
 * Holds typed references to the views of the fragment_end_mission layout, so callers reach them
 * without repeated id lookups. Callers either use one of the inflate methods, which delegate to
 * bind, or pass an existing root view straight to bind. bind resolves each required child by id in
 * a fixed order and builds the object only once all seventeen are found; otherwise it throws,
 * naming the first id it could not find. An instance holds nothing beyond these final references,
 * which are fixed when it is constructed.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentEndMissionBinding implements ViewBinding {
  /**
   * Root of the layout, handed out through getRoot; being private, that typed accessor is the only
   * way callers reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once from bind's lookups and never reassigned, so it keeps pointing
   * at the same view; a freshly inflated layout needs a new binding.
   */
  @NonNull
  public final AppCompatTextView btnReload2;

  /**
   * The guidelines are looked up like every other child, so removing one from the layout makes
   * bind throw even if no code ever uses it.
   */
  @NonNull
  public final Guideline guidelineBottom2;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivRanking;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final AppCompatTextView tvError2;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvPoint;

  @NonNull
  public final AppCompatTextView tvRank;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout viewRank;

  @NonNull
  public final ConstraintLayout viewRankingMe;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentEndMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnReload2, @NonNull Guideline guidelineBottom2,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop2, @NonNull ImageView icBack,
      @NonNull AppCompatImageView ivBottom, @NonNull AppCompatImageView ivRanking,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView rvRank,
      @NonNull AppCompatTextView tvError2, @NonNull AppCompatTextView tvNoData,
      @NonNull AppCompatTextView tvPoint, @NonNull AppCompatTextView tvRank,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRank,
      @NonNull ConstraintLayout viewRankingMe) {
    this.rootView = rootView;
    this.btnReload2 = btnReload2;
    this.guidelineBottom2 = guidelineBottom2;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop2 = guidelineTop2;
    this.icBack = icBack;
    this.ivBottom = ivBottom;
    this.ivRanking = ivRanking;
    this.progressBar2 = progressBar2;
    this.rvRank = rvRank;
    this.tvError2 = tvError2;
    this.tvNoData = tvNoData;
    this.tvPoint = tvPoint;
    this.tvRank = tvRank;
    this.tvTitle = tvTitle;
    this.viewRank = viewRank;
    this.viewRankingMe = viewRankingMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout given to bind, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentEndMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; without a container the inflater has nothing to
    // derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind needs, rather
    // than the parent; the parent still shapes layout params.
    View root = inflater.inflate(R.layout.fragment_end_mission, parent, false);
    // Attachment is done by hand after inflation, so a true attachToParent with a null parent
    // fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndMissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path below, leaving id set to the view that was
    // not found. Example: if btn_reload2 exists but guideline_bottom2 does not, id equals
    // R.id.guideline_bottom2 on leaving the block, and no later lookups run.
    missingId: {
      id = R.id.btn_reload2;
      AppCompatTextView btnReload2 = ViewBindings.findChildViewById(rootView, id);
      if (btnReload2 == null) {
        break missingId;
      }

      id = R.id.guideline_bottom2;
      Guideline guidelineBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom2 == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_ranking;
      AppCompatImageView ivRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivRanking == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.tv_error2;
      AppCompatTextView tvError2 = ViewBindings.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_point;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      AppCompatTextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_rank;
      ConstraintLayout viewRank = ViewBindings.findChildViewById(rootView, id);
      if (viewRank == null) {
        break missingId;
      }

      id = R.id.view_ranking_me;
      ConstraintLayout viewRankingMe = ViewBindings.findChildViewById(rootView, id);
      if (viewRankingMe == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentEndMissionBinding((ConstraintLayout) rootView, btnReload2,
          guidelineBottom2, guidelineLeft, guidelineRight, guidelineTop2, icBack, ivBottom,
          ivRanking, progressBar2, rvRank, tvError2, tvNoData, tvPoint, tvRank, tvTitle, viewRank,
          viewRankingMe);
    }
    // getResourceName turns the integer id into its package-qualified entry name, so the message
    // names the layout view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
