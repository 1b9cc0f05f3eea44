/*
 * Binds the views of the fragment_review_save layout to typed fields through view binding. inflate
 * inflates the layout and hands its root to bind, which resolves ten required child views by id in
 * a fixed order and builds the binding only when all are found. The first missing id ends the
 * search with a NullPointerException naming it. The root is expected to be a RelativeLayout, which
 * getRoot returns.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Instances only come from bind, so every public field refers to a view found under the same root.
 */
public final class FragmentReviewSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so background_question may be any view class in the layout without
   * failing the lookup.
   */
  @NonNull
  public final View backgroundQuestion;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnExplain;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout frameQuestion;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final CardView layoutQuestion;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, which null-checks each child view before calling it.
   */
  private FragmentReviewSaveBinding(@NonNull RelativeLayout rootView,
      @NonNull View backgroundQuestion, @NonNull ImageView btnBack, @NonNull TextView btnExplain,
      @NonNull FrameLayout frameContainer, @NonNull FrameLayout frameQuestion,
      @NonNull ImageView icClose, @NonNull CardView layoutQuestion,
      @NonNull RelativeLayout layoutToolBar, @NonNull Toolbar toolBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundQuestion = backgroundQuestion;
    this.btnBack = btnBack;
    this.btnExplain = btnExplain;
    this.frameContainer = frameContainer;
    this.frameQuestion = frameQuestion;
    this.icClose = icClose;
    this.layoutQuestion = layoutQuestion;
    this.layoutToolBar = layoutToolBar;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout parameters from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself. A parent,
    // if given, only supplies layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_review_save, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewSaveBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the exception after the block reports the one that was
    // missing.
    int id;
    missingId: {
      // Lookups follow this fixed order. If both btn_back and tv_title were absent, only btn_back
      // would appear in the message, and no binding is built.
      id = R.id.background_question;
      View backgroundQuestion = ViewBindings.findChildViewById(rootView, id);
      if (backgroundQuestion == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_explain;
      TextView btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frame_question;
      FrameLayout frameQuestion = ViewBindings.findChildViewById(rootView, id);
      if (frameQuestion == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.layout_question;
      CardView layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Toolbar here is the AndroidX appcompat class, so a framework android.widget.Toolbar under
      // tool_bar would fail the cast at this assignment.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a root of any other type fails with a
      // ClassCastException.
      return new FragmentReviewSaveBinding((RelativeLayout) rootView, backgroundQuestion, btnBack,
          btnExplain, frameContainer, frameQuestion, icClose, layoutQuestion, layoutToolBar,
          toolBar, tvTitle);
    }
    // getResourceName converts the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
