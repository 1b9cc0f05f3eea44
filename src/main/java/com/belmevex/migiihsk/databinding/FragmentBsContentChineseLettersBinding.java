/*
 * Binds the fragment_bs_content_chinese_letters layout to 28 typed child-view fields plus a
 * LinearLayoutCompat root. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout, optionally attaches it to a parent, and passes the root to bind. bind looks
 * up each child id in alphabetical order. It builds an instance only if every lookup returns a
 * view; otherwise it throws on the first id that returned null. Nothing is mutable after
 * construction, so the fields stay pointing at the views found at bind time.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.SvgWebView;

public final class FragmentBsContentChineseLettersBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; that override narrows the ViewBinding return type
   * from View to LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each child field is final, set once by the private constructor, and non-null, because bind
   * only constructs after every lookup has succeeded.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * btnDontKnow, btnKnown and btnNotSure are typed as ConstraintLayout. The views at those ids
   * must therefore be ConstraintLayout or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnDontKnow;

  @NonNull
  public final ConstraintLayout btnKnown;

  @NonNull
  public final ConstraintLayout btnNotSure;

  @NonNull
  public final AppCompatImageView btnReload;

  @NonNull
  public final AppCompatImageView btnSpeaker;

  @NonNull
  public final AppCompatImageView ivBackQues;

  @NonNull
  public final AppCompatImageView ivNextQues;

  @NonNull
  public final AppCompatImageView ivSave;

  /**
   * The view at svg_view must be an SvgWebView or a subclass, since the lookup result is cast to
   * this field's type on assignment.
   */
  @NonNull
  public final SvgWebView svgView;

  @NonNull
  public final AppCompatTextView tvBoxTip;

  @NonNull
  public final AppCompatTextView tvComponentSet;

  @NonNull
  public final AppCompatTextView tvDontKnow;

  @NonNull
  public final AppCompatTextView tvKnown;

  @NonNull
  public final AppCompatTextView tvMeaning;

  @NonNull
  public final AppCompatTextView tvNotSure;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvNumberOfStrokes;

  @NonNull
  public final AppCompatTextView tvPenStrokes;

  @NonNull
  public final AppCompatTextView tvPiyin;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnitName;

  @NonNull
  public final AppCompatTextView tvWord;

  /**
   * viewDontKnow, viewKnown and viewNotSure are typed as plain View, so any view class placed at
   * those ids satisfies the lookup.
   */
  @NonNull
  public final View viewDontKnow;

  @NonNull
  public final View viewKnown;

  @NonNull
  public final View viewNotSure;

  @NonNull
  public final LinearLayoutCompat viewSelect;

  @NonNull
  public final RelativeLayout viewToolBar;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so order is the only
   * thing tying them to fields: swapping two AppCompatTextView arguments would compile yet bind
   * the wrong views.
   */
  private FragmentBsContentChineseLettersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout btnDontKnow,
      @NonNull ConstraintLayout btnKnown, @NonNull ConstraintLayout btnNotSure,
      @NonNull AppCompatImageView btnReload, @NonNull AppCompatImageView btnSpeaker,
      @NonNull AppCompatImageView ivBackQues, @NonNull AppCompatImageView ivNextQues,
      @NonNull AppCompatImageView ivSave, @NonNull SvgWebView svgView,
      @NonNull AppCompatTextView tvBoxTip, @NonNull AppCompatTextView tvComponentSet,
      @NonNull AppCompatTextView tvDontKnow, @NonNull AppCompatTextView tvKnown,
      @NonNull AppCompatTextView tvMeaning, @NonNull AppCompatTextView tvNotSure,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvNumberOfStrokes,
      @NonNull AppCompatTextView tvPenStrokes, @NonNull AppCompatTextView tvPiyin,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUnitName,
      @NonNull AppCompatTextView tvWord, @NonNull View viewDontKnow, @NonNull View viewKnown,
      @NonNull View viewNotSure, @NonNull LinearLayoutCompat viewSelect,
      @NonNull RelativeLayout viewToolBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDontKnow = btnDontKnow;
    this.btnKnown = btnKnown;
    this.btnNotSure = btnNotSure;
    this.btnReload = btnReload;
    this.btnSpeaker = btnSpeaker;
    this.ivBackQues = ivBackQues;
    this.ivNextQues = ivNextQues;
    this.ivSave = ivSave;
    this.svgView = svgView;
    this.tvBoxTip = tvBoxTip;
    this.tvComponentSet = tvComponentSet;
    this.tvDontKnow = tvDontKnow;
    this.tvKnown = tvKnown;
    this.tvMeaning = tvMeaning;
    this.tvNotSure = tvNotSure;
    this.tvNote = tvNote;
    this.tvNumberOfStrokes = tvNumberOfStrokes;
    this.tvPenStrokes = tvPenStrokes;
    this.tvPiyin = tvPiyin;
    this.tvTitle = tvTitle;
    this.tvUnitName = tvUnitName;
    this.tvWord = tvWord;
    this.viewDontKnow = viewDontKnow;
    this.viewKnown = viewKnown;
    this.viewNotSure = viewNotSure;
    this.viewSelect = viewSelect;
    this.viewToolBar = viewToolBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBsContentChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBsContentChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which is what
    // bind expects; a true value would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_bs_content_chinese_letters, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBsContentChineseLettersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup sits inside this labeled block. The first null breaks out with id still holding
    // that lookup's id and skips every later lookup and the constructor call. So the view reported
    // is the first missing one in this alphabetical order.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns null when the id is not found; that null is what triggers the
      // break rather than an exception here.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dont_know;
      ConstraintLayout btnDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnDontKnow == null) {
        break missingId;
      }

      id = R.id.btn_known;
      ConstraintLayout btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.btn_not_sure;
      ConstraintLayout btnNotSure = ViewBindings.findChildViewById(rootView, id);
      if (btnNotSure == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      AppCompatImageView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      AppCompatImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_back_ques;
      AppCompatImageView ivBackQues = ViewBindings.findChildViewById(rootView, id);
      if (ivBackQues == null) {
        break missingId;
      }

      id = R.id.iv_next_ques;
      AppCompatImageView ivNextQues = ViewBindings.findChildViewById(rootView, id);
      if (ivNextQues == null) {
        break missingId;
      }

      id = R.id.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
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

      id = R.id.tv_dont_know;
      AppCompatTextView tvDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvDontKnow == null) {
        break missingId;
      }

      id = R.id.tv_known;
      AppCompatTextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tv_meaning;
      AppCompatTextView tvMeaning = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaning == null) {
        break missingId;
      }

      id = R.id.tv_not_sure;
      AppCompatTextView tvNotSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSure == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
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

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.view_dont_know;
      View viewDontKnow = ViewBindings.findChildViewById(rootView, id);
      if (viewDontKnow == null) {
        break missingId;
      }

      // Worked case: if every earlier lookup succeeded but view_known were absent, this null
      // breaks with id equal to R.id.view_known. The message then reads "Missing required view
      // with ID: " followed by that id's full resource name.
      id = R.id.view_known;
      View viewKnown = ViewBindings.findChildViewById(rootView, id);
      if (viewKnown == null) {
        break missingId;
      }

      id = R.id.view_not_sure;
      View viewNotSure = ViewBindings.findChildViewById(rootView, id);
      if (viewNotSure == null) {
        break missingId;
      }

      id = R.id.view_select;
      LinearLayoutCompat viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      id = R.id.view_tool_bar;
      RelativeLayout viewToolBar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolBar == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeeded. The cast throws ClassCastException unless the
      // root is a LinearLayoutCompat, and the argument order must match the constructor's
      // parameter order.
      return new FragmentBsContentChineseLettersBinding((LinearLayoutCompat) rootView, btnClose,
          btnDontKnow, btnKnown, btnNotSure, btnReload, btnSpeaker, ivBackQues, ivNextQues, ivSave,
          svgView, tvBoxTip, tvComponentSet, tvDontKnow, tvKnown, tvMeaning, tvNotSure, tvNote,
          tvNumberOfStrokes, tvPenStrokes, tvPiyin, tvTitle, tvUnitName, tvWord, viewDontKnow,
          viewKnown, viewNotSure, viewSelect, viewToolBar);
    }
    // getResourceName yields the package:type/entry form of the id. If the id were unknown to
    // these resources, it would throw Resources.NotFoundException before the line below runs.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so neither bind nor the inflate methods that call it need
    // a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
