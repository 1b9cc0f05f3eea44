/*
 * Binds the item_section_route layout, a LinearLayout root, to eleven typed fields: four
 * AppCompatImageViews, two ConstraintLayouts, two ProgressBars and three AppCompatTextViews. The
 * two inflate overloads create the tree and call bind. bind resolves each of the eleven required
 * children in a fixed order and builds the holder only if all of them exist; otherwise it throws,
 * naming the first absent id. The fields are final, so a binding keeps pointing at the views it
 * found, and getting fresh views means calling inflate again.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemSectionRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMedal;

  @NonNull
  public final AppCompatImageView ivMedalTest;

  @NonNull
  public final ConstraintLayout linearPractice;

  @NonNull
  public final ConstraintLayout linearTest;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarTest;

  /**
   * Despite the tv prefix, this field and tvStartTestSectionRoute are AppCompatImageViews, so
   * TextView setters are not available on them.
   */
  @NonNull
  public final AppCompatImageView tvStartPracticeSectionRoute;

  @NonNull
  public final AppCompatImageView tvStartTestSectionRoute;

  @NonNull
  public final AppCompatTextView tvTargetRoute;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleTest;

  /**
   * Private, so only bind creates instances, and only once every argument has passed its null
   * check.
   */
  private ItemSectionRouteBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMedal, @NonNull AppCompatImageView ivMedalTest,
      @NonNull ConstraintLayout linearPractice, @NonNull ConstraintLayout linearTest,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarTest,
      @NonNull AppCompatImageView tvStartPracticeSectionRoute,
      @NonNull AppCompatImageView tvStartTestSectionRoute,
      @NonNull AppCompatTextView tvTargetRoute, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleTest) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.ivMedalTest = ivMedalTest;
    this.linearPractice = linearPractice;
    this.linearTest = linearTest;
    this.progressBar = progressBar;
    this.progressBarTest = progressBarTest;
    this.tvStartPracticeSectionRoute = tvStartPracticeSectionRoute;
    this.tvStartTestSectionRoute = tvStartTestSectionRoute;
    this.tvTargetRoute = tvTargetRoute;
    this.tvTitle = tvTitle;
    this.tvTitleTest = tvTitleTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent.
    // addView then attaches it on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_section_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionRouteBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the first view that was not found.
    int id;
    missingId: {
      id = R.id.iv_medal;
      AppCompatImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.iv_medal_test;
      AppCompatImageView ivMedalTest = ViewBindings.findChildViewById(rootView, id);
      if (ivMedalTest == null) {
        break missingId;
      }

      id = R.id.linear_practice;
      ConstraintLayout linearPractice = ViewBindings.findChildViewById(rootView, id);
      if (linearPractice == null) {
        break missingId;
      }

      id = R.id.linear_test;
      ConstraintLayout linearTest = ViewBindings.findChildViewById(rootView, id);
      if (linearTest == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_test;
      ProgressBar progressBarTest = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTest == null) {
        break missingId;
      }

      // findChildViewById returns the view through an unchecked generic cast. If the layout has a
      // class other than AppCompatImageView at this id, the assignment here throws
      // ClassCastException.
      id = R.id.tv_start_practice_section_route;
      AppCompatImageView tvStartPracticeSectionRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPracticeSectionRoute == null) {
        break missingId;
      }

      id = R.id.tv_start_test_section_route;
      AppCompatImageView tvStartTestSectionRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTestSectionRoute == null) {
        break missingId;
      }

      id = R.id.tv_target_route;
      AppCompatTextView tvTargetRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetRoute == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_test;
      AppCompatTextView tvTitleTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTest == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eleven lookups
      // have succeeded.
      return new ItemSectionRouteBinding((LinearLayout) rootView, ivMedal, ivMedalTest,
          linearPractice, linearTest, progressBar, progressBarTest, tvStartPracticeSectionRoute,
          tvStartTestSectionRoute, tvTargetRoute, tvTitle, tvTitleTest);
    }
    // Example: if linear_test and tv_title are both absent, linear_test is checked first, so the
    // message names linear_test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
