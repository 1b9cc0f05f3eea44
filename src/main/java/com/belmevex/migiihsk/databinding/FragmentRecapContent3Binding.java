/*
 * Holds typed references to the views of the fragment_recap_content3 layout so callers can use
 * them without repeated lookups. The inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds every required child by ID and hands them, with the root, to
 * the private constructor. Callers may also call bind directly on a tree they inflated themselves.
 * All view fields are final and set once. If any required view is absent, no instance is produced
 * and bind throws instead.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentRecapContent3Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same object stored in viewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is filled by bind from the lookup with the matching ID, and none can be
   * null because bind throws before construction when a lookup fails.
   */
  @NonNull
  public final Guideline guidelineBot;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvCompletedExam;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvHighestScore;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvNumberQues;

  @NonNull
  public final AppCompatTextView tvNumberScore;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so viewContainer and
   * getRoot() refer to the same object on every instance.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Unlike viewContainer, viewTitle and viewTitle2 are ConstraintLayouts found below the root by
   * their own IDs.
   */
  @NonNull
  public final ConstraintLayout viewTitle;

  @NonNull
  public final ConstraintLayout viewTitle2;

  private FragmentRecapContent3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvCompletedExam, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContent2, @NonNull AppCompatTextView tvHighestScore,
      @NonNull AppCompatTextView tvNumberPage, @NonNull AppCompatTextView tvNumberQues,
      @NonNull AppCompatTextView tvNumberScore, @NonNull AppCompatTextView tvShare,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewContainer,
      @NonNull ConstraintLayout viewTitle, @NonNull ConstraintLayout viewTitle2) {
    // Stores the arguments as given, without checks; bind is the only caller and has already
    // rejected missing views.
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvCompletedExam = tvCompletedExam;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvHighestScore = tvHighestScore;
    this.tvNumberPage = tvNumberPage;
    this.tvNumberQues = tvNumberQues;
    this.tvNumberScore = tvNumberScore;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
    this.viewTitle = viewTitle;
    this.viewTitle2 = viewTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which callers attach or display as the
    // whole layout.
    return rootView;
  }

  @NonNull
  public static FragmentRecapContent3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no layout params from a
    // parent; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecapContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet still receives parent so the root's layout
    // attributes are resolved against it; attaching is then done by hand, so bind sees the same
    // root either way.
    View root = inflater.inflate(R.layout.fragment_recap_content3, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and a NullPointerException is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks any required view, so inflate can fail after
    // inflation has succeeded.
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the failed view.
    // For example, if tv_share is absent, the thirteen earlier lookups succeed, id equals
    // R.id.tv_share at the break, and the message names that resource. Only the first missing view
    // in this order is reported.
    missingId: {
      id = R.id.guideline_bot;
      Guideline guidelineBot = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot == null) {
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

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_completed_exam;
      AppCompatTextView tvCompletedExam = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedExam == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_highest_score;
      AppCompatTextView tvHighestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestScore == null) {
        break missingId;
      }

      id = R.id.tv_number_page;
      AppCompatTextView tvNumberPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPage == null) {
        break missingId;
      }

      id = R.id.tv_number_ques;
      AppCompatTextView tvNumberQues = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberQues == null) {
        break missingId;
      }

      id = R.id.tv_number_score;
      AppCompatTextView tvNumberScore = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberScore == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is unchecked: a root that is not a ConstraintLayout throws ClassCastException
      // here, after the fifteen lookups above succeed and before viewTitle is looked up.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      id = R.id.view_title;
      ConstraintLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.view_title_2;
      ConstraintLayout viewTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is passed twice, once as
      // rootView and once as viewContainer.
      return new FragmentRecapContent3Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineLeft, guidelineRight, guidelineTop, ivClose, ivImage, tvCompletedExam, tvContent,
          tvContent2, tvHighestScore, tvNumberPage, tvNumberQues, tvNumberScore, tvShare, tvTitle,
          viewContainer, viewTitle, viewTitle2);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return contract, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
