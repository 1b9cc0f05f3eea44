/*
 * Builds a view holder over the item_comment_practice_writing layout with typed references to
 * nineteen child views plus the ConstraintLayout root. The children cover the comment row, an
 * input field with a send icon, an upvote group, a loading bar, an error/reload area, a
 * RecyclerView and a nested ConstraintLayout. Both inflate overloads funnel into bind, which looks
 * each id up in a fixed order and gives up at the first one that is absent, throwing with that
 * id's resource name. Only when every lookup succeeds does bind call the private constructor, so
 * callers can use any field without null checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommentPracticeWritingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtComment;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatImageView ivUpvote;

  @NonNull
  public final CircleImageView ivUser;

  @NonNull
  public final LinearLayoutCompat llComment;

  @NonNull
  public final LinearLayoutCompat llError;

  @NonNull
  public final LinearLayoutCompat llUpvote;

  @NonNull
  public final LinearLayoutCompat llUserName;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final AppCompatTextView tvNameUser;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final AppCompatTextView tvReply;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUpvote;

  @NonNull
  public final ConstraintLayout viewCommentChild;

  /**
   * Private, so instances come only from bind, after all nineteen lookups returned non-null views;
   * the fields are final and never reassigned.
   */
  private ItemCommentPracticeWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtComment, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivSend, @NonNull AppCompatImageView ivUpvote,
      @NonNull CircleImageView ivUser, @NonNull LinearLayoutCompat llComment,
      @NonNull LinearLayoutCompat llError, @NonNull LinearLayoutCompat llUpvote,
      @NonNull LinearLayoutCompat llUserName, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvComment,
      @NonNull TextView tvError, @NonNull AppCompatTextView tvNameUser, @NonNull TextView tvReload,
      @NonNull AppCompatTextView tvReply, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvUpvote, @NonNull ConstraintLayout viewCommentChild) {
    this.rootView = rootView;
    this.edtComment = edtComment;
    this.ivAvatar = ivAvatar;
    this.ivSend = ivSend;
    this.ivUpvote = ivUpvote;
    this.ivUser = ivUser;
    this.llComment = llComment;
    this.llError = llError;
    this.llUpvote = llUpvote;
    this.llUserName = llUserName;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.tvComment = tvComment;
    this.tvError = tvError;
    this.tvNameUser = tvNameUser;
    this.tvReload = tvReload;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.tvUpvote = tvUpvote;
    this.viewCommentChild = viewCommentChild;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout_ attributes are not turned into
    // layout params until some container adds the row later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the inflated root layout params from that
    // parent yet returns the root itself rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_comment_practice_writing, parent, false);
    // parent is dereferenced here, so attachToParent true with a null parent fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentPracticeWritingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The nineteen checks run in the order of the fields, so when several views are absent only
    // the earliest one, starting with edt_comment, is reported.
    missingId: {
      id = R.id.edt_comment;
      // findChildViewById is generic, so assigning its result to a typed local casts it: a view
      // with this id but another class throws ClassCastException here instead of reaching the null
      // check.
      AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_upvote;
      AppCompatImageView ivUpvote = ViewBindings.findChildViewById(rootView, id);
      if (ivUpvote == null) {
        break missingId;
      }

      id = R.id.iv_user;
      CircleImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayoutCompat llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayoutCompat llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_upvote;
      LinearLayoutCompat llUpvote = ViewBindings.findChildViewById(rootView, id);
      if (llUpvote == null) {
        break missingId;
      }

      id = R.id.ll_user_name;
      LinearLayoutCompat llUserName = ViewBindings.findChildViewById(rootView, id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // If an id occurs more than once beneath the root, the lookup returns whichever match the
      // search reaches first, and that view is the one stored in the field.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      AppCompatTextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      AppCompatTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_upvote;
      AppCompatTextView tvUpvote = ViewBindings.findChildViewById(rootView, id);
      if (tvUpvote == null) {
        break missingId;
      }

      id = R.id.view_comment_child;
      // The nested comment container is bound as a ConstraintLayout, so the layout must declare
      // view_comment_child with that class or a subclass for the cast on assignment to pass.
      ConstraintLayout viewCommentChild = ViewBindings.findChildViewById(rootView, id);
      if (viewCommentChild == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; several neighbours share a type,
      // such as the three LinearLayoutCompat and the five AppCompatTextView arguments, so a swap
      // would still compile.
      return new ItemCommentPracticeWritingBinding((ConstraintLayout) rootView, edtComment, ivAvatar,
          ivSend, ivUpvote, ivUser, llComment, llError, llUpvote, llUserName, pbLoading,
          recyclerView, tvComment, tvError, tvNameUser, tvReload, tvReply, tvTime, tvUpvote,
          viewCommentChild);
    }
    // id is the last id assigned before the break, so a layout lacking only tv_reload reports
    // "com.belmevex.migiihsk:id/tv_reload"; getResourceName turns the numeric id into that
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
