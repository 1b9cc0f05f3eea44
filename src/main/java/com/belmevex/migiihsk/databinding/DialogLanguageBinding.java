/*
 * Binds the dialog_language layout: a CardView root holding six AppCompatRadioButton choices and a
 * title TextView. inflate creates the view tree and hands it to bind, which resolves each child by
 * ID and throws if any is missing. bind can also be called directly on a tree inflated elsewhere.
 * Every field is final and non-null once construction succeeds.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogLanguageBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatRadioButton rdEnglish;

  @NonNull
  public final AppCompatRadioButton rdFr;

  @NonNull
  public final AppCompatRadioButton rdJa;

  @NonNull
  public final AppCompatRadioButton rdKo;

  @NonNull
  public final AppCompatRadioButton rdRu;

  @NonNull
  public final AppCompatRadioButton rdVietnam;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all seven lookups have returned views.
   */
  private DialogLanguageBinding(@NonNull CardView rootView,
      @NonNull AppCompatRadioButton rdEnglish, @NonNull AppCompatRadioButton rdFr,
      @NonNull AppCompatRadioButton rdJa, @NonNull AppCompatRadioButton rdKo,
      @NonNull AppCompatRadioButton rdRu, @NonNull AppCompatRadioButton rdVietnam,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rdEnglish = rdEnglish;
    this.rdFr = rdFr;
    this.rdJa = rdJa;
    this.rdKo = rdKo;
    this.rdRu = rdRu;
    this.rdVietnam = rdVietnam;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes a null parent and does not attach, so the root is returned
    // on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, because inflation never attaches.
    // Keeping attachment as a separate step means bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.rd_english;
      // Lookups run in field order, so if both rd_english and rd_ko are absent, the exception
      // names rd_english, the first one checked.
      AppCompatRadioButton rdEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rdEnglish == null) {
        break missingId;
      }

      id = R.id.rd_fr;
      AppCompatRadioButton rdFr = ViewBindings.findChildViewById(rootView, id);
      if (rdFr == null) {
        break missingId;
      }

      id = R.id.rd_ja;
      AppCompatRadioButton rdJa = ViewBindings.findChildViewById(rootView, id);
      if (rdJa == null) {
        break missingId;
      }

      id = R.id.rd_ko;
      AppCompatRadioButton rdKo = ViewBindings.findChildViewById(rootView, id);
      if (rdKo == null) {
        break missingId;
      }

      id = R.id.rd_ru;
      AppCompatRadioButton rdRu = ViewBindings.findChildViewById(rootView, id);
      if (rdRu == null) {
        break missingId;
      }

      id = R.id.rd_vietnam;
      AppCompatRadioButton rdVietnam = ViewBindings.findChildViewById(rootView, id);
      if (rdVietnam == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException if the layout root is of another type.
      return new DialogLanguageBinding((CardView) rootView, rdEnglish, rdFr, rdJa, rdKo, rdRu,
          rdVietnam, tvTitle);
    }
    // getResourceName turns the numeric ID left in id into a readable entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
