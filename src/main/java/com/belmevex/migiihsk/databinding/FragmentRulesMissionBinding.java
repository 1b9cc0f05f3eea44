/*
 * Inflates the mission rules layout, whose root is a ConstraintLayout, and binds six guidelines,
 * two image views and two text views to final fields. The one-argument inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the root to a parent, and
 * hands it to bind. bind looks up the ten children by id in a fixed order and throws with the
 * first missing id's resource name; when all are present it passes the root as both the root and
 * viewContainer to the private constructor, which is its only caller.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRulesMissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineBottom2;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final AppCompatImageView ivRanking;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * The root view itself, the same object getRoot returns; it is never searched for by id.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentRulesMissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineBottom2,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineTop2, @NonNull ImageView icBack,
      @NonNull AppCompatImageView ivRanking, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvShare, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineBottom2 = guidelineBottom2;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineTop2 = guidelineTop2;
    this.icBack = icBack;
    this.ivRanking = ivRanking;
    this.tvContinue = tvContinue;
    this.tvShare = tvShare;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and the root's layout_ attributes have no parent to resolve against, so
    // the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root remains the inflated layout rather than the parent; the
    // optional attach below needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rules_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesMissionBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run top to bottom and end at the first null: if guideline_bottom is found but
      // guideline_bottom2 is not, id holds R.id.guideline_bottom2 when the block is left and the
      // other eight views are never searched.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_top2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.ic_back;
      // icBack is typed ImageView while ivRanking is AppCompatImageView; the generic lookup casts
      // to the declared type at assignment, so the layout's view must be assignable to it or
      // ClassCastException is thrown.
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_ranking;
      AppCompatImageView ivRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivRanking == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so it is cast directly; a root
      // of another type throws ClassCastException here.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      // rootView is passed twice, so getRoot() and viewContainer always refer to the same
      // ConstraintLayout.
      return new FragmentRulesMissionBinding((ConstraintLayout) rootView, guidelineBottom,
          guidelineBottom2, guidelineLeft, guidelineRight, guidelineTop, guidelineTop2, icBack,
          ivRanking, tvContinue, tvShare, viewContainer);
    }
    // Reached only through a break, with id naming the first view that was not found; the message
    // carries its resource name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
