/*
 * Binds fragment_grammar: a RelativeLayout root holding a toolbar area with back and square
 * buttons and a title, a search EditText, a lesson selector made of a RelativeLayout and a
 * SpinnerTextView, and a RecyclerView. inflate always finishes by calling bind, and bind can also
 * wrap a view inflated elsewhere. bind looks the eight views up in a fixed order and stops at the
 * first one missing. A returned instance therefore always has every field non-null, and its fields
 * are final, so it never points at another view tree.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.spinner.SpinnerTextView;

/**
 * Holds typed references to the views of fragment_grammar.
 */
public final class FragmentGrammarBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as RelativeLayout, so the view with ID btn_select_lesson must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnSelectLesson;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RecyclerView rvTheoryGrammar;

  /**
   * The view behind sp_select_lesson must be a SpinnerTextView for the typed assignment in bind to
   * succeed.
   */
  @NonNull
  public final SpinnerTextView spSelectLesson;

  @NonNull
  public final TextView tvTitleToolbar;

  private FragmentGrammarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout btnSelectLesson, @NonNull ImageView btnSquare,
      @NonNull EditText edtSearch, @NonNull RelativeLayout layoutToolBar,
      @NonNull RecyclerView rvTheoryGrammar, @NonNull SpinnerTextView spSelectLesson,
      @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelectLesson = btnSelectLesson;
    this.btnSquare = btnSquare;
    this.edtSearch = edtSearch;
    this.layoutToolBar = layoutToolBar;
    this.rvTheoryGrammar = rvTheoryGrammar;
    this.spSelectLesson = spSelectLesson;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root rather than the
    // parent. The parent only provides layout params, and it must be non-null when attachToParent
    // is true because it is then called directly.
    View root = inflater.inflate(R.layout.fragment_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null lookup breaks out with id left at that view's ID. Only when all
    // eight are found does control reach the return inside.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_select_lesson;
      RelativeLayout btnSelectLesson = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLesson == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.rv_theory_grammar;
      RecyclerView rvTheoryGrammar = ViewBindings.findChildViewById(rootView, id);
      if (rvTheoryGrammar == null) {
        break missingId;
      }

      id = R.id.sp_select_lesson;
      SpinnerTextView spSelectLesson = ViewBindings.findChildViewById(rootView, id);
      if (spSelectLesson == null) {
        break missingId;
      }

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentGrammarBinding((RelativeLayout) rootView, btnBack, btnSelectLesson,
          btnSquare, edtSearch, layoutToolBar, rvTheoryGrammar, spSelectLesson, tvTitleToolbar);
    }
    // Example: if btn_back, btn_select_lesson and btn_square resolve but edt_search does not, id
    // is R.id.edt_search. The message names that resource, and layout_tool_bar, rv_theory_grammar
    // and the rest are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
