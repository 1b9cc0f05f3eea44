/*
 * Binds the views of one inflated list-item layout to typed public fields. The inflate overloads
 * inflate the layout and pass its root to bind, and bind may also be called directly on a view
 * inflated from that layout. bind resolves twelve child views by id in the order they are declared
 * and either constructs the binding or throws naming the first id not found. Unlike the similar
 * item bindings, this layout requires no card or question-image view, but it does require the
 * WebView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemQuesWriting630001Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivReport;

  @NonNull
  public final AppCompatImageView ivUpvote;

  @NonNull
  public final LinearLayoutCompat llIdea;

  @NonNull
  public final LinearLayoutCompat llQues;

  @NonNull
  public final LinearLayoutCompat llReply;

  @NonNull
  public final LinearLayoutCompat llUpvote;

  @NonNull
  public final AppCompatTextView tvNameUser;

  @NonNull
  public final AppCompatTextView tvNumberReply;

  @NonNull
  public final AppCompatTextView tvUpvote;

  /**
   * Required like every other child: a layout with no view of this id fails in bind.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, and only after all twelve lookups succeed.
   */
  private ItemQuesWriting630001Binding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatImageView ivFavorite,
      @NonNull AppCompatImageView ivReport, @NonNull AppCompatImageView ivUpvote,
      @NonNull LinearLayoutCompat llIdea, @NonNull LinearLayoutCompat llQues,
      @NonNull LinearLayoutCompat llReply, @NonNull LinearLayoutCompat llUpvote,
      @NonNull AppCompatTextView tvNameUser, @NonNull AppCompatTextView tvNumberReply,
      @NonNull AppCompatTextView tvUpvote, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivFavorite = ivFavorite;
    this.ivReport = ivReport;
    this.ivUpvote = ivUpvote;
    this.llIdea = llIdea;
    this.llQues = llQues;
    this.llReply = llReply;
    this.llUpvote = llUpvote;
    this.tvNameUser = tvNameUser;
    this.tvNumberReply = tvNumberReply;
    this.tvUpvote = tvUpvote;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuesWriting630001Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuesWriting630001Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root itself; the parent only contributes
    // layout params, and attaching is done explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ques_writing_630001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuesWriting630001Binding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    // Setting id before each search means a break leaves it on the failing view; for instance, if
    // only web_view is missing, all eleven earlier lookups succeed and the message names web_view.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_upvote;
      AppCompatImageView ivUpvote = ViewBindings.findChildViewById(rootView, id);
      if (ivUpvote == null) {
        break missingId;
      }

      id = R.id.ll_idea;
      LinearLayoutCompat llIdea = ViewBindings.findChildViewById(rootView, id);
      if (llIdea == null) {
        break missingId;
      }

      id = R.id.ll_ques;
      LinearLayoutCompat llQues = ViewBindings.findChildViewById(rootView, id);
      if (llQues == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayoutCompat llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.ll_upvote;
      LinearLayoutCompat llUpvote = ViewBindings.findChildViewById(rootView, id);
      if (llUpvote == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      AppCompatTextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_number_reply;
      AppCompatTextView tvNumberReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberReply == null) {
        break missingId;
      }

      id = R.id.tv_upvote;
      AppCompatTextView tvUpvote = ViewBindings.findChildViewById(rootView, id);
      if (tvUpvote == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // here instead of the missing-view exception.
      return new ItemQuesWriting630001Binding((ConstraintLayout) rootView, ivAvatar, ivFavorite,
          ivReport, ivUpvote, llIdea, llQues, llReply, llUpvote, tvNameUser, tvNumberReply, tvUpvote,
          webView);
    }
    // Reached only by a break; the id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
