/*
 * Binds dialog_theory_grammar, whose root is a CardView, to six required child views: a close
 * ImageView, a LinearLayout, a ProgressBar and three TextViews. inflate creates the layout and
 * hands its root to bind. bind finds each child by id in field order and throws naming the first
 * one absent; otherwise it builds the instance, whose getRoot returns the CardView.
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

/**
 * Holds typed references to the views of dialog_theory_grammar.
 */
public final class DialogTheoryGrammarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvKeyWord;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitleWord;

  /**
   * Private, so the only way to get an instance is through bind, after all six views have been
   * found.
   */
  private DialogTheoryGrammarBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout layoutContent, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvKeyWord, @NonNull TextView tvTitle2, @NonNull TextView tvTitleWord) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.pbLoading = pbLoading;
    this.tvKeyWord = tvKeyWord;
    this.tvTitle2 = tvTitle2;
    this.tvTitleWord = tvTitleWord;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTheoryGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTheoryGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the root is added to it afterwards when
    // asked, so bind always receives the layout's root rather than parent.
    View root = inflater.inflate(R.layout.dialog_theory_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTheoryGrammarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it names the view that could not be
    // found, and the views after it are not searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.tv_key_word;
      TextView tvKeyWord = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyWord == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_word;
      TextView tvTitleWord = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWord == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CardView and throws a ClassCastException
      // otherwise.
      return new DialogTheoryGrammarBinding((CardView) rootView, btnClose, layoutContent, pbLoading,
          tvKeyWord, tvTitle2, tvTitleWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
