/*
 * Holds references to the views of the dialog_scoring_writing_ai_result layout: two
 * AppCompatTextViews, btnLater and btnShowResult, an AppCompatImageView, a nested RelativeLayout
 * and a LinearLayoutCompat. relativeContent is not looked up; it is the root RelativeLayout
 * itself, so it and getRoot return the same object. inflate builds the tree and passes it to bind,
 * which throws naming the first missing id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogScoringWritingAiResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnLater;

  @NonNull
  public final AppCompatTextView btnShowResult;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final LinearLayoutCompat viewYellow;

  /**
   * Called only from bind after every child has been resolved; rootView and relativeContent arrive
   * as the same object.
   */
  private DialogScoringWritingAiResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnLater, @NonNull AppCompatTextView btnShowResult,
      @NonNull AppCompatImageView ivTitle, @NonNull RelativeLayout relativeContent,
      @NonNull RelativeLayout viewContainer, @NonNull LinearLayoutCompat viewYellow) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnShowResult = btnShowResult;
    this.ivTitle = ivTitle;
    this.relativeContent = relativeContent;
    this.viewContainer = viewContainer;
    this.viewYellow = viewYellow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoringWritingAiResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent as true needs a non-null parent, since the root is added with addView after
   * inflating; the parent otherwise only supplies layout params.
   */
  @NonNull
  public static DialogScoringWritingAiResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scoring_writing_ai_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss, and id keeps the failing id for the message.
   */
  @NonNull
  public static DialogScoringWritingAiResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_later;
      AppCompatTextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_show_result;
      AppCompatTextView btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException only after btn_later, btn_show_result and iv_title were found, and a
      // missing one of those is reported first instead.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      // view_container is a separate RelativeLayout below the root, unlike relativeContent, so it
      // needs its own lookup.
      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_yellow;
      LinearLayoutCompat viewYellow = ViewBindings.findChildViewById(rootView, id);
      if (viewYellow == null) {
        break missingId;
      }

      return new DialogScoringWritingAiResultBinding((RelativeLayout) rootView, btnLater,
          btnShowResult, ivTitle, relativeContent, viewContainer, viewYellow);
    }
    // Only a failed lookup reaches here; the resource name in the message names the view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
