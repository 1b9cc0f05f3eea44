/*
 * Wraps the inflated fragment_ebook layout so that callers reach its toolbar, list, progress,
 * error and counter views through typed final fields rather than repeated lookups. Callers either
 * use one of the two inflate methods, which both end in bind, or call bind on a view tree they
 * already have. bind resolves all sixteen child views and checks each one before it calls the
 * private constructor, so a returned binding holds no null field. The first view that cannot be
 * found stops the process with an exception that names its resource id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentEbookBinding implements ViewBinding {
  /**
   * This is the layout's top view, cast from the view given to bind. It is private, so getRoot is
   * the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView btnReload;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayoutCompat llViewInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEbook;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvNumberCompleted;

  @NonNull
  public final AppCompatTextView tvNumberReadDone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDocument;

  @NonNull
  public final View viewBlack;

  @NonNull
  public final ConstraintLayout viewContainer;

  private FragmentEbookBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatTextView btnReload, @NonNull ImageView btnSquare, @NonNull ImageView icBack,
      @NonNull LinearLayoutCompat llViewInfo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvEbook, @NonNull Toolbar toolBar, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvFilter, @NonNull AppCompatTextView tvNumberCompleted,
      @NonNull AppCompatTextView tvNumberReadDone, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvTitleDocument, @NonNull View viewBlack,
      @NonNull ConstraintLayout viewContainer) {
    // Only bind calls this private constructor, and only after every lookup has returned a view,
    // so none of these assignments stores null.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnReload = btnReload;
    this.btnSquare = btnSquare;
    this.icBack = icBack;
    this.llViewInfo = llViewInfo;
    this.progressBar = progressBar;
    this.rvEbook = rvEbook;
    this.toolBar = toolBar;
    this.tvError = tvError;
    this.tvFilter = tvFilter;
    this.tvNumberCompleted = tvNumberCompleted;
    this.tvNumberReadDone = tvNumberReadDone;
    this.tvTitle = tvTitle;
    this.tvTitleDocument = tvTitleDocument;
    this.viewBlack = viewBlack;
    this.viewContainer = viewContainer;
  }

  /**
   * Satisfies ViewBinding by returning the same view bind was given, typed as the ConstraintLayout
   * it was cast to there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root element's layout params are not
   * applied. The caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, the root is added with
   * addView instead, so parent must then be non-null. A non-null parent still lets the inflater
   * build layout params suited to that container.
   */
  @NonNull
  public static FragmentEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEbookBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first missing view wins. If both tv_error and
    // view_black are absent, id still holds R.id.tv_error when the block is left, and only that
    // name is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      AppCompatTextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ll_view_info;
      LinearLayoutCompat llViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (llViewInfo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_ebook;
      RecyclerView rvEbook = ViewBindings.findChildViewById(rootView, id);
      if (rvEbook == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_number_completed;
      AppCompatTextView tvNumberCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberCompleted == null) {
        break missingId;
      }

      id = R.id.tv_number_read_done;
      AppCompatTextView tvNumberReadDone = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberReadDone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_document;
      AppCompatTextView tvTitleDocument = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDocument == null) {
        break missingId;
      }

      id = R.id.view_black;
      View viewBlack = ViewBindings.findChildViewById(rootView, id);
      if (viewBlack == null) {
        break missingId;
      }

      id = R.id.view_container;
      ConstraintLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // This point is reached only when all sixteen lookups succeeded. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout, because the checks above cover
      // child views only.
      return new FragmentEbookBinding((ConstraintLayout) rootView, appBar, btnReload, btnSquare,
          icBack, llViewInfo, progressBar, rvEbook, toolBar, tvError, tvFilter, tvNumberCompleted,
          tvNumberReadDone, tvTitle, tvTitleDocument, viewBlack, viewContainer);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/name form so
    // that the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
