/*
 * Binds the fragment_level_exam_hsk layout to ten required child views, including an app bar with
 * a toolbar, a SpinKitView, a progress bar, a list and several text views. inflate builds the tree
 * and passes its root to bind. bind checks each id in turn and constructs the binding only when
 * all ten are present; otherwise it throws a NullPointerException naming the first missing id. The
 * root must be a RelativeLayout, which getRoot returns.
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentLevelExamHskBinding implements ViewBinding {
  /**
   * Layout root, exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final ImageView icBack;

  /**
   * The SpinKitView comes from a separate library; the view with kv_practice must have that type,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpinKitView kvPractice;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTest;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout's tool_bar view
   * must be the AppCompat class for the cast in bind to succeed.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so instances are created only by bind, after all ten lookups have returned views.
   */
  private FragmentLevelExamHskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnReload, @NonNull ImageView icBack,
      @NonNull SpinKitView kvPractice, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvTest, @NonNull Toolbar toolBar, @NonNull TextView tvError,
      @NonNull TextView tvTitle, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnReload = btnReload;
    this.icBack = icBack;
    this.kvPractice = kvPractice;
    this.progressBar = progressBar;
    this.rvTest = rvTest;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelExamHskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the layout root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelExamHskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, not parent. attachToParent true
    // then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_level_exam_hsk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelExamHskBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Example: if app_bar and btn_reload are found but ic_back is not, id is R.id.ic_back at the
      // break, and that name appears in the message.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.kv_practice;
      SpinKitView kvPractice = ViewBindings.findChildViewById(rootView, id);
      if (kvPractice == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_test;
      RecyclerView rvTest = ViewBindings.findChildViewById(rootView, id);
      if (rvTest == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other type throws ClassCastException here.
      return new FragmentLevelExamHskBinding((RelativeLayout) rootView, appBar, btnReload, icBack,
          kvPractice, progressBar, rvTest, toolBar, tvError, tvTitle, tvUpdate);
    }
    // id holds the failed lookup; its resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
