/*
 * Holds typed references to the Chinese-letter practice screen: an app bar, a toolbar with two
 * image views and a layout, a progress bar, a current-value text view, and a FrameLayout
 * container. The inflate methods load fragment_practice_chinese_letters and defer to bind. bind
 * finds each of the eight children below a ConstraintLayout root and builds the holder only when
 * none is missing. Otherwise it throws a NullPointerException naming the first id it did not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public final class FragmentPracticeChineseLettersBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the received view to ConstraintLayout while
   * constructing, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound as a plain FrameLayout container; this class puts nothing into it.
   */
  @NonNull
  public final FrameLayout fragmentQuestion;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivStop;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbComplete;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvCurrent;

  private FragmentPracticeChineseLettersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout fragmentQuestion,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivStop,
      @NonNull RelativeLayout layoutToolBar, @NonNull ProgressBar pbComplete,
      @NonNull Toolbar toolBar, @NonNull AppCompatTextView tvCurrent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentQuestion = fragmentQuestion;
    this.ivClose = ivClose;
    this.ivStop = ivStop;
    this.layoutToolBar = layoutToolBar;
    this.pbComplete = pbComplete;
    this.toolBar = toolBar;
    this.tvCurrent = tvCurrent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true it must be non-null,
    // or addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_practice_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeChineseLettersBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the earliest in this
    // sequence is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragment_question;
      FrameLayout fragmentQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuestion == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      AppCompatImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.pb_complete;
      ProgressBar pbComplete = ViewBindings.findChildViewById(rootView, id);
      if (pbComplete == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      AppCompatTextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views; the root cast happens here, after every
      // child check.
      return new FragmentPracticeChineseLettersBinding((ConstraintLayout) rootView, appBar,
          fragmentQuestion, ivClose, ivStop, layoutToolBar, pbComplete, toolBar, tvCurrent);
    }
    // For instance, a layout with every view except pb_complete leaves the block with id equal to
    // R.id.pb_complete, which getResourceName turns into its package:id/pb_complete name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
