/*
 * Binds the item_layout_saved layout: three LinearLayoutCompat children, three AppCompatTextView
 * children and the top LinearLayout, which is exposed twice, through getRoot and through the
 * layoutVocab field. inflate creates the tree and delegates to bind; bind looks up the six
 * children by id in a fixed order and throws on the first one absent, so a constructed binding
 * always holds non-null views.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemLayoutSavedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnQuesSaved;

  @NonNull
  public final LinearLayoutCompat btnStartGrammar;

  @NonNull
  public final LinearLayoutCompat btnVocabSaved;

  @NonNull
  public final LinearLayout layoutVocab;

  @NonNull
  public final AppCompatTextView tvNumberGrammar;

  @NonNull
  public final AppCompatTextView tvNumberQuestion;

  @NonNull
  public final AppCompatTextView tvNumberVocab;

  /**
   * bind passes the same object for rootView and layoutVocab, so changes made through layoutVocab
   * act on the item's top view.
   */
  private ItemLayoutSavedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btnQuesSaved, @NonNull LinearLayoutCompat btnStartGrammar,
      @NonNull LinearLayoutCompat btnVocabSaved, @NonNull LinearLayout layoutVocab,
      @NonNull AppCompatTextView tvNumberGrammar, @NonNull AppCompatTextView tvNumberQuestion,
      @NonNull AppCompatTextView tvNumberVocab) {
    this.rootView = rootView;
    this.btnQuesSaved = btnQuesSaved;
    this.btnStartGrammar = btnStartGrammar;
    this.btnVocabSaved = btnVocabSaved;
    this.layoutVocab = layoutVocab;
    this.tvNumberGrammar = tvNumberGrammar;
    this.tvNumberQuestion = tvNumberQuestion;
    this.tvNumberVocab = tvNumberVocab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own top view, not parent; parent only
    // supplies layout params until the explicit addView.
    View root = inflater.inflate(R.layout.item_layout_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSavedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // id is updated before every lookup; if btn_ques_saved and btn_start_grammar exist but
      // btn_vocab_saved does not, the break leaves id at R.id.btn_vocab_saved.
      id = R.id.btn_ques_saved;
      LinearLayoutCompat btnQuesSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnQuesSaved == null) {
        break missingId;
      }

      id = R.id.btn_start_grammar;
      LinearLayoutCompat btnStartGrammar = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGrammar == null) {
        break missingId;
      }

      id = R.id.btn_vocab_saved;
      LinearLayoutCompat btnVocabSaved = ViewBindings.findChildViewById(rootView, id);
      if (btnVocabSaved == null) {
        break missingId;
      }

      // layoutVocab needs no lookup because it is the top view itself; this cast throws
      // ClassCastException for a non-LinearLayout root after the three button lookups and before
      // the three text lookups.
      LinearLayout layoutVocab = (LinearLayout) rootView;

      id = R.id.tv_number_grammar;
      AppCompatTextView tvNumberGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberGrammar == null) {
        break missingId;
      }

      id = R.id.tv_number_question;
      AppCompatTextView tvNumberQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberQuestion == null) {
        break missingId;
      }

      id = R.id.tv_number_vocab;
      AppCompatTextView tvNumberVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberVocab == null) {
        break missingId;
      }

      return new ItemLayoutSavedBinding((LinearLayout) rootView, btnQuesSaved, btnStartGrammar,
          btnVocabSaved, layoutVocab, tvNumberGrammar, tvNumberQuestion, tvNumberVocab);
    }
    // The int id becomes its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
