/*
 * Binds the item_review_questions layout, whose root is a CardView, to typed fields: a
 * FuriganaTextViewJavaOrigin, two ImageViews, a ProgressBar, three TextViews and a plain View.
 * inflate builds the tree and hands it to bind. bind checks the required children one by one in a
 * fixed order and throws at the first one that is absent, naming it. The root is exposed twice,
 * through getRoot and through itemView, so holders of the binding can reach the card either way.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaOrigin;

public final class ItemReviewQuestionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FuriganaTextViewJavaOrigin frDes;

  /**
   * The same object as the root, not a separate child: bind fills it by casting the root itself.
   */
  @NonNull
  public final CardView itemView;

  @NonNull
  public final ImageView ivKind;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final View viewClick;

  /**
   * Reachable only through bind, after each lookup there has returned a non-null view.
   */
  private ItemReviewQuestionsBinding(@NonNull CardView rootView,
      @NonNull FuriganaTextViewJavaOrigin frDes, @NonNull CardView itemView,
      @NonNull ImageView ivKind, @NonNull ImageView ivSave, @NonNull ProgressBar pbWaiting,
      @NonNull TextView tvId, @NonNull TextView tvKind, @NonNull TextView tvLevel,
      @NonNull View viewClick) {
    this.rootView = rootView;
    this.frDes = frDes;
    this.itemView = itemView;
    this.ivKind = ivKind;
    this.ivSave = ivSave;
    this.pbWaiting = pbWaiting;
    this.tvId = tvId;
    this.tvKind = tvKind;
    this.tvLevel = tvLevel;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point, and attaching happens in the next step. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_review_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewQuestionsBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the first view that was not found.
    int id;
    missingId: {
      id = R.id.fr_des;
      FuriganaTextViewJavaOrigin frDes = ViewBindings.findChildViewById(rootView, id);
      if (frDes == null) {
        break missingId;
      }

      // itemView comes from the root itself with no lookup, so it can never be the id reported as
      // missing. A root that is not a CardView throws ClassCastException here, after fr_des has
      // already been found.
      CardView itemView = (CardView) rootView;

      id = R.id.iv_kind;
      ImageView ivKind = ViewBindings.findChildViewById(rootView, id);
      if (ivKind == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      return new ItemReviewQuestionsBinding((CardView) rootView, frDes, itemView, ivKind, ivSave,
          pbWaiting, tvId, tvKind, tvLevel, viewClick);
    }
    // Example: if iv_save and tv_level are both absent, iv_save is checked first, so the message
    // names iv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
