/*
 * Wraps the item_expand_beginner layout in typed, final view references: a RelativeLayout root
 * with a header, arrow, title, the linearMore container and five numbered image and text pairs.
 * Both inflate overloads end in bind, which looks up each child by id and passes them all to the
 * private constructor. A caller can also pass bind a root inflated elsewhere. A finished binding
 * has no null fields, so a holder can keep it and reuse the views without looking them up again.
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

public final class ItemExpandBeginnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardHead;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivContent2;

  @NonNull
  public final ImageView ivContent3;

  @NonNull
  public final ImageView ivContent4;

  @NonNull
  public final ImageView ivContent5;

  @NonNull
  public final LinearLayout linearMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already looked up every argument and
   * checked it for null.
   */
  private ItemExpandBeginnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardHead, @NonNull ImageView ivArrow, @NonNull ImageView ivContent,
      @NonNull ImageView ivContent2, @NonNull ImageView ivContent3, @NonNull ImageView ivContent4,
      @NonNull ImageView ivContent5, @NonNull LinearLayout linearMore, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3, @NonNull TextView tvContent4,
      @NonNull TextView tvContent5, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardHead = cardHead;
    this.ivArrow = ivArrow;
    this.ivContent = ivContent;
    this.ivContent2 = ivContent2;
    this.ivContent3 = ivContent3;
    this.ivContent4 = ivContent4;
    this.ivContent5 = ivContent5;
    this.linearMore = linearMore;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root passed to bind, typed as RelativeLayout because bind cast it to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemExpandBeginnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent build layout params for the root's layout_
    // attributes while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.item_expand_beginner, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first missing one, so only one failure is
   * reported even if several views are absent.
   */
  @NonNull
  public static ItemExpandBeginnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw, with id still holding the view that failed.
    missingId: {
      id = R.id.card_head;
      RelativeLayout cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_content_2;
      ImageView ivContent2 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2 == null) {
        break missingId;
      }

      id = R.id.iv_content_3;
      ImageView ivContent3 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent3 == null) {
        break missingId;
      }

      id = R.id.iv_content_4;
      ImageView ivContent4 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent4 == null) {
        break missingId;
      }

      id = R.id.iv_content_5;
      ImageView ivContent5 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent5 == null) {
        break missingId;
      }

      id = R.id.linear_more;
      LinearLayout linearMore = ViewBindings.findChildViewById(rootView, id);
      if (linearMore == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root makes this cast throw ClassCastException
      // after all lookups have succeeded.
      return new ItemExpandBeginnerBinding((RelativeLayout) rootView, cardHead, ivArrow, ivContent,
          ivContent2, ivContent3, ivContent4, ivContent5, linearMore, tvContent, tvContent2,
          tvContent3, tvContent4, tvContent5, tvTitle);
    }
    // For example, if iv_content_3 is absent, id is R.id.iv_content_3, and getResourceName gives
    // the package:id/iv_content_3 form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
