/*
 * Gives typed references to the views of the item_answer_evaluation layout, whose root is a
 * LinearLayoutCompat. Each inflate overload hands the root to bind. bind finds four children in
 * order and builds the holder only if all exist; otherwise it throws with the first absent id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemAnswerEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icAction;

  /**
   * Found below the root, so it is a separate view from rootView although both are
   * LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat llDown;

  @NonNull
  public final AppCompatTextView tvAnalysis;

  @NonNull
  public final AppCompatTextView tvCriteria;

  private ItemAnswerEvaluationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icAction, @NonNull LinearLayoutCompat llDown,
      @NonNull AppCompatTextView tvAnalysis, @NonNull AppCompatTextView tvCriteria) {
    this.rootView = rootView;
    this.icAction = icAction;
    this.llDown = llDown;
    this.tvAnalysis = tvAnalysis;
    this.tvCriteria = tvCriteria;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without a container for its layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through the addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_answer_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerEvaluationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.ic_action;
      // A view with this id that is not an AppCompatImageView throws ClassCastException, because
      // the lookup's type comes from the variable.
      AppCompatImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ll_down;
      LinearLayoutCompat llDown = ViewBindings.findChildViewById(rootView, id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.tv_analysis;
      AppCompatTextView tvAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_criteria;
      AppCompatTextView tvCriteria = ViewBindings.findChildViewById(rootView, id);
      if (tvCriteria == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the cast throws ClassCastException if the
      // root is not a LinearLayoutCompat.
      return new ItemAnswerEvaluationBinding((LinearLayoutCompat) rootView, icAction, llDown,
          tvAnalysis, tvCriteria);
    }
    // If ic_action and ll_down resolve but tv_analysis does not, id is left at R.id.tv_analysis,
    // whose full name ends the message, and tv_criteria is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
