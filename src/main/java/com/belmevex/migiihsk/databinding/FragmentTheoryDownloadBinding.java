/*
 * Gives typed, ready-found references to every child view of the theory download screen, so
 * callers never look views up by id themselves. Both inflate overloads build the layout and pass
 * its root to bind; bind can also be called on a root inflated elsewhere. bind finds each required
 * child below the root in a fixed order and hands all of them to the private constructor. The
 * first child it cannot find ends the search and raises a NullPointerException naming that id, so
 * bind never returns a binding with a null field.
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

/**
 * Every public field is final and set once by the constructor, so a binding's views stay fixed for
 * its lifetime, and each new inflation needs a new binding.
 */
public final class FragmentTheoryDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnDownloadTheory;

  @NonNull
  public final ImageView gifTheoryDownload;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTheoryContent;

  @NonNull
  public final TextView tvTheoryProgress;

  @NonNull
  public final TextView tvTheoryProgressPercent;

  @NonNull
  public final TextView tvTheoryTitle;

  @NonNull
  public final TextView tvTitleToolbar;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded and
   * so never passes a null view.
   */
  private FragmentTheoryDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView btnDownloadTheory,
      @NonNull ImageView gifTheoryDownload, @NonNull ImageView icBack,
      @NonNull FrameLayout layoutProgress, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolBar, @NonNull TextView tvError, @NonNull TextView tvTheoryContent,
      @NonNull TextView tvTheoryProgress, @NonNull TextView tvTheoryProgressPercent,
      @NonNull TextView tvTheoryTitle, @NonNull TextView tvTitleToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDownloadTheory = btnDownloadTheory;
    this.gifTheoryDownload = gifTheoryDownload;
    this.icBack = icBack;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvTheoryContent = tvTheoryContent;
    this.tvTheoryProgress = tvTheoryProgress;
    this.tvTheoryProgressPercent = tvTheoryProgressPercent;
    this.tvTheoryTitle = tvTheoryTitle;
    this.tvTitleToolbar = tvTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheoryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: nothing is attached, and without a parent the
    // inflater has nothing to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheoryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because true would make the inflater return the
    // parent instead of this layout's root, and bind needs the root; a non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_theory_download, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so a parent
      // is required whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheoryDownloadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, the first one reached
      // is reported. For example, with both tv_error and tv_title_toolbar missing, the message
      // names tv_error.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_download_theory;
      TextView btnDownloadTheory = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadTheory == null) {
        break missingId;
      }

      id = R.id.gif_theory_download;
      ImageView gifTheoryDownload = ViewBindings.findChildViewById(rootView, id);
      if (gifTheoryDownload == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.tv_theory_content;
      TextView tvTheoryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoryContent == null) {
        break missingId;
      }

      id = R.id.tv_theory_progress;
      TextView tvTheoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoryProgress == null) {
        break missingId;
      }

      id = R.id.tv_theory_progress_percent;
      TextView tvTheoryProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoryProgressPercent == null) {
        break missingId;
      }

      id = R.id.tv_theory_title;
      TextView tvTheoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTheoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_toolbar;
      TextView tvTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all the child lookups have passed.
      return new FragmentTheoryDownloadBinding((RelativeLayout) rootView, appBar, btnDownloadTheory,
          gifTheoryDownload, icBack, layoutProgress, progressBar, toolBar, tvError, tvTheoryContent,
          tvTheoryProgress, tvTheoryProgressPercent, tvTheoryTitle, tvTitleToolbar);
    }
    // Turns the numeric id left by the break into its package:type/entry name, for example
    // com.belmevex.migiihsk:id/tv_error, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
