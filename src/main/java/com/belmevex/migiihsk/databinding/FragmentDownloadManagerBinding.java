/*
 * Binds fragment_download_manager: a RelativeLayout root holding a toolbar with a back icon, a
 * TabLayout and a ViewPagerNonSwipeAble. Every route, whether inflate or bind on an existing view,
 * ends in bind, which finds the four views by ID in a fixed order. It returns an instance only
 * when all four exist and otherwise throws, naming the first one that is missing.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.ViewPagerNonSwipeAble;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds typed references to the views of fragment_download_manager.
 */
public final class FragmentDownloadManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Typed to the custom pager, so the view behind R.id.viewPager must be that class. A different
   * class fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final ViewPagerNonSwipeAble viewPager;

  private FragmentDownloadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icBack, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar,
      @NonNull ViewPagerNonSwipeAble viewPager) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; the parent
    // only supplies layout params. It is attached manually afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadManagerBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still holding that view's ID. The
    // remaining views are skipped.
    missingId: {
      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerNonSwipeAble viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDownloadManagerBinding((RelativeLayout) rootView, icBack, tabLayout,
          toolBar, viewPager);
    }
    // Example: if ic_back and tab_layout resolve but tool_bar does not, id is R.id.tool_bar, and
    // the NullPointerException message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
