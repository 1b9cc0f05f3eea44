/*
 * Binds the views of the fragment_recap_content6 layout to typed final fields, so callers can
 * reach each child without looking it up themselves. Both inflate overloads inflate the layout and
 * pass the new root to bind. bind finds every required child by id and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it builds one immutable
 * instance through the private constructor. The root also serves as viewContainer, and getRoot
 * returns it so the host can attach or show it.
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

/**
 * Every field is set once in the constructor and is non-null by construction, because bind throws
 * before constructing if any view is absent.
 */
public final class FragmentRecapContent6Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as
   * viewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four guidelines are required like the other views: if any is missing from the layout, bind
   * throws instead of leaving this field null.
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
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvDays;

  @NonNull
  public final AppCompatTextView tvExam;

  @NonNull
  public final AppCompatTextView tvExamOnl;

  @NonNull
  public final AppCompatTextView tvNumberDays;

  @NonNull
  public final AppCompatTextView tvNumberExam;

  @NonNull
  public final AppCompatTextView tvNumberExamOnl;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvNumberPractice;

  @NonNull
  public final AppCompatTextView tvPractice;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentRecapContent6Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvContent2, @NonNull AppCompatTextView tvDays,
      @NonNull AppCompatTextView tvExam, @NonNull AppCompatTextView tvExamOnl,
      @NonNull AppCompatTextView tvNumberDays, @NonNull AppCompatTextView tvNumberExam,
      @NonNull AppCompatTextView tvNumberExamOnl, @NonNull AppCompatTextView tvNumberPage,
      @NonNull AppCompatTextView tvNumberPractice, @NonNull AppCompatTextView tvPractice,
      @NonNull AppCompatTextView tvShare, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvContent2 = tvContent2;
    this.tvDays = tvDays;
    this.tvExam = tvExam;
    this.tvExamOnl = tvExamOnl;
    this.tvNumberDays = tvNumberDays;
    this.tvNumberExam = tvNumberExam;
    this.tvNumberExamOnl = tvNumberExamOnl;
    this.tvNumberPage = tvNumberPage;
    this.tvNumberPractice = tvNumberPractice;
    this.tvPractice = tvPractice;
    this.tvShare = tvShare;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from one and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentRecapContent6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static FragmentRecapContent6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false here. With true, LayoutInflater would return the parent instead of the
    // layout root, and bind would search the wrong view; attaching is done below with addView.
    View root = inflater.inflate(R.layout.fragment_recap_content6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent6Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field declaration order, starting with guideline_bot, so when several views
      // are absent only the first in this order is reported.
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

      id = R.id.tv_content_2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_days;
      AppCompatTextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_exam;
      AppCompatTextView tvExam = ViewBindings.findChildViewById(rootView, id);
      if (tvExam == null) {
        break missingId;
      }

      id = R.id.tv_exam_onl;
      AppCompatTextView tvExamOnl = ViewBindings.findChildViewById(rootView, id);
      if (tvExamOnl == null) {
        break missingId;
      }

      id = R.id.tv_number_days;
      AppCompatTextView tvNumberDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberDays == null) {
        break missingId;
      }

      id = R.id.tv_number_exam;
      AppCompatTextView tvNumberExam = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberExam == null) {
        break missingId;
      }

      id = R.id.tv_number_exam_onl;
      AppCompatTextView tvNumberExamOnl = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberExamOnl == null) {
        break missingId;
      }

      id = R.id.tv_number_page;
      AppCompatTextView tvNumberPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPage == null) {
        break missingId;
      }

      id = R.id.tv_number_practice;
      AppCompatTextView tvNumberPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPractice == null) {
        break missingId;
      }

      id = R.id.tv_practice;
      AppCompatTextView tvPractice = ViewBindings.findChildViewById(rootView, id);
      if (tvPractice == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only after all seventeen child lookups have returned non-null views.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentRecapContent6Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineLeft, guidelineRight, guidelineTop, ivClose, ivImage, tvContent2, tvDays, tvExam,
          tvExamOnl, tvNumberDays, tvNumberExam, tvNumberExamOnl, tvNumberPage, tvNumberPractice,
          tvPractice, tvShare, viewContainer);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry. For
    // example, if tv_days is absent, the checks stop right after tv_content_2 succeeds, and the
    // message ends in id/tv_days.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking any listed view breaks at bind time, not later when one
    // of its fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
