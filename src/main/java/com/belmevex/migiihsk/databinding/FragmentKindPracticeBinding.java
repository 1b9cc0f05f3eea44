/*
 * Binds the fragment_kind_practice layout to typed view references. inflate builds the view tree
 * and passes its root to bind, which looks up ten required child views by id and creates the
 * binding only when all ten are found. The root must be a RelativeLayout, and getRoot returns it
 * so the caller can use it as the fragment's content. If a child id is missing, bind throws a
 * NullPointerException naming that resource, so a layout that drops or renames an id fails when it
 * is bound rather than on first use of the view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentKindPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final ProgressBar pbComplete;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvKind;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotalCorrect;

  @NonNull
  public final AppCompatTextView tvTotalQues;

  @NonNull
  public final ConstraintLayout viewAppBar;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private FragmentKindPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView icBack, @NonNull ProgressBar pbComplete,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvKind,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTotalCorrect, @NonNull AppCompatTextView tvTotalQues,
      @NonNull ConstraintLayout viewAppBar, @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.pbComplete = pbComplete;
    this.progressBar = progressBar;
    this.rvKind = rvKind;
    this.tvPercent = tvPercent;
    this.tvTitle = tvTitle;
    this.tvTotalCorrect = tvTotalCorrect;
    this.tvTotalQues = tvTotalQues;
    this.viewAppBar = viewAppBar;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKindPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's layout_ attributes have no parent to produce
    // layout params from; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKindPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Passing parent still gives the root its layout
    // params, while attach true would make LayoutInflater return parent instead of the layout root
    // that bind needs. When attachToParent is true, parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_kind_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKindPracticeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Views are checked in this order. For example, if ic_back is found but pb_complete is not,
      // the break leaves id equal to R.id.pb_complete and the message names that resource, even if
      // views later in the list are also missing.
      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.pb_complete;
      ProgressBar pbComplete = ViewBindings.findChildViewById(rootView, id);
      if (pbComplete == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_kind;
      RecyclerView rvKind = ViewBindings.findChildViewById(rootView, id);
      if (rvKind == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_correct;
      AppCompatTextView tvTotalCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCorrect == null) {
        break missingId;
      }

      id = R.id.tv_total_ques;
      AppCompatTextView tvTotalQues = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalQues == null) {
        break missingId;
      }

      id = R.id.view_app_bar;
      ConstraintLayout viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new FragmentKindPracticeBinding((RelativeLayout) rootView, icBack, pbComplete,
          progressBar, rvKind, tvPercent, tvTitle, tvTotalCorrect, tvTotalQues, viewAppBar,
          viewContainer);
    }
    // Reached only through a break, with id still holding the id that was not found;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
