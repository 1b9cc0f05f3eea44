/*
 * Wraps the views of the dialog_rating_premium layout, whose root is a CardView, in typed final
 * fields. inflate inflates that layout and passes the root to bind. bind checks six child IDs one
 * after another and returns a binding only when all of them resolve. The first ID that does not
 * resolve ends binding with a NullPointerException naming it. The private constructor means
 * instances come only from bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogRatingPremiumBinding implements ViewBinding {
  /**
   * Root card of the layout, returned by getRoot; the cast in bind requires the root to be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnRateNow;

  @NonNull
  public final TextView btnSkip;

  /**
   * Found as a CardView; if the view with this ID is of another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CardView cardRatingNow;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogRatingPremiumBinding(@NonNull CardView rootView, @NonNull TextView btnRateNow,
      @NonNull TextView btnSkip, @NonNull CardView cardRatingNow, @NonNull ImageView ivTitle,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRateNow = btnRateNow;
    this.btnSkip = btnSkip;
    this.cardRatingNow = cardRatingNow;
    this.ivTitle = ivTitle;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below attaches instead, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rating_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingPremiumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // Lookups run in field order, each recording its ID in id before searching. If
      // card_rating_now is missing, btn_rate_now and btn_skip have been found and the error names
      // card_rating_now.
      id = R.id.btn_rate_now;
      TextView btnRateNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRateNow == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.card_rating_now;
      CardView cardRatingNow = ViewBindings.findChildViewById(rootView, id);
      if (cardRatingNow == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when none of the six lookups broke out of the block.
      return new DialogRatingPremiumBinding((CardView) rootView, btnRateNow, btnSkip, cardRatingNow,
          ivTitle, tvContent, tvTitle);
    }
    // Reports the missing view by its resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
