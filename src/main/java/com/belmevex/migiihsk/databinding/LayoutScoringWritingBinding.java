/*
 * Binds the scoring-writing layout. The inflate overloads turn R.layout.layout_scoring_writing
 * into a view tree and pass it to bind. bind looks up five required child views beneath the root:
 * a RelativeLayout, two AppCompatImageViews, a TabLayout and a BottomSheetViewPager. It wraps them
 * with the root in one object of final references, so later access needs no further searches. A
 * caller who already has the inflated tree can call bind directly. A missing id stops binding with
 * a NullPointerException that names that id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.practice.BottomSheetViewPager;
import com.google.android.material.tabs.TabLayout;

public final class LayoutScoringWritingBinding implements ViewBinding {

  public final AppCompatImageView btnExpandScore;

  public final AppCompatImageView imgCancelScore;

  /**
   * Private and reached only through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout relativeHeaderScore;

  public final TabLayout tabLayoutScore;

  public final BottomSheetViewPager viewPagerScore;

  /**
   * Private, so instances come only from bind, which reaches this call only after every view was
   * found non-null.
   */
  private LayoutScoringWritingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnExpandScore, @NonNull AppCompatImageView imgCancelScore,
      @NonNull RelativeLayout relativeHeaderScore, @NonNull TabLayout tabLayoutScore,
      @NonNull BottomSheetViewPager viewPagerScore) {
    this.rootView = rootView;
    this.btnExpandScore = btnExpandScore;
    this.imgCancelScore = imgCancelScore;
    this.relativeHeaderScore = relativeHeaderScore;
    this.tabLayoutScore = tabLayoutScore;
    this.viewPagerScore = viewPagerScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScoringWritingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent, the root gets no parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScoringWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the parent supply the root's layout params,
    // while the flag below alone decides whether it is added.
    View root = inflater.inflate(R.layout.layout_scoring_writing, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScoringWritingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the labeled block.
    int id;
    missingId: {
      id = R.id.btn_expand_score;
      AppCompatImageView btnExpandScore = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandScore == null) {
        break missingId;
      }

      id = R.id.img_cancel_score;
      AppCompatImageView imgCancelScore = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelScore == null) {
        break missingId;
      }

      id = R.id.relative_header_score;
      RelativeLayout relativeHeaderScore = ViewBindings.findChildViewById(rootView, id);
      if (relativeHeaderScore == null) {
        break missingId;
      }

      id = R.id.tab_layout_score;
      TabLayout tabLayoutScore = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutScore == null) {
        break missingId;
      }

      id = R.id.view_pager_score;
      BottomSheetViewPager viewPagerScore = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerScore == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root fails here with
      // ClassCastException, even after all five lookups succeeded.
      return new LayoutScoringWritingBinding((RelativeLayout) rootView, btnExpandScore,
          imgCancelScore, relativeHeaderScore, tabLayoutScore, viewPagerScore);
    }
    // Reached only through a break, so id holds the first missing view's id; for example, if
    // tab_layout_score is absent the message names it and view_pager_score is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
