/*
 * Binds the views of the fragment_choose_target_level layout. Either inflate overload creates the
 * tree and passes its root to bind, which finds each required child by ID and builds the instance,
 * or throws naming the first ID it could not find. Unlike the other bindings here, relativeParent
 * is not looked up but is the root itself, so it and getRoot return the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Fields are final and set once by the private constructor, so the binding stays tied to the tree
 * it was made from.
 */
public final class FragmentChooseTargetLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnContinue;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Same RelativeLayout object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  @NonNull
  public final TextView tvLevel3;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitleOnboard3;

  private FragmentChooseTargetLevelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnContinue,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvContinue, @NonNull TextView tvError, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2, @NonNull TextView tvLevel3, @NonNull TextView tvRecommend,
      @NonNull TextView tvTitleOnboard3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.pbLoading = pbLoading;
    this.relativeParent = relativeParent;
    this.tvContinue = tvContinue;
    this.tvError = tvError;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevel3 = tvLevel3;
    this.tvRecommend = tvRecommend;
    this.tvTitleOnboard3 = tvTitleOnboard3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseTargetLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseTargetLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching while parent still supplies layout parameters for the
    // root; attaching happens below at most once.
    View root = inflater.inflate(R.layout.fragment_choose_target_level, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTargetLevelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; after a break, id holds the ID of the first view not found.
    missingId: {
      id = R.id.btn_cancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      RelativeLayout btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Cast with no lookup or null check: a root that is not a RelativeLayout throws
      // ClassCastException here, before the later IDs are checked, so no missing-ID message is
      // produced in that case.
      RelativeLayout relativeParent = (RelativeLayout) rootView;

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_level_1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tv_level_2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tv_level_3;
      TextView tvLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel3 == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title_onboard_3;
      TextView tvTitleOnboard3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOnboard3 == null) {
        break missingId;
      }

      return new FragmentChooseTargetLevelBinding((RelativeLayout) rootView, btnCancel, btnContinue,
          pbLoading, relativeParent, tvContinue, tvError, tvLevel1, tvLevel2, tvLevel3, tvRecommend,
          tvTitleOnboard3);
    }
    // getResourceName turns the failing ID into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
