/*
 * Binds the seven child views of the fragment_fill_word_chinese_letters layout, under a
 * ConstraintLayout root, to typed final fields. inflate builds the tree with attachToRoot false,
 * optionally adds it to the parent, and passes the root to bind. bind looks up btn_continue
 * through tv_title in field order and stops at the first id it cannot find, throwing a
 * NullPointerException that names it. Only after all seven are found does it call the private
 * constructor. The binding only hands out these references and sets nothing on the views.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentFillWordChineseLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button and text fields are declared as AppCompatTextView; bind assigns each found view
   * with a runtime cast, so a view of another class under one of these ids makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatTextView btnInfor;

  /**
   * Only the view is captured here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvMeaning;

  @NonNull
  public final AppCompatTextView tvSentence;

  @NonNull
  public final AppCompatTextView tvSentencePinyin;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that instances come only from bind, which has rejected any missing view before
   * calling it.
   */
  private FragmentFillWordChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatTextView btnInfor,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvMeaning,
      @NonNull AppCompatTextView tvSentence, @NonNull AppCompatTextView tvSentencePinyin,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnInfor = btnInfor;
    this.recyclerView = recyclerView;
    this.tvMeaning = tvMeaning;
    this.tvSentence = tvSentence;
    this.tvSentencePinyin = tvSentencePinyin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root that reaches bind is the ConstraintLayout from the layout, since attachToRoot is
    // false; attaching requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.fragment_fill_word_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillWordChineseLettersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run from btn_continue to tv_title. If, for example, btn_infor and tv_meaning are
      // both missing, the exception names btn_infor and no later id is searched for.
      id = R.id.btn_continue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_infor;
      AppCompatTextView btnInfor = ViewBindings.findChildViewById(rootView, id);
      if (btnInfor == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_meaning;
      AppCompatTextView tvMeaning = ViewBindings.findChildViewById(rootView, id);
      if (tvMeaning == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      AppCompatTextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_sentence_pinyin;
      AppCompatTextView tvSentencePinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvSentencePinyin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentFillWordChineseLettersBinding((ConstraintLayout) rootView, btnContinue,
          btnInfor, recyclerView, tvMeaning, tvSentence, tvSentencePinyin, tvTitle);
    }
    // id holds the value from the check that failed, and getResourceName expands it to the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
