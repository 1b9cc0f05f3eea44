/*
 * Holds typed references to the views of the fragment_practice_writing_chinese_letters layout so
 * callers can reach them without repeated lookups. Both inflate overloads end in bind, which finds
 * each required child by ID in a fixed order. It builds one instance around the ConstraintLayout
 * root only when all nine children are present. A failed lookup stops the search and raises an
 * exception naming the missing resource, so a returned binding never holds a null view. The view
 * fields are final and set once in the private constructor, and the root is reached only through
 * getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.SvgWebView;

public final class FragmentPracticeWritingChineseLettersBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the passed view to that class;
   * getRoot exposes it with that narrowed return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bgSvg;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatImageView btnEraser;

  @NonNull
  public final AppCompatImageView btnEye;

  @NonNull
  public final AppCompatImageView btnPen;

  @NonNull
  public final AppCompatImageView btnSpeaker;

  @NonNull
  public final SvgWebView svgView;

  @NonNull
  public final AppCompatTextView tvPiyin;

  @NonNull
  public final AppCompatTextView tvWord;

  private FragmentPracticeWritingChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bgSvg, @NonNull AppCompatTextView btnContinue,
      @NonNull AppCompatImageView btnEraser, @NonNull AppCompatImageView btnEye,
      @NonNull AppCompatImageView btnPen, @NonNull AppCompatImageView btnSpeaker,
      @NonNull SvgWebView svgView, @NonNull AppCompatTextView tvPiyin,
      @NonNull AppCompatTextView tvWord) {
    this.rootView = rootView;
    this.bgSvg = bgSvg;
    this.btnContinue = btnContinue;
    this.btnEraser = btnEraser;
    this.btnEye = btnEye;
    this.btnPen = btnPen;
    this.btnSpeaker = btnSpeaker;
    this.svgView = svgView;
    this.tvPiyin = tvPiyin;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeWritingChineseLettersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeWritingChineseLettersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root instead of the
    // parent, while a given parent still decides which LayoutParams the root receives.
    View root = inflater.inflate(R.layout.fragment_practice_writing_chinese_letters, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeWritingChineseLettersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block sends every failed lookup to one shared error path while id still holds
    // the ID that was not found; for example, if btn_eye is absent the search stops there and
    // btn_pen onward are never checked.
    missingId: {
      id = R.id.bg_svg;
      LinearLayoutCompat bgSvg = ViewBindings.findChildViewById(rootView, id);
      if (bgSvg == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_eraser;
      AppCompatImageView btnEraser = ViewBindings.findChildViewById(rootView, id);
      if (btnEraser == null) {
        break missingId;
      }

      id = R.id.btn_eye;
      AppCompatImageView btnEye = ViewBindings.findChildViewById(rootView, id);
      if (btnEye == null) {
        break missingId;
      }

      id = R.id.btn_pen;
      AppCompatImageView btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      AppCompatImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SvgWebView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.tv_piyin;
      AppCompatTextView tvPiyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPiyin == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException rather than
      // the missing-view error if the root is not a ConstraintLayout.
      return new FragmentPracticeWritingChineseLettersBinding((ConstraintLayout) rootView, bgSvg,
          btnContinue, btnEraser, btnEye, btnPen, btnSpeaker, svgView, tvPiyin, tvWord);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
