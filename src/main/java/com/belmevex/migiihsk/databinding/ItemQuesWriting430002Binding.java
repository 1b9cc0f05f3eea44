/*
 * Binds the views of one inflated list-item layout to typed public fields, so callers reach them
 * without repeated id lookups. A caller gets an instance from either inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind directly on a view already
 * inflated from that layout. bind looks up fourteen child views by id in a fixed order and then
 * either builds the binding or throws, naming the first id it could not find. Every field is final
 * and set once in the private constructor, so a binding only holds references into the view tree
 * owned by its root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemQuesWriting430002Binding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; the public fields below are
   * descendants of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardImgQues;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final AppCompatImageView ivQues;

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
   * The only plain framework widget among the children; bind still requires it, so a layout
   * without a view of this id cannot be bound.
   */
  @NonNull
  public final WebView webView;

  private ItemQuesWriting430002Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImgQues, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivFavorite, @NonNull AppCompatImageView ivQues,
      @NonNull AppCompatImageView ivReport, @NonNull AppCompatImageView ivUpvote,
      @NonNull LinearLayoutCompat llIdea, @NonNull LinearLayoutCompat llQues,
      @NonNull LinearLayoutCompat llReply, @NonNull LinearLayoutCompat llUpvote,
      @NonNull AppCompatTextView tvNameUser, @NonNull AppCompatTextView tvNumberReply,
      @NonNull AppCompatTextView tvUpvote, @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardImgQues = cardImgQues;
    this.ivAvatar = ivAvatar;
    this.ivFavorite = ivFavorite;
    this.ivQues = ivQues;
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
  public static ItemQuesWriting430002Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuesWriting430002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent only supplies layout params here,
    // and attaching happens below, so bind always receives the layout's own root rather than the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.item_ques_writing_430002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuesWriting430002Binding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    // Each step sets id before searching, so after a break id still holds the failing one; for
    // example, if card_img_ques is found but iv_avatar is not, the exception names iv_avatar and
    // the later ids are never checked.
    missingId: {
      id = R.id.card_img_ques;
      CardView cardImgQues = ViewBindings.findChildViewById(rootView, id);
      if (cardImgQues == null) {
        break missingId;
      }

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

      id = R.id.iv_ques;
      AppCompatImageView ivQues = ViewBindings.findChildViewById(rootView, id);
      if (ivQues == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException here instead of the missing-view exception.
      return new ItemQuesWriting430002Binding((ConstraintLayout) rootView, cardImgQues, ivAvatar,
          ivFavorite, ivQues, ivReport, ivUpvote, llIdea, llQues, llReply, llUpvote, tvNameUser,
          tvNumberReply, tvUpvote, webView);
    }
    // Reached only through a break, because the block ends in a return; getResourceName turns the
    // numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
