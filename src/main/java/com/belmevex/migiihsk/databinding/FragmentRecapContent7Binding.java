/*
 * Binds the views of the fragment_recap_content7 layout, which holds ten guidelines, three images
 * and four texts, to typed final fields. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up each required child under the root in a fixed order and stops at
 * the first one it cannot find, throwing with that id's resource name. If all are present, it
 * builds the single immutable instance, whose root is also exposed as viewContainer.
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
 * Instances exist only after a successful bind, so no field here is ever null and none can be
 * reassigned.
 */
public final class FragmentRecapContent7Binding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; viewContainer refers to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are found by id just like visible views, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guidelineBot;

  @NonNull
  public final Guideline guidelineBot2;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineLeft2;

  @NonNull
  public final Guideline guidelineLeft3;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineRight3;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineTop2;

  @NonNull
  public final Guideline guidelineTop3;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivImage2;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvNumberPage;

  @NonNull
  public final AppCompatTextView tvShare;

  /**
   * Filled by casting the root in bind, not by an id lookup, so a layout with no child of this id
   * still binds.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Only bind calls this, after checking each view argument against null.
   */
  private FragmentRecapContent7Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineBot, @NonNull Guideline guidelineBot2,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineLeft2,
      @NonNull Guideline guidelineLeft3, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineRight3, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineTop2, @NonNull Guideline guidelineTop3,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivImage2, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContent3, @NonNull AppCompatTextView tvNumberPage,
      @NonNull AppCompatTextView tvShare, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.guidelineBot = guidelineBot;
    this.guidelineBot2 = guidelineBot2;
    this.guidelineLeft = guidelineLeft;
    this.guidelineLeft2 = guidelineLeft2;
    this.guidelineLeft3 = guidelineLeft3;
    this.guidelineRight = guidelineRight;
    this.guidelineRight3 = guidelineRight3;
    this.guidelineTop = guidelineTop;
    this.guidelineTop2 = guidelineTop2;
    this.guidelineTop3 = guidelineTop3;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivImage2 = ivImage2;
    this.tvContent = tvContent;
    this.tvContent3 = tvContent3;
    this.tvNumberPage = tvNumberPage;
    this.tvShare = tvShare;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static FragmentRecapContent7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is needed whenever attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static FragmentRecapContent7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when attaching, because LayoutInflater would then return the
    // parent rather than the new root. The parent is still supplied so the root's layout params
    // are built from it before addView below.
    View root = inflater.inflate(R.layout.fragment_recap_content7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecapContent7Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order here matches the field declarations, beginning with guideline_bot. Only the
      // earliest missing view in this order ends up in the exception.
      id = R.id.guideline_bot;
      Guideline guidelineBot = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot == null) {
        break missingId;
      }

      id = R.id.guideline_bot_2;
      Guideline guidelineBot2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot2 == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_left_2;
      Guideline guidelineLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft2 == null) {
        break missingId;
      }

      id = R.id.guideline_left_3;
      Guideline guidelineLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft3 == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_right_3;
      Guideline guidelineRight3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight3 == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_top_2;
      Guideline guidelineTop2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop2 == null) {
        break missingId;
      }

      id = R.id.guideline_top_3;
      Guideline guidelineTop3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop3 == null) {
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

      // ivImage and ivImage2 are separate required views, so dropping either one from the layout
      // fails the bind.
      id = R.id.iv_image_2;
      AppCompatImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_number_page;
      AppCompatTextView tvNumberPage = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPage == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups above have found their views.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentRecapContent7Binding((ConstraintLayout) rootView, guidelineBot,
          guidelineBot2, guidelineLeft, guidelineLeft2, guidelineLeft3, guidelineRight,
          guidelineRight3, guidelineTop, guidelineTop2, guidelineTop3, ivClose, ivImage, ivImage2,
          tvContent, tvContent3, tvNumberPage, tvShare, viewContainer);
    }
    // Converts the failed id into a name such as package:id/guideline_left_3. For example, that is
    // the result when guideline_left_2 was found but guideline_left_3 was not, leaving id on
    // R.id.guideline_left_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so a layout that lacks a listed view fails immediately, instead of when
    // a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
