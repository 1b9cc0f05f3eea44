/*
 * Holds typed references to nine child views of the fragment_qr_exam layout and to its
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the new root to bind.
 * bind looks up each child by id in a fixed order and either builds the holder or throws, naming
 * the first id it could not find. Callers show getRoot() and reach the widgets through the public
 * fields. The fields are final and set only in the private constructor, so an instance never
 * changes after bind returns it.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentQrExamBinding implements ViewBinding {
  /**
   * Private because callers reach it only through getRoot(). bind sets it to the view it was
   * given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnSquare;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayoutCompat rlBottom;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitle;

  private FragmentQrExamBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView btnSquare, @NonNull AppCompatEditText edtSearch,
      @NonNull ImageView icBack, @NonNull PreviewView previewView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayoutCompat rlBottom,
      @NonNull Toolbar toolBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSquare = btnSquare;
    this.edtSearch = edtSearch;
    this.icBack = icBack;
    this.previewView = previewView;
    this.progressBar = progressBar;
    this.rlBottom = rlBottom;
    this.toolBar = toolBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the inflated root comes back detached and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static FragmentQrExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is wanted. The parent
    // only supplies layout parameters, and the root is added by hand on the next line. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qr_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrExamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the return and reaches the
    // throw below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_square;
      ImageView btnSquare = ViewBindings.findChildViewById(rootView, id);
      if (btnSquare == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayoutCompat rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      // This happens only after all nine children were found.
      return new FragmentQrExamBinding((ConstraintLayout) rootView, appBar, btnSquare, edtSearch,
          icBack, previewView, progressBar, rlBottom, toolBar, tvTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, if only tv_title is
    // absent, the message ends in com.belmevex.migiihsk:id/tv_title. When several views are
    // missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
