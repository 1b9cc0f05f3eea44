/*
 * Binds the Chinese-letters layout, rooted at a ConstraintLayout, to typed fields for twenty-one
 * descendants: an AppBarLayout, image views, several layout containers, a Toolbar, a TextView and
 * a RecyclerView. inflate creates the view and passes it to bind, which looks up the ids in a
 * fixed order and throws on the first one missing. The private constructor runs only after every
 * lookup has succeeded, so each public field refers to a found view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentChineseLettersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final RelativeLayout cardTest;

  /**
   * The five ivLock fields are AppCompatImageView, while the btn fields are plain ImageView. bind
   * assigns each result of a generic lookup to a variable of these types, so changing a view's
   * class in the layout needs the matching type changed here and in bind.
   */
  @NonNull
  public final AppCompatImageView ivLockChooseWord;

  @NonNull
  public final AppCompatImageView ivLockConnectWords;

  @NonNull
  public final AppCompatImageView ivLockImportWord;

  @NonNull
  public final AppCompatImageView ivLockPracticeWriting;

  @NonNull
  public final AppCompatImageView ivLockTest;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final LinearLayoutCompat viewChooseWord;

  @NonNull
  public final LinearLayoutCompat viewConnectWords;

  @NonNull
  public final LinearLayoutCompat viewFlashcards;

  @NonNull
  public final LinearLayoutCompat viewImportWord;

  @NonNull
  public final LinearLayoutCompat viewPracticeWriting;

  /**
   * The parameter order matches the lookup order in bind, and bind passes the arguments by
   * position. Many neighbouring parameters share a type, so swapping two of them would still
   * compile but would bind the wrong views.
   */
  private FragmentChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull ImageView btnFilter,
      @NonNull ImageView btnSquare, @NonNull RelativeLayout cardTest,
      @NonNull AppCompatImageView ivLockChooseWord, @NonNull AppCompatImageView ivLockConnectWords,
      @NonNull AppCompatImageView ivLockImportWord,
      @NonNull AppCompatImageView ivLockPracticeWriting, @NonNull AppCompatImageView ivLockTest,
      @NonNull RelativeLayout layoutToolBar, @NonNull LinearLayout linear1,
      @NonNull LinearLayout linear2, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolBar, @NonNull TextView tvTitleToolbar,
      @NonNull LinearLayoutCompat viewChooseWord, @NonNull LinearLayoutCompat viewConnectWords,
      @NonNull LinearLayoutCompat viewFlashcards, @NonNull LinearLayoutCompat viewImportWord,
      @NonNull LinearLayoutCompat viewPracticeWriting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnFilter = btnFilter;
    this.btnSquare = btnSquare;
    this.cardTest = cardTest;
    this.ivLockChooseWord = ivLockChooseWord;
    this.ivLockConnectWords = ivLockConnectWords;
    this.ivLockImportWord = ivLockImportWord;
    this.ivLockPracticeWriting = ivLockPracticeWriting;
    this.ivLockTest = ivLockTest;
    this.layoutToolBar = layoutToolBar;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewChooseWord = viewChooseWord;
    this.viewConnectWords = viewConnectWords;
    this.viewFlashcards = viewFlashcards;
    this.viewImportWord = viewImportWord;
    this.viewPracticeWriting = viewPracticeWriting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, and parent only supplies
    // layout params. When attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChineseLettersBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break carries the id of the first absent view. For
    // example, if layout_tool_bar is missing, the ten earlier lookups succeed, id holds
    // R.id.layout_tool_bar, and the ten later ids are never searched.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's descendants, not the root itself. If a view with
      // this id exists but is of another class, the assignment throws ClassCastException instead
      // of the missing-view exception.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.card_test;
      RelativeLayout cardTest = ViewBindings.findChildViewById(rootView, id);
      if (cardTest == null) {
        break missingId;
      }

      id = R.id.iv_lock_choose_word;
      AppCompatImageView ivLockChooseWord = ViewBindings.findChildViewById(rootView, id);
      if (ivLockChooseWord == null) {
        break missingId;
      }

      id = R.id.iv_lock_connect_words;
      AppCompatImageView ivLockConnectWords = ViewBindings.findChildViewById(rootView, id);
      if (ivLockConnectWords == null) {
        break missingId;
      }

      id = R.id.iv_lock_import_word;
      AppCompatImageView ivLockImportWord = ViewBindings.findChildViewById(rootView, id);
      if (ivLockImportWord == null) {
        break missingId;
      }

      id = R.id.iv_lock_practice_writing;
      AppCompatImageView ivLockPracticeWriting = ViewBindings.findChildViewById(rootView, id);
      if (ivLockPracticeWriting == null) {
        break missingId;
      }

      id = R.id.iv_lock_test;
      AppCompatImageView ivLockTest = ViewBindings.findChildViewById(rootView, id);
      if (ivLockTest == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      // The ids linear_1 and linear_2 become fields linear1 and linear2, so searching for the id
      // text will not find these names.
      id = R.id.linear_1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear_2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      // The binding only locates the RecyclerView and sets no adapter or layout manager on it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.view_choose_word;
      LinearLayoutCompat viewChooseWord = ViewBindings.findChildViewById(rootView, id);
      if (viewChooseWord == null) {
        break missingId;
      }

      id = R.id.view_connect_words;
      LinearLayoutCompat viewConnectWords = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectWords == null) {
        break missingId;
      }

      id = R.id.view_flashcards;
      LinearLayoutCompat viewFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (viewFlashcards == null) {
        break missingId;
      }

      id = R.id.view_import_word;
      LinearLayoutCompat viewImportWord = ViewBindings.findChildViewById(rootView, id);
      if (viewImportWord == null) {
        break missingId;
      }

      id = R.id.view_practice_writing;
      LinearLayoutCompat viewPracticeWriting = ViewBindings.findChildViewById(rootView, id);
      if (viewPracticeWriting == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all twenty-one lookups, so a missing child is
      // reported before a wrong root type.
      return new FragmentChineseLettersBinding((ConstraintLayout) rootView, appBar, btnBack,
          btnFilter, btnSquare, cardTest, ivLockChooseWord, ivLockConnectWords, ivLockImportWord,
          ivLockPracticeWriting, ivLockTest, layoutToolBar, linear1, linear2, recyclerView, toolBar,
          tvTitleToolbar, viewChooseWord, viewConnectWords, viewFlashcards, viewImportWord,
          viewPracticeWriting);
    }
    // This is reached only through a break. For example, a missing tv_title_toolbar produces a
    // message ending in id/tv_title_toolbar, prefixed by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
