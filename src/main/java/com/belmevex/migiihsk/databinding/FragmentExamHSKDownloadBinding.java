/*
 * Binds the fragment_exam_h_s_k_download layout, whose RelativeLayout root must hold a
 * RecyclerView with id rv_kind. inflate creates the views and hands the root to bind, which either
 * returns a binding with both references or throws a NullPointerException naming rv_kind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentExamHSKDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvKind;

  private FragmentExamHSKDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvKind) {
    this.rootView = rootView;
    this.rvKind = rvKind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamHSKDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamHSKDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets its layout params; with attachToParent true,
    // parent must not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_exam_h_s_k_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamHSKDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rv_kind is the only required child, so a NullPointerException from this bind always names
      // this id.
      id = R.id.rv_kind;
      RecyclerView rvKind = ViewBindings.findChildViewById(rootView, id);
      if (rvKind == null) {
        break missingId;
      }

      return new FragmentExamHSKDownloadBinding((RelativeLayout) rootView, rvKind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
