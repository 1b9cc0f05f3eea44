/*
 * Wraps an inflated dialog_theory_vocab_bs layout, whose root is a CardView, and exposes eight
 * required child views as final typed fields. Both inflate overloads end in bind, and bind can
 * also take a view that is already inflated. bind resolves each child by ID in a fixed order and
 * builds the object only when all of them are found, so no field of an instance is ever null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaSingLe;

/**
 * Holds typed references to the views of dialog_theory_vocab_bs.
 */
public final class DialogTheoryVocabBsBinding implements ViewBinding {
  /**
   * Cast from the View passed to bind, so a root of any other type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCn;

  @NonNull
  public final TextView tvTitleWord;

  /**
   * The view carrying tv_word must be a FuriganaTextViewJavaSingLe or a subclass; any other class
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FuriganaTextViewJavaSingLe tvWord;

  @NonNull
  public final TextView tvZhuyin;

  private DialogTheoryVocabBsBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnSpeaker, @NonNull LinearLayout layoutContent,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvCn, @NonNull TextView tvTitleWord,
      @NonNull FuriganaTextViewJavaSingLe tvWord, @NonNull TextView tvZhuyin) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSpeaker = btnSpeaker;
    this.layoutContent = layoutContent;
    this.pbLoading = pbLoading;
    this.tvCn = tvCn;
    this.tvTitleWord = tvTitleWord;
    this.tvWord = tvWord;
    this.tvZhuyin = tvZhuyin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTheoryVocabBsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTheoryVocabBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. Adding is done below, so bind always sees the bare layout root.
    View root = inflater.inflate(R.layout.dialog_theory_vocab_bs, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTheoryVocabBsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out leaves id naming the first
    // missing view; with btn_close and tv_zhuyin both absent, the error names btn_close.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_cn;
      TextView tvCn = ViewBindings.findChildViewById(rootView, id);
      if (tvCn == null) {
        break missingId;
      }

      id = R.id.tv_title_word;
      TextView tvTitleWord = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWord == null) {
        break missingId;
      }

      id = R.id.tv_word;
      FuriganaTextViewJavaSingLe tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_zhuyin;
      TextView tvZhuyin = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuyin == null) {
        break missingId;
      }

      return new DialogTheoryVocabBsBinding((CardView) rootView, btnClose, btnSpeaker,
          layoutContent, pbLoading, tvCn, tvTitleWord, tvWord, tvZhuyin);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message thrown
    // to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
