/*
 * Holds typed references to the views of the fragment_practice_game layout, so callers look each
 * view up once rather than by id every time. Either inflate overload builds the view tree from
 * that layout and hands its root to bind. bind searches below the root for each required id in a
 * fixed order and stops at the first one that is absent. Otherwise it passes every found view to
 * the private constructor, which sets all fields once; none is reassigned afterwards.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPracticeGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentQuestion;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbComplete;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTitle;

  private FragmentPracticeGameBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout fragmentQuestion, @NonNull ImageView ivClose, @NonNull ImageView ivStop,
      @NonNull RelativeLayout layoutToolBar, @NonNull ProgressBar pbComplete,
      @NonNull RelativeLayout relativeParent, @NonNull Toolbar toolBar, @NonNull TextView tvCurrent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentQuestion = fragmentQuestion;
    this.ivClose = ivClose;
    this.ivStop = ivStop;
    this.layoutToolBar = layoutToolBar;
    this.pbComplete = pbComplete;
    this.relativeParent = relativeParent;
    this.toolBar = toolBar;
    this.tvCurrent = tvCurrent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPracticeGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPracticeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that suit it. Attaching
    // is always false here and is done by the next step instead, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_practice_game, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPracticeGameBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this holds the first required view
    // that was missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path;
    // reaching the return means every lookup succeeded.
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
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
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

      // No lookup is done here, since the root itself fills this field. The cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as relativeParent.
      return new FragmentPracticeGameBinding((RelativeLayout) rootView, appBar, fragmentQuestion,
          ivClose, ivStop, layoutToolBar, pbComplete, relativeParent, toolBar, tvCurrent, tvTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, if app_bar is
    // found but fragment_question is not, id still holds fragment_question's value and the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
