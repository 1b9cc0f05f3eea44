/*
 * Wraps the fragment_bs_ques_rate_ai_score layout so callers reach its twelve child views through
 * typed final fields instead of repeated id lookups. Either inflate overload turns the layout
 * resource into a view tree and hands its root to bind. bind finds every required child and only
 * then builds the instance through the private constructor. If any child is absent, bind throws
 * before an instance exists, so any binding a caller holds has every field set.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentBsQuesRateAiScoreBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout; bind casts the passed view to that type, so a root of another class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNext;

  @NonNull
  public final AppCompatImageView btnQuit;

  @NonNull
  public final AppCompatImageView ivStar1;

  @NonNull
  public final AppCompatImageView ivStar2;

  @NonNull
  public final AppCompatImageView ivStar3;

  @NonNull
  public final AppCompatImageView ivStar4;

  @NonNull
  public final AppCompatImageView ivStar5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvQues;

  @NonNull
  public final AppCompatTextView tvStatus1;

  @NonNull
  public final AppCompatTextView tvStatus2;

  @NonNull
  public final LinearLayoutCompat viewStar;

  /**
   * Private, so instances come only from bind, which passes each view after confirming it is
   * non-null.
   */
  private FragmentBsQuesRateAiScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnNext, @NonNull AppCompatImageView btnQuit,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4,
      @NonNull AppCompatImageView ivStar5, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvQues, @NonNull AppCompatTextView tvStatus1,
      @NonNull AppCompatTextView tvStatus2, @NonNull LinearLayoutCompat viewStar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnQuit = btnQuit;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.progressBar = progressBar;
    this.tvQues = tvQues;
    this.tvStatus1 = tvStatus1;
    this.tvStatus2 = tvStatus2;
    this.viewStar = viewStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsQuesRateAiScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsQuesRateAiScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to inflate as false so that it returns the layout's own root
    // rather than parent; a given parent still supplies layout params, and the attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_bs_ques_rate_ai_score, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsQuesRateAiScoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below while id still
    // holds the failing id; a successful run returns from inside and never reaches it.
    missingId: {
      id = R.id.btn_next;
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      AppCompatImageView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      AppCompatImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      AppCompatImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      AppCompatImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      AppCompatImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      AppCompatImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      AppCompatTextView tvQues = ViewBindings.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      id = R.id.tv_status_1;
      AppCompatTextView tvStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus1 == null) {
        break missingId;
      }

      id = R.id.tv_status_2;
      AppCompatTextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.view_star;
      LinearLayoutCompat viewStar = ViewBindings.findChildViewById(rootView, id);
      if (viewStar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new FragmentBsQuesRateAiScoreBinding((ConstraintLayout) rootView, btnNext, btnQuit,
          ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, progressBar, tvQues, tvStatus1, tvStatus2,
          viewStar);
    }
    // getResourceName turns the numeric id back into its package:type/name string; for example,
    // with btn_next found and btn_quit missing, id holds R.id.btn_quit and the message ends in
    // id/btn_quit. Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
