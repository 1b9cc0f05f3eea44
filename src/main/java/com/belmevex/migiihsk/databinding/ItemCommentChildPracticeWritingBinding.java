/*
 * Builds a view holder over the item_comment_child_practice_writing layout with typed references
 * to its avatar, three text views and a bottom view. Both inflate overloads end in bind, which
 * looks up each required id under the root, in field order. It stops at the first id it cannot
 * find and throws with that id's resource name; otherwise it hands every view to the private
 * constructor, so an instance exists only once all five children are found.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentChildPracticeWritingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvNameUser;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View viewBottom;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * there.
   */
  private ItemCommentChildPracticeWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvNameUser, @NonNull AppCompatTextView tvTime,
      @NonNull View viewBottom) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvComment = tvComment;
    this.tvNameUser = tvNameUser;
    this.tvTime = tvTime;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentChildPracticeWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not turned into params and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentChildPracticeWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // still returning the row's own root, which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_comment_child_practice_writing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentChildPracticeWritingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      AppCompatTextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemCommentChildPracticeWritingBinding((ConstraintLayout) rootView, ivAvatar,
          tvComment, tvNameUser, tvTime, viewBottom);
    }
    // id still holds the last id tried, so a row lacking only tv_time yields a message ending in
    // "com.belmevex.migiihsk:id/tv_time"; ids after the missing one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
