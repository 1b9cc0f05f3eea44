/*
 * Gives typed access to the views of the fragment_theory layout, which include an app bar, a tab
 * layout, a view pager and a progress bar. Either inflate overload creates the tree with the
 * inflater's attach flag off, adds it to the parent if asked, and passes the root to bind. bind
 * searches beneath the root for thirteen required views in a fixed order and stops at the first
 * one missing, naming it in a NullPointerException. A binding therefore exists only when the full
 * set was found.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTheoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnChineseLetters;

  @NonNull
  public final TextView btnGrammar;

  @NonNull
  public final TextView btnVocabulary;

  /**
   * Not the root, although it has the same type: it is found by id beneath rootView, while
   * rootView is the top of the tree.
   */
  @NonNull
  public final RelativeLayout layoutToolBar;

  /**
   * Distinct from viewTab. Both are LinearLayoutCompat but are looked up under different ids, so a
   * mix-up would not show as a type error.
   */
  @NonNull
  public final LinearLayoutCompat llViewTab;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayoutCompat viewTab;

  private FragmentTheoryBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnBack, @NonNull TextView btnChineseLetters,
      @NonNull TextView btnGrammar, @NonNull TextView btnVocabulary,
      @NonNull RelativeLayout layoutToolBar, @NonNull LinearLayoutCompat llViewTab,
      @NonNull ProgressBar pbLoading, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar,
      @NonNull TextView tvTitleToolbar, @NonNull ViewPager viewPager,
      @NonNull LinearLayoutCompat viewTab) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnChineseLetters = btnChineseLetters;
    this.btnGrammar = btnGrammar;
    this.btnVocabulary = btnVocabulary;
    this.layoutToolBar = layoutToolBar;
    this.llViewTab = llViewTab;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewPager = viewPager;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent;
    // attaching happens by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // id is updated before each lookup so the code after the block can report whichever view was
    // absent. Example: if btn_grammar is missing, app_bar, btn_back and btn_chinese_letters are
    // found, the fourth lookup returns null, and the break leaves id at R.id.btn_grammar.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the children of rootView and their descendants, so a matching
      // id on rootView itself is not found.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_chinese_letters;
      TextView btnChineseLetters = ViewBindings.findChildViewById(rootView, id);
      if (btnChineseLetters == null) {
        break missingId;
      }

      id = R.id.btn_grammar;
      TextView btnGrammar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrammar == null) {
        break missingId;
      }

      id = R.id.btn_vocabulary;
      TextView btnVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (btnVocabulary == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.ll_view_tab;
      LinearLayoutCompat llViewTab = ViewBindings.findChildViewById(rootView, id);
      if (llViewTab == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // bind only locates the TabLayout and the ViewPager; nothing here connects the two.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_tab;
      LinearLayoutCompat viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // Several arguments share a type, such as btnChineseLetters, btnGrammar and btnVocabulary,
      // so a swap would still compile. The order must match the constructor's parameters exactly.
      return new FragmentTheoryBinding((RelativeLayout) rootView, appBar, btnBack,
          btnChineseLetters, btnGrammar, btnVocabulary, layoutToolBar, llViewTab, pbLoading,
          tabLayout, toolBar, tvTitleToolbar, viewPager, viewTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null so the @NonNull return type holds; the message ends with
    // the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
