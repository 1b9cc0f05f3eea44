/*
 * Inflates the route practice preparation layout and keeps typed references to its root
 * RelativeLayout and sixteen child views, all held in final fields. Both inflate overloads funnel
 * into bind, and bind is the only caller of the private constructor. bind looks up each child by
 * id in a fixed order and builds the object only when every lookup succeeds; otherwise it throws
 * with the missing view's resource name. No state is shared between instances, and the fields
 * never change after construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;

public final class FragmentRoutePreparePracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final CardView cardStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPrepare;

  @NonNull
  public final LinearLayout layoutCountTime;

  @NonNull
  public final CardView layoutDesc;

  @NonNull
  public final LinearLayout layoutNumber;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final SwitchCompat scCountTime;

  @NonNull
  public final SpinnerTextView spQuestion;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionDesc;

  @NonNull
  public final TextView tvQuestionDescEn;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  private FragmentRoutePreparePracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardReload, @NonNull CardView cardStart, @NonNull ImageView ivBack,
      @NonNull ImageView ivPrepare, @NonNull LinearLayout layoutCountTime,
      @NonNull CardView layoutDesc, @NonNull LinearLayout layoutNumber,
      @NonNull ProgressBar pbLoading, @NonNull SwitchCompat scCountTime,
      @NonNull SpinnerTextView spQuestion, @NonNull TextView tvError, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionDesc, @NonNull TextView tvQuestionDescEn,
      @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cardReload = cardReload;
    this.cardStart = cardStart;
    this.ivBack = ivBack;
    this.ivPrepare = ivPrepare;
    this.layoutCountTime = layoutCountTime;
    this.layoutDesc = layoutDesc;
    this.layoutNumber = layoutNumber;
    this.pbLoading = pbLoading;
    this.scCountTime = scCountTime;
    this.spQuestion = spQuestion;
    this.tvError = tvError;
    this.tvQuestion = tvQuestion;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvQuestionDescEn = tvQuestionDescEn;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutePreparePracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout_ attributes have no container to resolve against
    // and nothing is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutePreparePracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false even when attachToParent is true: parent is still passed so the
    // root's layout params are resolved against it, and the attach is done by hand below so that
    // root stays the inflated layout rather than the parent that inflate would return on attach.
    View root = inflater.inflate(R.layout.fragment_route_prepare_practice, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePreparePracticeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that a null result leaves the block with that view's id,
      // not the one before it. Checking stops at the first miss: if card_reload is found but
      // card_start is not, id holds R.id.card_start and none of the later fourteen views are
      // looked up.
      id = R.id.card_reload;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but an incompatible class throws ClassCastException instead of breaking out.
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.card_start;
      CardView cardStart = ViewBindings.findChildViewById(rootView, id);
      if (cardStart == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_prepare;
      ImageView ivPrepare = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepare == null) {
        break missingId;
      }

      id = R.id.layout_count_time;
      LinearLayout layoutCountTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountTime == null) {
        break missingId;
      }

      id = R.id.layout_desc;
      CardView layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layout_number;
      LinearLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.sc_count_time;
      SwitchCompat scCountTime = ViewBindings.findChildViewById(rootView, id);
      if (scCountTime == null) {
        break missingId;
      }

      id = R.id.sp_question;
      SpinnerTextView spQuestion = ViewBindings.findChildViewById(rootView, id);
      if (spQuestion == null) {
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

      id = R.id.tv_question_desc;
      TextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      id = R.id.tv_question_desc_en;
      TextView tvQuestionDescEn = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDescEn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast of the root to RelativeLayout
      // comes after them, so a missing child is reported before a wrong root type.
      return new FragmentRoutePreparePracticeBinding((RelativeLayout) rootView, cardReload,
          cardStart, ivBack, ivPrepare, layoutCountTime, layoutDesc, layoutNumber, pbLoading,
          scCountTime, spQuestion, tvError, tvQuestion, tvQuestionDesc, tvQuestionDescEn, tvTime,
          tvType);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // names the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
