/*
 * Binds the fragment_vocabulary layout, whose root is a RelativeLayout, to sixteen typed child
 * views. These include a toolbar, six LinearLayoutCompat cards, a checkbox and a RecyclerView.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent only on
 * request, and pass the root to bind. bind searches for the children one at a time and builds the
 * binding only when all sixteen are present. Otherwise it throws a NullPointerException naming the
 * first ID it could not find. The private constructor has bind as its only caller, so fields are
 * never null and are set once.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentVocabularyBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns the RelativeLayout type so callers
   * can use it without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final LinearLayoutCompat cardChooseWord;

  @NonNull
  public final LinearLayoutCompat cardDefine;

  @NonNull
  public final LinearLayoutCompat cardFlashCard;

  @NonNull
  public final LinearLayoutCompat cardListen;

  @NonNull
  public final LinearLayoutCompat cardSelect;

  @NonNull
  public final LinearLayoutCompat cardTest;

  @NonNull
  public final CheckBox checkboxTheory;

  @NonNull
  public final RelativeLayout layoutToolBar;

  /**
   * line2 is bound from R.id.line_2 and linear1 from R.id.linear_1, so renaming either ID in the
   * layout changes which lookup in bind supplies it.
   */
  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final RecyclerView rvTheoryVocab;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Receives only views that bind has already found and checked for null, in the same order as the
   * fields.
   */
  private FragmentVocabularyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBack, @NonNull ImageView btnSquare,
      @NonNull LinearLayoutCompat cardChooseWord, @NonNull LinearLayoutCompat cardDefine,
      @NonNull LinearLayoutCompat cardFlashCard, @NonNull LinearLayoutCompat cardListen,
      @NonNull LinearLayoutCompat cardSelect, @NonNull LinearLayoutCompat cardTest,
      @NonNull CheckBox checkboxTheory, @NonNull RelativeLayout layoutToolBar,
      @NonNull LinearLayout line2, @NonNull LinearLayout linear1,
      @NonNull RecyclerView rvTheoryVocab, @NonNull Toolbar toolBar,
      @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnSquare = btnSquare;
    this.cardChooseWord = cardChooseWord;
    this.cardDefine = cardDefine;
    this.cardFlashCard = cardFlashCard;
    this.cardListen = cardListen;
    this.cardSelect = cardSelect;
    this.cardTest = cardTest;
    this.checkboxTheory = checkboxTheory;
    this.layoutToolBar = layoutToolBar;
    this.line2 = line2;
    this.linear1 = linear1;
    this.rvTheoryVocab = rvTheoryVocab;
    this.toolBar = toolBar;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied, so the caller provides
    // layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated view itself, which bind needs as its root, while parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_vocabulary, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, from app_bar to tv_title_toolbar. That order
      // decides which ID the error reports when more than one is missing.
      id = R.id.app_bar;
      // Returns null when no view below rootView has this ID. If the view found is of a different
      // class, the assignment throws ClassCastException rather than returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.card_choose_word;
      LinearLayoutCompat cardChooseWord = ViewBindings.findChildViewById(rootView, id);
      if (cardChooseWord == null) {
        break missingId;
      }

      id = R.id.card_define;
      LinearLayoutCompat cardDefine = ViewBindings.findChildViewById(rootView, id);
      if (cardDefine == null) {
        break missingId;
      }

      id = R.id.card_flash_card;
      LinearLayoutCompat cardFlashCard = ViewBindings.findChildViewById(rootView, id);
      if (cardFlashCard == null) {
        break missingId;
      }

      id = R.id.card_listen;
      LinearLayoutCompat cardListen = ViewBindings.findChildViewById(rootView, id);
      if (cardListen == null) {
        break missingId;
      }

      id = R.id.card_select;
      LinearLayoutCompat cardSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardSelect == null) {
        break missingId;
      }

      id = R.id.card_test;
      LinearLayoutCompat cardTest = ViewBindings.findChildViewById(rootView, id);
      if (cardTest == null) {
        break missingId;
      }

      // checkbox_theory is required like every other child; its absence stops bind before
      // rv_theory_vocab and the toolbar are looked up.
      id = R.id.checkbox_theory;
      CheckBox checkboxTheory = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTheory == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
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

      id = R.id.rv_theory_vocab;
      RecyclerView rvTheoryVocab = ViewBindings.findChildViewById(rootView, id);
      if (rvTheoryVocab == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or the cast throws ClassCastException.
      return new FragmentVocabularyBinding((RelativeLayout) rootView, appBar, btnBack, btnSquare,
          cardChooseWord, cardDefine, cardFlashCard, cardListen, cardSelect, cardTest, checkboxTheory,
          layoutToolBar, line2, linear1, rvTheoryVocab, toolBar, tvTitleToolbar);
    }
    // id holds the ID whose lookup failed. Example: if every view through card_test is found but
    // checkbox_theory is not, the message names checkbox_theory and the seven later IDs are never
    // searched. getResourceName gives the name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
