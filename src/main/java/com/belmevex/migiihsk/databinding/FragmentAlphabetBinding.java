/*
 * Wraps an inflated fragment_alphabet layout with a RelativeLayout root and holds six required
 * children, among them a RecyclerView, a toolbar and an error panel. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up each child by ID and returns a binding only
 * if every one exists; otherwise it throws before any object is made.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of fragment_alphabet.
 */
public final class FragmentAlphabetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, throwing ClassCastException
   * for any other root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvUnit;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvTitleError;

  private FragmentAlphabetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout clError, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvUnit, @NonNull Toolbar toolBar, @NonNull TextView tvTitleError) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clError = clError;
    this.pbLoading = pbLoading;
    this.rvUnit = rvUnit;
    this.toolBar = toolBar;
    this.tvTitleError = tvTitleError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alphabet, parent, false);
    // Attaching here rather than inside the inflate call keeps bind working on the layout root
    // itself; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlphabetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit: the first lookup that returns null breaks out with id
    // still set to that view's ID, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_error;
      ConstraintLayout clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_unit;
      RecyclerView rvUnit = ViewBindings.findChildViewById(rootView, id);
      if (rvUnit == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_title_error;
      TextView tvTitleError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleError == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every constructor argument is non-null.
      return new FragmentAlphabetBinding((RelativeLayout) rootView, btnBack, clError, pbLoading,
          rvUnit, toolBar, tvTitleError);
    }
    // Converts the failing ID to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
