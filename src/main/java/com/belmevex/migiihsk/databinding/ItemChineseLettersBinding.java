/*
 * Wraps one inflated item_chinese_letters layout: its ConstraintLayout root plus typed references
 * to six child views found by id. Callers either call inflate, which builds the view tree and
 * hands it to bind, or pass an existing view straight to bind. bind resolves every id before it
 * constructs the object, so a binding never exists with a null field. A missing id stops
 * construction with a NullPointerException naming that id's resource.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemChineseLettersBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with the ConstraintLayout type, because bind casts the
   * given view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnSpeaker;

  @NonNull
  public final AppCompatImageView ivSave;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvWord;

  @NonNull
  public final View viewStatus;

  private ItemChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnSpeaker, @NonNull AppCompatImageView ivSave,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvNote,
      @NonNull AppCompatTextView tvWord, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnSpeaker = btnSpeaker;
    this.ivSave = ivSave;
    this.tvContent = tvContent;
    this.tvNote = tvNote;
    this.tvWord = tvWord;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChineseLettersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_speaker;
      AppCompatImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.iv_save;
      AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_note;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout, and it runs only after all six lookups succeed.
      return new ItemChineseLettersBinding((ConstraintLayout) rootView, btnSpeaker, ivSave,
          tvContent, tvNote, tvWord, viewStatus);
    }
    // Only reached by a break, so id holds the id whose lookup returned null. For example, if
    // tv_note is absent but the three views before it exist, the message names tv_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
