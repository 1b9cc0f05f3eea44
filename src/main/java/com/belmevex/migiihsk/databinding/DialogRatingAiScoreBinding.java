/*
 * Wraps the views of the dialog_rating_ai_score layout, rooted at a RelativeLayout, in typed final
 * fields. inflate inflates that layout and hands its root to bind. bind looks up seven children by
 * ID and creates the binding once all are present. One field, relativeContent, is not looked up at
 * all; it is the root view itself. A missing child makes bind throw a NullPointerException that
 * names the ID.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogRatingAiScoreBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to RelativeLayout, so a different root
   * class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final AppCompatImageView ivTitle;

  /**
   * Same object as rootView, since bind passes the root for both; changing one changes what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout viewContainer;

  private DialogRatingAiScoreBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4,
      @NonNull AppCompatImageView ivStar5, @NonNull AppCompatImageView ivTitle,
      @NonNull RelativeLayout relativeContent, @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.ivTitle = ivTitle;
    this.relativeContent = relativeContent;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingAiScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingAiScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves attaching to addView below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_rating_ai_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingAiScoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // Stars are checked from 1 to 5, then the title. If stars 3 and 4 are both missing, the
      // error names iv_star_3, because the break fires at the first absent view.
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

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // The root already carries the relative_content role, so it is cast directly instead of
      // searched for; there is no null check and id is not updated, so a missing-view error can
      // never name this field.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.view_container;
      // The lookup result is cast to RelativeLayout on assignment, so a view of another class with
      // this ID throws ClassCastException.
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      return new DialogRatingAiScoreBinding((RelativeLayout) rootView, ivStar1, ivStar2, ivStar3,
          ivStar4, ivStar5, ivTitle, relativeContent, viewContainer);
    }
    // Converts the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
