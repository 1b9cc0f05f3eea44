/*
 * Holds typed references to the views of the fragment_general_theory layout. The inflate overloads
 * produce a root view and pass it to bind, which resolves twenty-one child views by id one after
 * another. If all are found it passes them to the private constructor; if any is absent it stops
 * at that one and throws. The fields are final and set only in that constructor, so a binding
 * instance never holds a partial or null set of views.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentGeneralTheoryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root to that class
   * before building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as plain ImageView, unlike the AppCompatImageView fields that follow. The lookup in
   * bind assigns to this declared type, so a view of an incompatible class in the layout would
   * fail with ClassCastException there.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatImageView ivCheckedBasicChineseCharacters;

  @NonNull
  public final AppCompatImageView ivCheckedBasicRadicals50;

  @NonNull
  public final AppCompatImageView ivCheckedIntroChineseCharacter;

  @NonNull
  public final AppCompatImageView ivCheckedTheRuleOfPenStroke;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvContent1;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvContent4;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvTitle2;

  @NonNull
  public final AppCompatTextView tvTitle3;

  @NonNull
  public final AppCompatTextView tvTitle4;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final ConstraintLayout viewBasicChineseCharacters;

  @NonNull
  public final ConstraintLayout viewBasicRadicals50;

  @NonNull
  public final ConstraintLayout viewIntroChineseCharacter;

  @NonNull
  public final ConstraintLayout viewTheRuleOfPenStroke;

  /**
   * Twenty-two arguments matched by position against the call at the end of bind. Several runs
   * share one type, such as the eight AppCompatTextView and four ConstraintLayout arguments.
   * Reordering either side without the other would still compile but bind the wrong views.
   */
  private FragmentGeneralTheoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack,
      @NonNull AppCompatImageView ivCheckedBasicChineseCharacters,
      @NonNull AppCompatImageView ivCheckedBasicRadicals50,
      @NonNull AppCompatImageView ivCheckedIntroChineseCharacter,
      @NonNull AppCompatImageView ivCheckedTheRuleOfPenStroke,
      @NonNull RelativeLayout layoutToolBar, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView tvContent1, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvContent3, @NonNull AppCompatTextView tvContent4,
      @NonNull AppCompatTextView tvTitle1, @NonNull AppCompatTextView tvTitle2,
      @NonNull AppCompatTextView tvTitle3, @NonNull AppCompatTextView tvTitle4,
      @NonNull TextView tvTitleToolbar, @NonNull ConstraintLayout viewBasicChineseCharacters,
      @NonNull ConstraintLayout viewBasicRadicals50,
      @NonNull ConstraintLayout viewIntroChineseCharacter,
      @NonNull ConstraintLayout viewTheRuleOfPenStroke) {
    // Plain field copies with no checks; bind is the only caller and has already rejected nulls.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.ivCheckedBasicChineseCharacters = ivCheckedBasicChineseCharacters;
    this.ivCheckedBasicRadicals50 = ivCheckedBasicRadicals50;
    this.ivCheckedIntroChineseCharacter = ivCheckedIntroChineseCharacter;
    this.ivCheckedTheRuleOfPenStroke = ivCheckedTheRuleOfPenStroke;
    this.layoutToolBar = layoutToolBar;
    this.toolBar = toolBar;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewBasicChineseCharacters = viewBasicChineseCharacters;
    this.viewBasicRadicals50 = viewBasicRadicals50;
    this.viewIntroChineseCharacter = viewIntroChineseCharacter;
    this.viewTheRuleOfPenStroke = viewTheRuleOfPenStroke;
  }

  /**
   * Hands back the exact root passed to bind, not a copy or a lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and a false flag, so the tree is inflated detached and no
    // parent layout params are applied to its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the returned root is the layout's own root and not
    // the parent. The parent still shapes the root's layout params. Attaching is done separately
    // by addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_general_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout and contains every one of the twenty-one ids. It
   * inflates nothing, so it can bind a tree built elsewhere from the same layout.
   */
  @NonNull
  public static FragmentGeneralTheoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is rewritten before each lookup so that, after a break, it still holds the id that
      // failed. For example, if tv_content_3 is absent, the first ten lookups succeed and the
      // error names tv_content_3, while the ten ids after it are never searched.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_checked_basic_chinese_characters;
      // findChildViewById is generic and returns whatever type the variable declares, so a wrong
      // view class surfaces as ClassCastException on this assignment rather than as null.
      AppCompatImageView ivCheckedBasicChineseCharacters = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedBasicChineseCharacters == null) {
        break missingId;
      }

      id = R.id.iv_checked_basic_radicals_50;
      AppCompatImageView ivCheckedBasicRadicals50 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedBasicRadicals50 == null) {
        break missingId;
      }

      id = R.id.iv_checked_intro_chinese_character;
      AppCompatImageView ivCheckedIntroChineseCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedIntroChineseCharacter == null) {
        break missingId;
      }

      id = R.id.iv_checked_the_rule_of_pen_stroke;
      AppCompatImageView ivCheckedTheRuleOfPenStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedTheRuleOfPenStroke == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      AppCompatTextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      AppCompatTextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title_3;
      AppCompatTextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title_4;
      AppCompatTextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The four ConstraintLayout children come last in the lookup order, so a missing one is
      // reported only after all seventeen earlier views have been found.
      id = R.id.view_basic_chinese_characters;
      ConstraintLayout viewBasicChineseCharacters = ViewBindings.findChildViewById(rootView, id);
      if (viewBasicChineseCharacters == null) {
        break missingId;
      }

      id = R.id.view_basic_radicals_50;
      ConstraintLayout viewBasicRadicals50 = ViewBindings.findChildViewById(rootView, id);
      if (viewBasicRadicals50 == null) {
        break missingId;
      }

      id = R.id.view_intro_chinese_character;
      ConstraintLayout viewIntroChineseCharacter = ViewBindings.findChildViewById(rootView, id);
      if (viewIntroChineseCharacter == null) {
        break missingId;
      }

      id = R.id.view_the_rule_of_pen_stroke;
      ConstraintLayout viewTheRuleOfPenStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewTheRuleOfPenStroke == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root cast is separate from the child checks and
      // throws ClassCastException if the layout's root is of another type.
      return new FragmentGeneralTheoryBinding((ConstraintLayout) rootView, appBar, btnBack,
          ivCheckedBasicChineseCharacters, ivCheckedBasicRadicals50, ivCheckedIntroChineseCharacter,
          ivCheckedTheRuleOfPenStroke, layoutToolBar, toolBar, tvContent1, tvContent2, tvContent3,
          tvContent4, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitleToolbar,
          viewBasicChineseCharacters, viewBasicRadicals50, viewIntroChineseCharacter,
          viewTheRuleOfPenStroke);
    }
    // getResourceName converts the numeric id into package:type/name text, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
