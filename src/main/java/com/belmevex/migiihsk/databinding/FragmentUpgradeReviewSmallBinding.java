/*
 * Binds the fragment_upgrade_review_small layout, whose root is a RelativeLayout, to one image
 * view and two text views. inflate creates the tree and passes its root to bind. bind finds each
 * child under that root and returns a binding only if all of them exist, and otherwise throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentUpgradeReviewSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReview;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, with bind as its only caller, so each field is a view that was actually found.
   */
  private FragmentUpgradeReviewSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReview, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivReview = ivReview;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeReviewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the layout's root are not applied. The caller
    // supplies layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpgradeReviewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view as the return value. Passing parent still gives it
    // parent-based layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_upgrade_review_small, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpgradeReviewSmallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_review;
      ImageView ivReview = ViewBindings.findChildViewById(rootView, id);
      if (ivReview == null) {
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

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException if it
      // is not.
      return new FragmentUpgradeReviewSmallBinding((RelativeLayout) rootView, ivReview, tvContent,
          tvTitle);
    }
    // id is the last ID assigned before the break, so the error names the first missing view in
    // lookup order. Example: if iv_review and tv_content exist but tv_title is missing, tv_title
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
