/*
 * Wraps an inflated fragment_question_check_view layout, exposing its root ConstraintLayout and
 * ten child views. One of those children, viewContent, is itself a ConstraintLayout nested below
 * the root. The inflate methods create the layout and hand the root to bind, and bind can also be
 * called directly on an existing tree. bind looks up the ten IDs in a fixed order and constructs
 * the binding only if all are present. Otherwise it throws a NullPointerException that names the
 * first absent ID.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentQuestionCheckViewBinding implements ViewBinding {
  /**
   * This field holds the view given to bind, cast to ConstraintLayout, and getRoot returns this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNext;

  @NonNull
  public final FrameLayout btnSpeaker;

  @NonNull
  public final AppCompatImageView ivCharacter;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final AppCompatTextView tvHanzi;

  @NonNull
  public final AppCompatTextView tvMean;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvPinyin;

  /**
   * Declared as a plain View, so any view class under view_character is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewCharacter;

  /**
   * This is a separate ConstraintLayout found below the root, not the root itself, because the
   * lookup searches only descendants.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  /**
   * Only bind calls this, after each of the ten lookups has returned non-null.
   */
  private FragmentQuestionCheckViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnNext, @NonNull FrameLayout btnSpeaker,
      @NonNull AppCompatImageView ivCharacter, @NonNull AppCompatImageView ivSpeaker,
      @NonNull AppCompatTextView tvHanzi, @NonNull AppCompatTextView tvMean,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvPinyin,
      @NonNull View viewCharacter, @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSpeaker = btnSpeaker;
    this.ivCharacter = ivCharacter;
    this.ivSpeaker = ivSpeaker;
    this.tvHanzi = tvHanzi;
    this.tvMean = tvMean;
    this.tvNext = tvNext;
    this.tvPinyin = tvPinyin;
    this.viewCharacter = viewCharacter;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout's own root, which is the tree bind
    // searches and casts.
    View root = inflater.inflate(R.layout.fragment_question_check_view, parent, false);
    // Setting attachToParent to true with a null parent throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionCheckViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id still set to the ID just tried. For example, if
    // btn_next and btn_speaker are found but iv_character is not, id equals R.id.iv_character when
    // the error message is built.
    missingId: {
      id = R.id.btn_next;
      CardView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      // The result is assigned to FrameLayout; a view of another class under btn_speaker throws
      // ClassCastException here.
      FrameLayout btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_character;
      AppCompatImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = R.id.iv_speaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_hanzi;
      AppCompatTextView tvHanzi = ViewBindings.findChildViewById(rootView, id);
      if (tvHanzi == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      AppCompatTextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      AppCompatTextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.view_character;
      View viewCharacter = ViewBindings.findChildViewById(rootView, id);
      if (viewCharacter == null) {
        break missingId;
      }

      id = R.id.view_content;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentQuestionCheckViewBinding((ConstraintLayout) rootView, btnNext, btnSpeaker,
          ivCharacter, ivSpeaker, tvHanzi, tvMean, tvNext, tvPinyin, viewCharacter, viewContent);
    }
    // Only reached through a break, so id names the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
