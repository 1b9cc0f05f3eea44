/*
 * Binds the views of the fragment_bs_add_comment_practice_writing layout, whose root is a
 * LinearLayout, to typed final fields. Both inflate methods inflate the layout and hand the root
 * to bind, and bind can also be called on a root that is already inflated. bind looks up the
 * required children in a fixed order and throws at the first missing id, naming it. Otherwise it
 * passes all found views to the private constructor.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields are final and assigned once, so each instance stays tied to the one view tree passed to
 * bind.
 */
public final class FragmentBsAddCommentPracticeWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CardView cardAdd;

  @NonNull
  public final CardView cardImageSelect;

  @NonNull
  public final AppCompatEditText edtGivenWords;

  @NonNull
  public final AppCompatEditText edtGivenWords2;

  @NonNull
  public final AppCompatEditText edtGivenWords3;

  @NonNull
  public final AppCompatEditText edtGivenWords4;

  @NonNull
  public final AppCompatEditText edtGivenWords5;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view under iv_avatar must be
   * that class or a subclass, or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCloseImageSelect;

  @NonNull
  public final AppCompatImageView ivImageSelect;

  @NonNull
  public final LinearLayoutCompat llUpvote;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUploadPhoto;

  /**
   * Only bind reaches this, after every lookup has succeeded. Several parameters share a type,
   * such as the five AppCompatEditText fields, so argument order must match field order or views
   * get silently crossed.
   */
  private FragmentBsAddCommentPracticeWritingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull CardView cardAdd,
      @NonNull CardView cardImageSelect, @NonNull AppCompatEditText edtGivenWords,
      @NonNull AppCompatEditText edtGivenWords2, @NonNull AppCompatEditText edtGivenWords3,
      @NonNull AppCompatEditText edtGivenWords4, @NonNull AppCompatEditText edtGivenWords5,
      @NonNull AppCompatImageView ivArrow, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivCloseImageSelect, @NonNull AppCompatImageView ivImageSelect,
      @NonNull LinearLayoutCompat llUpvote, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUploadPhoto) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardAdd = cardAdd;
    this.cardImageSelect = cardImageSelect;
    this.edtGivenWords = edtGivenWords;
    this.edtGivenWords2 = edtGivenWords2;
    this.edtGivenWords3 = edtGivenWords3;
    this.edtGivenWords4 = edtGivenWords4;
    this.edtGivenWords5 = edtGivenWords5;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivCloseImageSelect = ivCloseImageSelect;
    this.ivImageSelect = ivImageSelect;
    this.llUpvote = llUpvote;
    this.tvContent = tvContent;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.tvUploadPhoto = tvUploadPhoto;
  }

  /**
   * Narrows the return type to LinearLayout; bind casts rootView to that class, so a root of
   * another class fails there before this can be called.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsAddCommentPracticeWritingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the addView below dereferences it.
   */
  @NonNull
  public static FragmentBsAddCommentPracticeWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. Passing parent still lets the inflater derive the
    // root's layout params from it before the optional manual addView.
    View root = inflater.inflate(R.layout.fragment_bs_add_comment_practice_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root and must be a LinearLayout, or the cast in the final
   * return throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentBsAddCommentPracticeWritingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed check breaks to the throw below with id set to the view just looked up; success
    // always leaves the block through the return.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches only the root's descendants, and its result is cast to
      // AppCompatImageView at this assignment, so a view of the wrong class under btn_close throws
      // ClassCastException.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.card_add;
      CardView cardAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardAdd == null) {
        break missingId;
      }

      id = R.id.card_image_select;
      CardView cardImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardImageSelect == null) {
        break missingId;
      }

      id = R.id.edt_given_words;
      AppCompatEditText edtGivenWords = ViewBindings.findChildViewById(rootView, id);
      if (edtGivenWords == null) {
        break missingId;
      }

      // Each of the five edit fields has its own id, so a layout that keeps edt_given_words but
      // lacks edt_given_words_2 stops here with id equal to R.id.edt_given_words_2.
      id = R.id.edt_given_words_2;
      AppCompatEditText edtGivenWords2 = ViewBindings.findChildViewById(rootView, id);
      if (edtGivenWords2 == null) {
        break missingId;
      }

      id = R.id.edt_given_words_3;
      AppCompatEditText edtGivenWords3 = ViewBindings.findChildViewById(rootView, id);
      if (edtGivenWords3 == null) {
        break missingId;
      }

      id = R.id.edt_given_words_4;
      AppCompatEditText edtGivenWords4 = ViewBindings.findChildViewById(rootView, id);
      if (edtGivenWords4 == null) {
        break missingId;
      }

      id = R.id.edt_given_words_5;
      AppCompatEditText edtGivenWords5 = ViewBindings.findChildViewById(rootView, id);
      if (edtGivenWords5 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close_image_select;
      AppCompatImageView ivCloseImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImageSelect == null) {
        break missingId;
      }

      id = R.id.iv_image_select;
      AppCompatImageView ivImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSelect == null) {
        break missingId;
      }

      id = R.id.ll_upvote;
      LinearLayoutCompat llUpvote = ViewBindings.findChildViewById(rootView, id);
      if (llUpvote == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; passing this check means all seventeen child views were found.
      id = R.id.tv_upload_photo;
      AppCompatTextView tvUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPhoto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup, so a wrong root
      // class fails only once all ids have been found.
      return new FragmentBsAddCommentPracticeWritingBinding((LinearLayout) rootView, btnClose,
          cardAdd, cardImageSelect, edtGivenWords, edtGivenWords2, edtGivenWords3, edtGivenWords4,
          edtGivenWords5, ivArrow, ivAvatar, ivCloseImageSelect, ivImageSelect, llUpvote, tvContent,
          tvError, tvTitle, tvUploadPhoto);
    }
    // id holds the first lookup that returned null, and getResourceName turns it into
    // package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
