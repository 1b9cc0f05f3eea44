/*
 * Binds the item_feedback_user layout: a RelativeLayout root, five star images, a circular user
 * image from the CircleImageView library, date and vote rows, and text views for content, date,
 * name and a number. inflate inflates the layout and may attach it to a parent. It then passes the
 * result to bind, which resolves each view by id and throws on the first one missing. Unlike the
 * other item bindings here, the root itself is exposed as the public cardItemUserFeedback field,
 * so that field and getRoot refer to the same view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFeedbackUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout cardItemUserFeedback;

  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  /**
   * A CircleImageView, so the layout must declare this library class for the lookup to return a
   * usable view.
   */
  @NonNull
  public final CircleImageView imgUserFeedback;

  @NonNull
  public final LinearLayout lineDate;

  @NonNull
  public final LinearLayout lineVote;

  @NonNull
  public final LinearLayout lineVote1;

  @NonNull
  public final TextView txtContentFeedback;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtNameuserFeedback;

  @NonNull
  public final TextView txtNumberStart;

  /**
   * Receives the root twice, once as rootView and once as cardItemUserFeedback; only bind calls
   * it.
   */
  private ItemFeedbackUserBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardItemUserFeedback, @NonNull ImageView imgStar1,
      @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4,
      @NonNull ImageView imgStar5, @NonNull CircleImageView imgUserFeedback,
      @NonNull LinearLayout lineDate, @NonNull LinearLayout lineVote,
      @NonNull LinearLayout lineVote1, @NonNull TextView txtContentFeedback,
      @NonNull TextView txtDate, @NonNull TextView txtNameuserFeedback,
      @NonNull TextView txtNumberStart) {
    this.rootView = rootView;
    this.cardItemUserFeedback = cardItemUserFeedback;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.imgUserFeedback = imgUserFeedback;
    this.lineDate = lineDate;
    this.lineVote = lineVote;
    this.lineVote1 = lineVote1;
    this.txtContentFeedback = txtContentFeedback;
    this.txtDate = txtDate;
    this.txtNameuserFeedback = txtNameuserFeedback;
    this.txtNumberStart = txtNumberStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent params, no attachment.
   */
  @NonNull
  public static ItemFeedbackUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; the next step attaches the root if
    // requested.
    View root = inflater.inflate(R.layout.item_feedback_user, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the star images first, then the user image, rows and text views, and stops at the first
   * absent one.
   */
  @NonNull
  public static ItemFeedbackUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException at once rather than a missing-view error.
      RelativeLayout cardItemUserFeedback = (RelativeLayout) rootView;
      // From here each break leaves the block with id still naming the view that could not be
      // found.
      id = R.id.img_star1;
      ImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star2;
      ImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star3;
      ImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star4;
      ImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star5;
      ImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.img_user_feedback;
      CircleImageView imgUserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imgUserFeedback == null) {
        break missingId;
      }

      id = R.id.line_date;
      LinearLayout lineDate = ViewBindings.findChildViewById(rootView, id);
      if (lineDate == null) {
        break missingId;
      }

      id = R.id.line_vote;
      LinearLayout lineVote = ViewBindings.findChildViewById(rootView, id);
      if (lineVote == null) {
        break missingId;
      }

      id = R.id.line_vote_1;
      LinearLayout lineVote1 = ViewBindings.findChildViewById(rootView, id);
      if (lineVote1 == null) {
        break missingId;
      }

      id = R.id.txt_content_feedback;
      TextView txtContentFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtContentFeedback == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_nameuser_feedback;
      TextView txtNameuserFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtNameuserFeedback == null) {
        break missingId;
      }

      id = R.id.txt_number_start;
      TextView txtNumberStart = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberStart == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both arguments are the same
      // view.
      return new ItemFeedbackUserBinding((RelativeLayout) rootView, cardItemUserFeedback, imgStar1,
          imgStar2, imgStar3, imgStar4, imgStar5, imgUserFeedback, lineDate, lineVote, lineVote1,
          txtContentFeedback, txtDate, txtNameuserFeedback, txtNumberStart);
    }
    // For example, if img_star4 is missing, id is R.id.img_star4, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
