/*
 * Gives callers typed references to the views of the fragment_vocabulary_review layout, so each
 * required view is looked up once instead of at every use. Both inflate overloads build the layout
 * and pass its root to bind. bind resolves nine children in a fixed order and constructs the
 * holder only when every lookup succeeds, throwing before any holder exists if a child is absent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentVocabularyReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardChooseWord;

  @NonNull
  public final CardView cardDefine;

  @NonNull
  public final CardView cardFlashCard;

  @NonNull
  public final CardView cardListen;

  @NonNull
  public final CheckBox checkboxTheory;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final RecyclerView rvVocabularySaved;

  @NonNull
  public final TextView tvNoWord;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check,
   * which is why each public field can be relied on as non-null.
   */
  private FragmentVocabularyReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardChooseWord, @NonNull CardView cardDefine,
      @NonNull CardView cardFlashCard, @NonNull CardView cardListen,
      @NonNull CheckBox checkboxTheory, @NonNull LinearLayout line2, @NonNull LinearLayout linear1,
      @NonNull RecyclerView rvVocabularySaved, @NonNull TextView tvNoWord) {
    this.rootView = rootView;
    this.cardChooseWord = cardChooseWord;
    this.cardDefine = cardDefine;
    this.cardFlashCard = cardFlashCard;
    this.cardListen = cardListen;
    this.checkboxTheory = checkboxTheory;
    this.line2 = line2;
    this.linear1 = linear1;
    this.rvVocabularySaved = rvVocabularySaved;
    this.tvNoWord = tvNoWord;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast made in bind, so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container to resolve its layout params
    // against, and it is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: parent only supplies layout params here, and the
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_vocabulary_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularyReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.card_choose_word;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException instead of counting as missing.
      CardView cardChooseWord = ViewBindings.findChildViewById(rootView, id);
      if (cardChooseWord == null) {
        break missingId;
      }

      id = R.id.card_define;
      CardView cardDefine = ViewBindings.findChildViewById(rootView, id);
      if (cardDefine == null) {
        break missingId;
      }

      id = R.id.card_flash_card;
      CardView cardFlashCard = ViewBindings.findChildViewById(rootView, id);
      if (cardFlashCard == null) {
        break missingId;
      }

      id = R.id.card_listen;
      CardView cardListen = ViewBindings.findChildViewById(rootView, id);
      if (cardListen == null) {
        break missingId;
      }

      id = R.id.checkbox_theory;
      CheckBox checkboxTheory = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTheory == null) {
        break missingId;
      }

      id = R.id.line_2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.linear_1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.rv_vocabulary_saved;
      RecyclerView rvVocabularySaved = ViewBindings.findChildViewById(rootView, id);
      if (rvVocabularySaved == null) {
        break missingId;
      }

      id = R.id.tv_no_word;
      TextView tvNoWord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWord == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views; the cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentVocabularyReviewBinding((RelativeLayout) rootView, cardChooseWord,
          cardDefine, cardFlashCard, cardListen, checkboxTheory, line2, linear1, rvVocabularySaved,
          tvNoWord);
    }
    // id still holds the last id tried, which is the one that failed. If card_choose_word and
    // card_define are found but card_flash_card is not, the message ends with the full resource
    // name of card_flash_card, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
