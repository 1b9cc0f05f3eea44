/*
 * Binds the views of one inflated list-item layout to typed public fields so callers can use them
 * without looking them up again. Either inflate overload inflates the layout and hands its root to
 * bind; bind can also be called on a view already inflated from that layout. bind resolves
 * thirteen child views by id, one after another, and either returns a binding holding them all or
 * throws with the name of the first id it could not resolve. All fields are final and assigned
 * once, so a binding never changes after it is built.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ItemQuesWriting530003Binding implements ViewBinding {
  /**
   * The inflated layout's root, kept private and returned by getRoot; each public field refers to
   * a view inside it.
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
   * Called only by bind once every child has been found, so each argument is non-null.
   */
  private ItemQuesWriting530003Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardImgQues, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivFavorite, @NonNull AppCompatImageView ivQues,
      @NonNull AppCompatImageView ivReport, @NonNull AppCompatImageView ivUpvote,
      @NonNull LinearLayoutCompat llIdea, @NonNull LinearLayoutCompat llQues,
      @NonNull LinearLayoutCompat llReply, @NonNull LinearLayoutCompat llUpvote,
      @NonNull AppCompatTextView tvNameUser, @NonNull AppCompatTextView tvNumberReply,
      @NonNull AppCompatTextView tvUpvote) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuesWriting530003Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuesWriting530003Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root, not the parent;
    // when attachToParent is true the root is added to the parent below, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_ques_writing_530003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuesWriting530003Binding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    // id is assigned before each lookup, so a break leaves it on the view that was missing; if,
    // say, the first eleven views resolve and tv_number_reply does not, the message names
    // tv_number_reply and tv_upvote is never searched.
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

      // Casting the root requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException rather than the missing-view error.
      return new ItemQuesWriting530003Binding((ConstraintLayout) rootView, cardImgQues, ivAvatar,
          ivFavorite, ivQues, ivReport, ivUpvote, llIdea, llQues, llReply, llUpvote, tvNameUser,
          tvNumberReply, tvUpvote);
    }
    // Only a break reaches this point, since the block returns on success; the resource name makes
    // the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
