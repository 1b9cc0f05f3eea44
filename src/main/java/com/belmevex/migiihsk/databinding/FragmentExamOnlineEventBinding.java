/*
 * Binds the fragment_exam_online_event layout and gives typed references to its toolbar area, a
 * RecyclerView, and separate loading and error panels with their texts. Callers either inflate a
 * new tree with an optional parent or pass an existing root to bind; both paths end in bind. bind
 * resolves thirteen children by id in field order and stops at the first one that is absent. The
 * root is also exposed as relativeParent, so the same RelativeLayout is reachable through that
 * field and through getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentExamOnlineEventBinding implements ViewBinding {
  /**
   * Same object as relativeParent; bind fills both from the root it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeError;

  @NonNull
  public final RelativeLayout relativeLoading;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes fifteen references; when called from bind, rootView and relativeParent are one and the
   * same view.
   */
  private FragmentExamOnlineEventBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull ImageView btnInfo,
      @NonNull TextView btnReload, @NonNull RelativeLayout layoutToolBar,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeError, @NonNull RelativeLayout relativeLoading,
      @NonNull RelativeLayout relativeParent, @NonNull Toolbar toolBar, @NonNull TextView tvError,
      @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnInfo = btnInfo;
    this.btnReload = btnReload;
    this.layoutToolBar = layoutToolBar;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.relativeError = relativeError;
    this.relativeLoading = relativeLoading;
    this.relativeParent = relativeParent;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamOnlineEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamOnlineEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_exam_online_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamOnlineEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup so that, after a break, it names the view that was not
    // found; views after it are never searched.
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

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      // Assigned as a TextView, so the element under btn_reload must be a TextView or subclass;
      // any other type fails with ClassCastException on assignment, before the null check runs.
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_error;
      RelativeLayout relativeError = ViewBindings.findChildViewById(rootView, id);
      if (relativeError == null) {
        break missingId;
      }

      id = R.id.relative_loading;
      RelativeLayout relativeLoading = ViewBindings.findChildViewById(rootView, id);
      if (relativeLoading == null) {
        break missingId;
      }

      // The root is taken by cast instead of a lookup, so id is not changed for it and it cannot
      // cause the missing-view error; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null, so every field of the new binding
      // is set.
      return new FragmentExamOnlineEventBinding((RelativeLayout) rootView, appBar, btnBack,
          btnInfo, btnReload, layoutToolBar, pbLoading, recyclerView, relativeError,
          relativeLoading, relativeParent, toolBar, tvError, tvLoading, tvTitle);
    }
    // For example, if relative_error is absent, the lookups from app_bar through recycler_view
    // have passed, id holds R.id.relative_error, and the message names it; tool_bar and later
    // views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
