/*
 * Wraps the item_theory_flashcard_vocab layout so callers reach its eighteen child views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass the new root to bind. bind looks up each id under that root, casts the root to FrameLayout
 * and calls the private constructor. The constructor is private and bind returns only after all
 * eighteen lookups succeed, so every field of a returned binding is non-null. If the layout and
 * this class disagree, bind fails at once with a NullPointerException naming the first absent id,
 * rather than failing later on first use.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemTheoryFlashcardVocabBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backBtnSpeaker;

  @NonNull
  public final TextView backTvPronounce;

  @NonNull
  public final TextView backTvShortMean;

  @NonNull
  public final TextView backTvWord;

  /**
   * Declared as plain View, so only View methods are reachable without a cast; the same holds for
   * frontView and both dividers.
   */
  @NonNull
  public final View backView;

  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final ImageView frontBtnSpeaker;

  @NonNull
  public final TextView frontTvPronounce;

  @NonNull
  public final TextView frontTvWord;

  @NonNull
  public final View frontView;

  @NonNull
  public final LinearLayout layoutMean;

  @NonNull
  public final TextView leftOverlay;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView rightOverlay;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after every lookup has returned non-null; it stores the references as
   * given and checks nothing itself.
   */
  private ItemTheoryFlashcardVocabBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backBtnSpeaker, @NonNull TextView backTvPronounce,
      @NonNull TextView backTvShortMean, @NonNull TextView backTvWord, @NonNull View backView,
      @NonNull ConstraintLayout constrainLayout, @NonNull View dividerHorizontal,
      @NonNull View dividerVertical, @NonNull ImageView frontBtnSpeaker,
      @NonNull TextView frontTvPronounce, @NonNull TextView frontTvWord, @NonNull View frontView,
      @NonNull LinearLayout layoutMean, @NonNull TextView leftOverlay,
      @NonNull RelativeLayout relativeParent, @NonNull RelativeLayout relativeTop,
      @NonNull TextView rightOverlay, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backBtnSpeaker = backBtnSpeaker;
    this.backTvPronounce = backTvPronounce;
    this.backTvShortMean = backTvShortMean;
    this.backTvWord = backTvWord;
    this.backView = backView;
    this.constrainLayout = constrainLayout;
    this.dividerHorizontal = dividerHorizontal;
    this.dividerVertical = dividerVertical;
    this.frontBtnSpeaker = frontBtnSpeaker;
    this.frontTvPronounce = frontTvPronounce;
    this.frontTvWord = frontTvWord;
    this.frontView = frontView;
    this.layoutMean = layoutMean;
    this.leftOverlay = leftOverlay;
    this.relativeParent = relativeParent;
    this.relativeTop = relativeTop;
    this.rightOverlay = rightOverlay;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheoryFlashcardVocabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height attributes are not applied; use the three-argument form when
    // the view goes into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheoryFlashcardVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent,
    // and bind needs the layout's own root; the parent is still used to build layout params for
    // that root.
    View root = inflater.inflate(R.layout.item_theory_flashcard_vocab, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // must be supplied in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheoryFlashcardVocabBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first id not
    // found in the listed order. For example, if back_btn_speaker resolves but back_tv_pronounce
    // does not, the exception names back_tv_pronounce and the sixteen later ids are never checked.
    missingId: {
      id = R.id.back_btn_speaker;
      // findChildViewById returns a generic type, so a view of the wrong class under this id
      // throws ClassCastException at this assignment, not a NullPointerException.
      ImageView backBtnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (backBtnSpeaker == null) {
        break missingId;
      }

      id = R.id.back_tv_pronounce;
      TextView backTvPronounce = ViewBindings.findChildViewById(rootView, id);
      if (backTvPronounce == null) {
        break missingId;
      }

      id = R.id.back_tv_short_mean;
      TextView backTvShortMean = ViewBindings.findChildViewById(rootView, id);
      if (backTvShortMean == null) {
        break missingId;
      }

      id = R.id.back_tv_word;
      TextView backTvWord = ViewBindings.findChildViewById(rootView, id);
      if (backTvWord == null) {
        break missingId;
      }

      id = R.id.back_view;
      View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.constrain_layout;
      ConstraintLayout constrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainLayout == null) {
        break missingId;
      }

      id = R.id.divider_horizontal;
      View dividerHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (dividerHorizontal == null) {
        break missingId;
      }

      id = R.id.divider_vertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.front_btn_speaker;
      ImageView frontBtnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (frontBtnSpeaker == null) {
        break missingId;
      }

      id = R.id.front_tv_pronounce;
      TextView frontTvPronounce = ViewBindings.findChildViewById(rootView, id);
      if (frontTvPronounce == null) {
        break missingId;
      }

      id = R.id.front_tv_word;
      TextView frontTvWord = ViewBindings.findChildViewById(rootView, id);
      if (frontTvWord == null) {
        break missingId;
      }

      id = R.id.front_view;
      View frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.layout_mean;
      LinearLayout layoutMean = ViewBindings.findChildViewById(rootView, id);
      if (layoutMean == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      TextView leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      TextView rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a FrameLayout, even when
      // all eighteen children were found.
      return new ItemTheoryFlashcardVocabBinding((FrameLayout) rootView, backBtnSpeaker,
          backTvPronounce, backTvShortMean, backTvWord, backView, constrainLayout,
          dividerHorizontal, dividerVertical, frontBtnSpeaker, frontTvPronounce, frontTvWord,
          frontView, layoutMean, leftOverlay, relativeParent, relativeTop, rightOverlay,
          viewFlipper);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The thrown type is NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
