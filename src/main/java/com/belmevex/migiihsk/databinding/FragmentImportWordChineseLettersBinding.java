/*
 * Wraps the fragment_import_word_chinese_letters view tree, whose root is a ConstraintLayout, in
 * an object holding typed, final references to the root and six descendant views. The inflate
 * overloads create the layout and pass its root to bind; bind can also be called directly on an
 * existing tree. bind resolves the views in a fixed order and calls the private constructor only
 * when all six are found, so every public field is non-null. Otherwise it throws, naming the first
 * id it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentImportWordChineseLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatTextView btnInfor;

  @NonNull
  public final AppCompatEditText edtInput;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWord;

  /**
   * Reachable only from bind, which has already checked each argument for null.
   */
  private FragmentImportWordChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatTextView btnInfor,
      @NonNull AppCompatEditText edtInput, @NonNull AppCompatTextView tvAnswer,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvWord) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnInfor = btnInfor;
    this.edtInput = edtInput;
    this.tvAnswer = tvAnswer;
    this.tvTitle = tvTitle;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportWordChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout's own root. A non-null parent is
    // still used for layout params. When attachToParent is true, the view is added by hand, and
    // parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_import_word_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportWordChineseLettersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a null result, the break skips the
    // constructor and leaves id naming that view for the error below. Because lookups stop at the
    // first failure, if both edt_input and tv_word were absent, only edt_input would be reported.
    missingId: {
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

      id = R.id.edt_input;
      AppCompatEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      AppCompatTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_word;
      AppCompatTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException even when all six ids are present.
      return new FragmentImportWordChineseLettersBinding((ConstraintLayout) rootView, btnContinue,
          btnInfor, edtInput, tvAnswer, tvTitle, tvWord);
    }
    // Converts the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
