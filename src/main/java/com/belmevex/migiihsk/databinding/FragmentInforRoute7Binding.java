/*
 * Binds fragment_infor_route7, whose root is a ConstraintLayout holding a title TextView and a
 * description TextView. Both inflate methods end in bind, which also serves views inflated
 * elsewhere. bind returns an instance only when both text views are found; otherwise it throws,
 * naming the first missing one.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds the id-carrying views of fragment_infor_route7 under a ConstraintLayout root.
 */
public final class FragmentInforRoute7Binding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so any other root class fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  private FragmentInforRoute7Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInforRoute7Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInforRoute7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root. When attachToParent is
    // true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_infor_route7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInforRoute7Binding bind(@NonNull View rootView) {
    int id;
    // If tv_title is missing, the block exits before tv_desc is searched, and the message names
    // tv_title.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new FragmentInforRoute7Binding((ConstraintLayout) rootView, tvTitle, tvDesc);
    }
    // Converts the first missing ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
