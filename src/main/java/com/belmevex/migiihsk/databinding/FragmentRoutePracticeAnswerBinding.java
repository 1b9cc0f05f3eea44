/*
 * Binds the fragment_route_practice_answer layout. The inflate overloads build the view tree and
 * pass its root to bind. bind looks up six descendant views by ID in a fixed order and returns a
 * binding only if all are present; the first missing ID aborts with a NullPointerException naming
 * it.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRoutePracticeAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final RelativeLayout relativeNote;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentRoutePracticeAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack,
      @NonNull RelativeLayout layoutToolBar, @NonNull RelativeLayout relativeNote,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.layoutToolBar = layoutToolBar;
    this.relativeNote = relativeNote;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutePracticeAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no container, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutePracticeAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false so the call returns the layout root itself, which bind needs. The
    // root is added to parent afterwards when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_route_practice_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePracticeAnswerBinding bind(@NonNull View rootView) {
    // id keeps the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup jumps past the return to the throw. With app_bar and btn_back present but
    // layout_tool_bar absent, id still holds R.id.layout_tool_bar, and that name appears in the
    // message.
    missingId: {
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

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.relative_note;
      RelativeLayout relativeNote = ViewBindings.findChildViewById(rootView, id);
      if (relativeNote == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The found view is cast to TabLayout on assignment, so a view of another class under this
      // ID throws ClassCastException rather than the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all six lookups succeed.
      return new FragmentRoutePracticeAnswerBinding((RelativeLayout) rootView, appBar, btnBack,
          layoutToolBar, relativeNote, tabLayout, viewPager);
    }
    // Reached only by a break from the block above, with id naming the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
