/*
 * Binds the fragment_content_general_theory layout: a back button, a DotsIndicator, a toolbar
 * title and a ViewPager under a ConstraintLayout root. Either inflate overload builds the tree and
 * passes its root to bind. bind fetches the four children by id, in a fixed order, and throws on
 * the first one absent; getRoot then returns the root that bind was given.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentContentGeneralTheoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView tvTitleToolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so the only way in is bind, after all four lookups have succeeded.
   */
  private FragmentContentGeneralTheoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull DotsIndicator dotsIndicator,
      @NonNull TextView tvTitleToolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dotsIndicator = dotsIndicator;
    this.tvTitleToolbar = tvTitleToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No container is given, so the root is neither attached nor given layout params by a parent.
   */
  @NonNull
  public static FragmentContentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentGeneralTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_content_general_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentGeneralTheoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // btn_back is checked first, so if it and later views are all absent, the message names
      // btn_back.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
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

      // The root is cast only after all four lookups pass, so a view that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new FragmentContentGeneralTheoryBinding((ConstraintLayout) rootView, btnBack,
          dotsIndicator, tvTitleToolbar, viewPager);
    }
    // id names the first view not found, for example "com.belmevex.migiihsk:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
