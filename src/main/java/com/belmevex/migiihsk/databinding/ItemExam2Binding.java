/*
 * Binds the item_exam_2 layout, a CardView root with fourteen required children, to typed fields.
 * Either inflate overload inflates the layout and hands the tree to bind. bind finds the children
 * one by one in declaration order and constructs the binding only when all fourteen exist;
 * otherwise it throws a NullPointerException naming the first absent id. Callers therefore get
 * either a fully populated binding or an exception, never a partial one.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemExam2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This view and the two button fields below are all CardViews, the same type as the root. They
   * are separate children looked up by id, not the root itself.
   */
  @NonNull
  public final CardView bgTvPoint;

  @NonNull
  public final CardView btnContinue;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final AppCompatImageView ivPdf;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvNoPointWriting;

  @NonNull
  public final TextView tvPassScore;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View view;

  /**
   * Each argument arrives already checked for null by bind; the constructor only stores them.
   */
  private ItemExam2Binding(@NonNull CardView rootView, @NonNull CardView bgTvPoint,
      @NonNull CardView btnContinue, @NonNull CardView btnStart, @NonNull ImageView ivLock,
      @NonNull ImageView ivNew, @NonNull AppCompatImageView ivPdf, @NonNull TextView tvContinue,
      @NonNull TextView tvName, @NonNull AppCompatTextView tvNoPointWriting,
      @NonNull TextView tvPassScore, @NonNull TextView tvPoint, @NonNull TextView tvStart,
      @NonNull TextView tvTime, @NonNull View view) {
    this.rootView = rootView;
    this.bgTvPoint = bgTvPoint;
    this.btnContinue = btnContinue;
    this.btnStart = btnStart;
    this.ivLock = ivLock;
    this.ivNew = ivNew;
    this.ivPdf = ivPdf;
    this.tvContinue = tvContinue;
    this.tvName = tvName;
    this.tvNoPointWriting = tvNoPointWriting;
    this.tvPassScore = tvPassScore;
    this.tvPoint = tvPoint;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExam2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExam2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, parent is used directly by
    // addView and must not be null.
    View root = inflater.inflate(R.layout.item_exam_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExam2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.bg_tv_point;
      CardView bgTvPoint = ViewBindings.findChildViewById(rootView, id);
      if (bgTvPoint == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      CardView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_pdf;
      AppCompatImageView ivPdf = ViewBindings.findChildViewById(rootView, id);
      if (ivPdf == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_point_writing;
      AppCompatTextView tvNoPointWriting = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPointWriting == null) {
        break missingId;
      }

      id = R.id.tv_pass_score;
      TextView tvPassScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPassScore == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget type under this id satisfies the binding.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups returned non-null. The CardView cast fails with
      // ClassCastException if the layout root is another type.
      return new ItemExam2Binding((CardView) rootView, bgTvPoint, btnContinue, btnStart, ivLock,
          ivNew, ivPdf, tvContinue, tvName, tvNoPointWriting, tvPassScore, tvPoint, tvStart, tvTime,
          view);
    }
    // Converts the id left by the break into its resource name for the exception message, for
    // example the entry for tv_time if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
