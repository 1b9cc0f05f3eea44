/*
 * Gives typed, non-null access to the root RelativeLayout of item_kind_practice and seven views in
 * it: a FrameLayout, two image views, a ProgressBar and three TextViews. The inflate overloads
 * inflate the layout and delegate to bind, which can also wrap a view inflated elsewhere. bind
 * checks the child ids in a fixed order and returns a binding only when all are found, throwing
 * for the first missing one. itemView and rootView hold the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemKindPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameProgress;

  /**
   * Same object as rootView; bind casts the root for it instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final ImageView ivLock;

  /**
   * Typed as AppCompatImageView, narrower than the ImageView used for ivLock, so the view under
   * iv_tag_ai must be of that class.
   */
  @NonNull
  public final AppCompatImageView ivTagAi;

  @NonNull
  public final ProgressBar pbComplete;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCorrectTest;

  @NonNull
  public final TextView tvTopic;

  private ItemKindPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameProgress, @NonNull RelativeLayout itemView,
      @NonNull ImageView ivLock, @NonNull AppCompatImageView ivTagAi,
      @NonNull ProgressBar pbComplete, @NonNull TextView tvComplete,
      @NonNull TextView tvCorrectTest, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.frameProgress = frameProgress;
    this.itemView = itemView;
    this.ivLock = ivLock;
    this.ivTagAi = ivTagAi;
    this.pbComplete = pbComplete;
    this.tvComplete = tvComplete;
    this.tvCorrectTest = tvCorrectTest;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKindPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKindPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kind_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKindPracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      // The root cast comes after the frame_progress lookup, so a layout missing frame_progress
      // reports that id even if its root is not a RelativeLayout. Otherwise, a wrong root type
      // throws a ClassCastException here, before iv_lock is checked.
      RelativeLayout itemView = (RelativeLayout) rootView;

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_tag_ai;
      AppCompatImageView ivTagAi = ViewBindings.findChildViewById(rootView, id);
      if (ivTagAi == null) {
        break missingId;
      }

      id = R.id.pb_complete;
      ProgressBar pbComplete = ViewBindings.findChildViewById(rootView, id);
      if (pbComplete == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_correct_test;
      TextView tvCorrectTest = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectTest == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemKindPracticeBinding((RelativeLayout) rootView, frameProgress, itemView,
          ivLock, ivTagAi, pbComplete, tvComplete, tvCorrectTest, tvTopic);
    }
    // Reached only by a break, with id still holding the last id assigned. For example, a missing
    // tv_correct_test after tv_complete was found reports tv_correct_test, and tv_topic is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
