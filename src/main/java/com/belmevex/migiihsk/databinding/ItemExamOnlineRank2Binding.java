/*
 * Gives typed access to the card, rank image, text views and containers of one inflated ranking
 * row. Both inflate methods end in bind, which looks up each required child in a fixed order and
 * builds the binding only when all six are found. If any lookup returns null, bind stops at that
 * view and throws with its resource name.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemExamOnlineRank2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeStt;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvStt;

  /**
   * Private, so every instance passes the null checks in bind first; rootView and relativeParent
   * receive the same object.
   */
  private ItemExamOnlineRank2Binding(@NonNull RelativeLayout rootView, @NonNull CardView cardBg,
      @NonNull ImageView ivRank, @NonNull RelativeLayout relativeParent,
      @NonNull RelativeLayout relativeStt, @NonNull TextView tvName, @NonNull TextView tvPoint,
      @NonNull TextView tvStt) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.ivRank = ivRank;
    this.relativeParent = relativeParent;
    this.relativeStt = relativeStt;
    this.tvName = tvName;
    this.tvPoint = tvPoint;
    this.tvStt = tvStt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout, so bind's casts must succeed before a caller can get
    // here.
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineRank2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineRank2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root, but attaching is done
    // separately so the binding is built the same way either way; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_exam_online_rank_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamOnlineRank2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and each sets id first; the first child found missing breaks
    // out with id still naming it, so later children are not checked.
    missingId: {
      id = R.id.card_bg;
      CardView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      // Lookups stop at the first missing child, so only that child is reported, even if cardBg
      // and later children are missing too.
      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      // relativeParent is not searched for; it is the root cast to RelativeLayout, and a root of
      // another type throws ClassCastException here.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.relative_stt;
      RelativeLayout relativeStt = ViewBindings.findChildViewById(rootView, id);
      if (relativeStt == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_stt;
      TextView tvStt = ViewBindings.findChildViewById(rootView, id);
      if (tvStt == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what lets every public
      // field be marked non-null.
      return new ItemExamOnlineRank2Binding((RelativeLayout) rootView, cardBg, ivRank,
          relativeParent, relativeStt, tvName, tvPoint, tvStt);
    }
    // Only a break from the block gets here, and id then holds the failed lookup's id;
    // getResourceName turns it into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
