/*
 * Wraps the views of fragment_result_practice_exam_online in a final class implementing
 * ViewBinding, with no data-binding machinery. inflate creates the view tree and passes it to
 * bind, which looks up sixteen views by id and either builds the binding or throws naming the
 * first view it could not find. The root must be a ConstraintLayout; getRoot returns it for the
 * caller to place on screen.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentResultPracticeExamOnlineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCertificate;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final FrameLayout frameCard;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final FrameLayout layoutPb;

  @NonNull
  public final CardView layoutTitle;

  @NonNull
  public final LinearLayoutCompat linearGetCertificate;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final TextView tvBox;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentResultPracticeExamOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCertificate, @NonNull TextView btnContinue,
      @NonNull CardView cardContinue, @NonNull FrameLayout frameCard, @NonNull ImageView ivResult,
      @NonNull FrameLayout layoutPb, @NonNull CardView layoutTitle,
      @NonNull LinearLayoutCompat linearGetCertificate, @NonNull ProgressBar pbResult,
      @NonNull TextView tvBox, @NonNull TextView tvPercent, @NonNull TextView tvResult,
      @NonNull TextView tvTitle, @NonNull TextView tvTopic, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCertificate = btnCertificate;
    this.btnContinue = btnContinue;
    this.cardContinue = cardContinue;
    this.frameCard = frameCard;
    this.ivResult = ivResult;
    this.layoutPb = layoutPb;
    this.layoutTitle = layoutTitle;
    this.linearGetCertificate = linearGetCertificate;
    this.pbResult = pbResult;
    this.tvBox = tvBox;
    this.tvPercent = tvPercent;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultPracticeExamOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach: the inflated root gets no layout parameters from a
    // parent and must be added to one by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultPracticeExamOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that inflate returns the layout's own root rather than
    // the parent; attaching is then done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_result_practice_exam_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultPracticeExamOnlineBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Each lookup searches within rootView for the id and casts the result to the expected view
      // type. For example, if tv_box is absent, the lookups from btn_back through pb_result
      // succeed, id is left holding R.id.tv_box, and the exception below names that view.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_certificate;
      TextView btnCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btnCertificate == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.frame_card;
      FrameLayout frameCard = ViewBindings.findChildViewById(rootView, id);
      if (frameCard == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layout_pb;
      FrameLayout layoutPb = ViewBindings.findChildViewById(rootView, id);
      if (layoutPb == null) {
        break missingId;
      }

      id = R.id.layout_title;
      CardView layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.linear_get_certificate;
      LinearLayoutCompat linearGetCertificate = ViewBindings.findChildViewById(rootView, id);
      if (linearGetCertificate == null) {
        break missingId;
      }

      id = R.id.pb_result;
      ProgressBar pbResult = ViewBindings.findChildViewById(rootView, id);
      if (pbResult == null) {
        break missingId;
      }

      id = R.id.tv_box;
      TextView tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // view passed in is not a ConstraintLayout.
      return new FragmentResultPracticeExamOnlineBinding((ConstraintLayout) rootView, btnBack,
          btnCertificate, btnContinue, cardContinue, frameCard, ivResult, layoutPb, layoutTitle,
          linearGetCertificate, pbResult, tvBox, tvPercent, tvResult, tvTitle, tvTopic, tvType);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the view's resource name rather than a number; an id with no resource makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
