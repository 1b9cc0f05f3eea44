/*
 * Wraps the views of the dialog_theory_vocab_hanzii_bs layout in one object, so callers reach each
 * child through a typed field instead of repeating id lookups. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds all nine required children, casts the root to
 * CardView and hands everything to the private constructor. Every field is set once there and
 * never reassigned, so a binding stays tied to the tree it was made from.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaSingLe;
import com.google.android.material.appbar.AppBarLayout;

public final class DialogTheoryVocabHanziiBsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutWord;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvNotData;

  @NonNull
  public final TextView tvTitleWord;

  @NonNull
  public final FuriganaTextViewJavaSingLe tvWord;

  /**
   * Only bind calls this, and only after every lookup has returned non-null. The parameter order
   * must match the argument order of the call at the end of bind.
   */
  private DialogTheoryVocabHanziiBsBinding(@NonNull CardView rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnClose, @NonNull ImageView btnSpeaker,
      @NonNull LinearLayout layoutContent, @NonNull RelativeLayout layoutWord,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvNotData, @NonNull TextView tvTitleWord,
      @NonNull FuriganaTextViewJavaSingLe tvWord) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.btnSpeaker = btnSpeaker;
    this.layoutContent = layoutContent;
    this.layoutWord = layoutWord;
    this.pbLoading = pbLoading;
    this.tvNotData = tvNotData;
    this.tvTitleWord = tvTitleWord;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same object that bind received and cast to CardView, which is the root the
    // inflate overloads produced.
    return rootView;
  }

  @NonNull
  public static DialogTheoryVocabHanziiBsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTheoryVocabHanziiBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand below. The parent is still
    // passed so the root's layout params are built for that parent type. When attachToParent is
    // true, parent must not be null, or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_theory_vocab_hanzii_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTheoryVocabHanziiBsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.app_bar;
      // The declared type of the local fixes what findChildViewById returns. A view of another
      // type under this id fails with ClassCastException here, before the null check is reached.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.layout_word;
      RelativeLayout layoutWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWord == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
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

      // The root is cast only after every child lookup has passed. A root that is not a CardView
      // fails here with ClassCastException even when all nine children were found.
      return new DialogTheoryVocabHanziiBsBinding((CardView) rootView, appBar, btnClose, btnSpeaker,
          layoutContent, layoutWord, pbLoading, tvNotData, tvTitleWord, tvWord);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. If several are missing, only that one is reported. getResourceName turns the int into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
