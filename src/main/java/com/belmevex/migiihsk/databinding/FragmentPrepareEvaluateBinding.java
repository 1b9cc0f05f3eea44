/*
 * Binds the fragment_prepare_evaluate layout to final fields, including a nested binding for an
 * included layout. bind checks nine child IDs in order, ending with view_include_loading. Only
 * after that view is found does it wrap it with ViewLoadingBinding.bind and build the instance
 * around the RelativeLayout root. A missing child at any step raises a NullPointerException naming
 * its resource, and any exception from the nested bind propagates unchanged, so a returned binding
 * holds no null references. Both inflate overloads route through bind, and the three-argument one
 * attaches the new root to the parent by hand when asked.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentPrepareEvaluateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView btnStart;

  @NonNull
  public final ConstraintLayout layoutPrepare;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvNumberQues;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds a binding object, not a View; it is built from the included layout's root found at
   * view_include_loading, and that layout's own views are reached through it.
   */
  @NonNull
  public final ViewLoadingBinding viewIncludeLoading;

  private FragmentPrepareEvaluateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgTop, @NonNull ImageView btnClose, @NonNull CardView btnStart,
      @NonNull ConstraintLayout layoutPrepare, @NonNull TextView tvKind,
      @NonNull TextView tvNumberQues, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull ViewLoadingBinding viewIncludeLoading) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.layoutPrepare = layoutPrepare;
    this.tvKind = tvKind;
    this.tvNumberQues = tvNumberQues;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewIncludeLoading = viewIncludeLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepareEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepareEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_prepare_evaluate, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepareEvaluateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById is generic, so each result is cast to the declared local type; a found
    // view whose class differs, for example a btn_start that is not a CardView, fails with
    // ClassCastException at that assignment, not with the missing-view error.
    missingId: {
      id = R.id.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_start;
      CardView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layout_prepare;
      ConstraintLayout layoutPrepare = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrepare == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_number_ques;
      TextView tvNumberQues = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberQues == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_include_loading;
      // Found as a plain View because only its presence is checked here; the nested bind on the
      // next line resolves its children.
      View viewIncludeLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLoading == null) {
        break missingId;
      }
      // Runs only after the include root is found, so a missing include is reported under
      // view_include_loading before ViewLoadingBinding.bind is ever called.
      ViewLoadingBinding binding_viewIncludeLoading = ViewLoadingBinding.bind(viewIncludeLoading);

      return new FragmentPrepareEvaluateBinding((RelativeLayout) rootView, bgTop, btnClose,
          btnStart, layoutPrepare, tvKind, tvNumberQues, tvTime, tvTitle,
          binding_viewIncludeLoading);
    }
    // id holds the last ID assigned before the break, which is always the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
