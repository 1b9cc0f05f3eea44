/*
 * Holds typed references to the root FrameLayout of the item_flashcard_chinese_letters layout and
 * to eighteen views inside it, so callers reach them as fields instead of searching the tree
 * themselves. A caller gets an instance from either inflate overload, which inflates the layout
 * and hands its root to bind, or by calling bind on a root it already inflated. bind looks up each
 * child in a fixed order and builds the object only when all are found. Otherwise it throws,
 * naming the first id that was missing. Every field is final and set once, so an instance never
 * changes which views it points at.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.SvgWebView;

/**
 * Only bind can create an instance, because the constructor is private. getRoot narrows the
 * ViewBinding return type to FrameLayout, so callers need no cast.
 */
public final class ItemFlashcardChineseLettersBinding implements ViewBinding {
  /**
   * This is the layout's outermost view. bind casts the given root to FrameLayout, so a layout
   * with any other root type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers must cast it before using any widget-specific methods.
   */
  @NonNull
  public final View backView;

  @NonNull
  public final AppCompatImageView btnSpeaker;

  @NonNull
  public final AppCompatImageView btnSpeaker2;

  @NonNull
  public final View frontView;

  @NonNull
  public final AppCompatTextView leftOverlay;

  @NonNull
  public final AppCompatTextView rightOverlay;

  /**
   * findChildViewById has a generic return type, so assigning its result to this field checks the
   * runtime class. A layout that declares a different class at svg_view throws ClassCastException
   * in bind.
   */
  @NonNull
  public final SvgWebView svgView;

  @NonNull
  public final AppCompatTextView tvBoxTip;

  @NonNull
  public final AppCompatTextView tvComponentSet;

  @NonNull
  public final AppCompatTextView tvMeaning;

  @NonNull
  public final AppCompatTextView tvNumberOfStrokes;

  @NonNull
  public final AppCompatTextView tvPenStrokes;

  @NonNull
  public final AppCompatTextView tvPiyin;

  @NonNull
  public final AppCompatTextView tvUnitName;

  @NonNull
  public final AppCompatTextView tvWord;

  @NonNull
  public final ConstraintLayout viewAfter;

  @NonNull
  public final ConstraintLayout viewBefore;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument is null.
   */
  private ItemFlashcardChineseLettersBinding(@NonNull FrameLayout rootView, @NonNull View backView,
      @NonNull AppCompatImageView btnSpeaker, @NonNull AppCompatImageView btnSpeaker2,
      @NonNull View frontView, @NonNull AppCompatTextView leftOverlay,
      @NonNull AppCompatTextView rightOverlay, @NonNull SvgWebView svgView,
      @NonNull AppCompatTextView tvBoxTip, @NonNull AppCompatTextView tvComponentSet,
      @NonNull AppCompatTextView tvMeaning, @NonNull AppCompatTextView tvNumberOfStrokes,
      @NonNull AppCompatTextView tvPenStrokes, @NonNull AppCompatTextView tvPiyin,
      @NonNull AppCompatTextView tvUnitName, @NonNull AppCompatTextView tvWord,
      @NonNull ConstraintLayout viewAfter, @NonNull ConstraintLayout viewBefore,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnSpeaker = btnSpeaker;
    this.btnSpeaker2 = btnSpeaker2;
    this.frontView = frontView;
    this.leftOverlay = leftOverlay;
    this.rightOverlay = rightOverlay;
    this.svgView = svgView;
    this.tvBoxTip = tvBoxTip;
    this.tvComponentSet = tvComponentSet;
    this.tvMeaning = tvMeaning;
    this.tvNumberOfStrokes = tvNumberOfStrokes;
    this.tvPenStrokes = tvPenStrokes;
    this.tvPiyin = tvPiyin;
    this.tvUnitName = tvUnitName;
    this.tvWord = tvWord;
    this.viewAfter = viewAfter;
    this.viewBefore = viewBefore;
    this.viewFlipper = viewFlipper;
  }

  /**
   * Returns the exact object that was passed to bind. After the one-argument inflate, this root
   * has no parent until the caller adds it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to resolve against. The caller
   * must attach the returned root itself.
   */
  @NonNull
  public static ItemFlashcardChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root gets layout params of the right type.
   * Attaching is always false there, because otherwise LayoutInflater would return parent instead
   * of this layout's root, and bind would search the wrong tree. The root is added by hand
   * afterwards. Passing true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ItemFlashcardChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flashcard_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashcardChineseLettersBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block, so after any break it still holds the id whose
    // lookup failed. The code after the block uses it to build the message.
    int id;
    // Each null lookup breaks out of this block, so reaching the return inside means every view
    // exists. Checks run in field order, so if back_view and tv_word are both absent, only
    // back_view is reported.
    missingId: {
      id = R.id.back_view;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null rather than throwing when nothing matches.
      View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      AppCompatImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btn_speaker2;
      AppCompatImageView btnSpeaker2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker2 == null) {
        break missingId;
      }

      id = R.id.front_view;
      View frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      AppCompatTextView leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      AppCompatTextView rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SvgWebView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.tv_box_tip;
      AppCompatTextView tvBoxTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxTip == null) {
        break missingId;
      }

      id = R.id.tv_component_set;
      AppCompatTextView tvComponentSet = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentSet == null) {
        break missingId;
      }

      id = R.id.tv_meaning;
      AppCompatTextView tvMeaning = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaning == null) {
        break missingId;
      }

      id = R.id.tv_number_of_strokes;
      AppCompatTextView tvNumberOfStrokes = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfStrokes == null) {
        break missingId;
      }

      id = R.id.tv_pen_strokes;
      AppCompatTextView tvPenStrokes = ViewBindings.findChildViewById(rootView, id);
      if (tvPenStrokes == null) {
        break missingId;
      }

      id = R.id.tv_piyin;
      AppCompatTextView tvPiyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPiyin == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      AppCompatTextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view_after;
      ConstraintLayout viewAfter = ViewBindings.findChildViewById(rootView, id);
      if (viewAfter == null) {
        break missingId;
      }

      id = R.id.view_before;
      ConstraintLayout viewBefore = ViewBindings.findChildViewById(rootView, id);
      if (viewBefore == null) {
        break missingId;
      }

      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout passes all eighteen
      // lookups and then throws ClassCastException.
      return new ItemFlashcardChineseLettersBinding((FrameLayout) rootView, backView, btnSpeaker,
          btnSpeaker2, frontView, leftOverlay, rightOverlay, svgView, tvBoxTip, tvComponentSet,
          tvMeaning, tvNumberOfStrokes, tvPenStrokes, tvPiyin, tvUnitName, tvWord, viewAfter,
          viewBefore, viewFlipper);
    }
    // This line runs only after a break. getResourceName turns the numeric id into its
    // "package:id/name" form, so the message shows the layout's id name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding, which is why every public field can be marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
