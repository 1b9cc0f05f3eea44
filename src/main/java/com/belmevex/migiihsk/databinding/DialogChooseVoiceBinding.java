/*
 * Holds the views of the dialog_choose_voice layout, a CardView root with two LinearLayoutCompat
 * containers and three MaterialTextViews, in final fields. Both inflate overloads end in bind,
 * which looks each view up once and throws if any is absent, so code holding an instance can use
 * every field without null checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.textview.MaterialTextView;

public final class DialogChooseVoiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat lyFemale;

  @NonNull
  public final LinearLayoutCompat lyMale;

  @NonNull
  public final MaterialTextView tvFemale;

  @NonNull
  public final MaterialTextView tvMale;

  @NonNull
  public final MaterialTextView tvVoice;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private DialogChooseVoiceBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat lyFemale, @NonNull LinearLayoutCompat lyMale,
      @NonNull MaterialTextView tvFemale, @NonNull MaterialTextView tvMale,
      @NonNull MaterialTextView tvVoice) {
    this.rootView = rootView;
    this.lyFemale = lyFemale;
    this.lyMale = lyMale;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards; passing parent still lets the
    // root's layout attributes become LayoutParams for it. With attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseVoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order and the first absent view ends them; if tv_female and tv_male are
    // both missing, id still holds R.id.tv_female and the error names only that one.
    missingId: {
      id = R.id.ly_female;
      LinearLayoutCompat lyFemale = ViewBindings.findChildViewById(rootView, id);
      if (lyFemale == null) {
        break missingId;
      }

      id = R.id.ly_male;
      LinearLayoutCompat lyMale = ViewBindings.findChildViewById(rootView, id);
      if (lyMale == null) {
        break missingId;
      }

      id = R.id.tv_female;
      MaterialTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      MaterialTextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      MaterialTextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CardView; only the child views get a null
      // check.
      return new DialogChooseVoiceBinding((CardView) rootView, lyFemale, lyMale, tvFemale, tvMale,
          tvVoice);
    }
    // Turns the int id into its package:type/entry name, such as one ending in id/tv_female, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
