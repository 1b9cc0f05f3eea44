/*
 * Wraps the item_expand layout, a RelativeLayout root holding three CardView buttons, a
 * LinearLayoutCompat header, an arrow, a transfer area, the linearMore container, a RecyclerView
 * and a title. Both inflate overloads inflate the layout and then call bind. bind looks up every
 * required child by id and builds the binding through the private constructor, so all of its
 * public fields are non-null.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCall;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnMessenger;

  /**
   * Here the header is a LinearLayoutCompat, so code written against the beginner binding's
   * RelativeLayout header cannot use this field unchanged.
   */
  @NonNull
  public final LinearLayoutCompat cardHead;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout layoutTransfer;

  @NonNull
  public final LinearLayout linearMore;

  /**
   * Only the view is bound; any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView rvMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, after every view has been found.
   */
  private ItemExpandBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCall,
      @NonNull CardView btnEmail, @NonNull CardView btnMessenger,
      @NonNull LinearLayoutCompat cardHead, @NonNull ImageView ivArrow,
      @NonNull LinearLayout layoutTransfer, @NonNull LinearLayout linearMore,
      @NonNull RecyclerView rvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnEmail = btnEmail;
    this.btnMessenger = btnMessenger;
    this.cardHead = cardHead;
    this.ivArrow = ivArrow;
    this.layoutTransfer = layoutTransfer;
    this.linearMore = linearMore;
    this.rvMore = rvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachment is left to the step below.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields, and the first null ends the search.
   */
  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block with id naming the view that failed, and control falls through to
    // the throw.
    missingId: {
      id = R.id.btn_call;
      CardView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_messenger;
      CardView btnMessenger = ViewBindings.findChildViewById(rootView, id);
      if (btnMessenger == null) {
        break missingId;
      }

      id = R.id.card_head;
      LinearLayoutCompat cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_transfer;
      LinearLayout layoutTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransfer == null) {
        break missingId;
      }

      id = R.id.linear_more;
      LinearLayout linearMore = ViewBindings.findChildViewById(rootView, id);
      if (linearMore == null) {
        break missingId;
      }

      id = R.id.rv_more;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemExpandBinding((RelativeLayout) rootView, btnCall, btnEmail, btnMessenger,
          cardHead, ivArrow, layoutTransfer, linearMore, rvMore, tvTitle);
    }
    // If btn_email is absent, for instance, id is R.id.btn_email, and the message names that view
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
