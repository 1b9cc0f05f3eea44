/*
 * Wraps the item_introduce_unit_alphabet layout, a CardView root holding an image button and two
 * text views, in an object with one final field per required child. inflate builds the tree, with
 * or without a parent, and hands it to bind. bind looks the three children up in a fixed order and
 * returns the binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemIntroduceUnitAlphabetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageButton ibSpeak;

  @NonNull
  public final MaterialTextView tvAlphabet;

  @NonNull
  public final MaterialTextView tvExplain;

  private ItemIntroduceUnitAlphabetBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageButton ibSpeak, @NonNull MaterialTextView tvAlphabet,
      @NonNull MaterialTextView tvExplain) {
    this.rootView = rootView;
    this.ibSpeak = ibSpeak;
    this.tvAlphabet = tvAlphabet;
    this.tvExplain = tvExplain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater derive the root's layout params
    // without attaching it. Attaching happens only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_introduce_unit_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroduceUnitAlphabetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides the reported name: if both ib_speak and tv_explain are absent, the
      // exception names ib_speak because the break happens before id is reassigned.
      id = R.id.ib_speak;
      AppCompatImageButton ibSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ibSpeak == null) {
        break missingId;
      }

      id = R.id.tv_alphabet;
      MaterialTextView tvAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphabet == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      MaterialTextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; any other root type raises
      // ClassCastException here.
      return new ItemIntroduceUnitAlphabetBinding((CardView) rootView, ibSpeak, tvAlphabet,
          tvExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
