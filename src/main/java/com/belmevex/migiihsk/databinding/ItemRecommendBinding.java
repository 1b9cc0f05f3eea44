/*
 * Gives typed access to item_recommend, whose root is a CardView holding an inner card, two
 * images, a progress bar and a text view. The root is exposed both through getRoot and as
 * cardParent, which is the same object. Inflating creates the tree, and bind checks the five
 * children in order, throwing a NullPointerException that names the first one absent. A binding is
 * produced only when every view is present, and its fields never change afterwards.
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

/**
 * Holds typed references to the views of item_recommend.
 */
public final class ItemRecommendBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final CardView cardRecommend;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final ProgressBar pbRecommend;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Private; bind calls it with rootView and cardParent set to the same CardView.
   */
  private ItemRecommendBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull CardView cardRecommend, @NonNull ImageView ivLock, @NonNull ImageView ivRecommend,
      @NonNull ProgressBar pbRecommend, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.cardRecommend = cardRecommend;
    this.ivLock = ivLock;
    this.ivRecommend = ivRecommend;
    this.pbRecommend = pbRecommend;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters at inflation time. The card is added to parent
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardParent is the root cast rather than a lookup, so a root that is not a CardView throws
      // ClassCastException here, before any child is checked.
      CardView cardParent = (CardView) rootView;

      // Each lookup sets id first, so the error after a break names the view that was missing.
      // With card_recommend and iv_lock present but iv_recommend absent, id ends as
      // R.id.iv_recommend, and pb_recommend and tv_recommend are skipped.
      id = R.id.card_recommend;
      CardView cardRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cardRecommend == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.pb_recommend;
      ProgressBar pbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (pbRecommend == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      return new ItemRecommendBinding((CardView) rootView, cardParent, cardRecommend, ivLock,
          ivRecommend, pbRecommend, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
