/*
 * Wraps a layout whose whole tree is one TextView: inflate builds it from
 * R.layout.item_detail_type_route_title and passes it to bind, which exposes that single view both
 * as the root and as tvKind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class ItemDetailTypeRouteTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvKind;

  private ItemDetailTypeRouteTitleBinding(@NonNull TextView rootView, @NonNull TextView tvKind) {
    this.rootView = rootView;
    this.tvKind = tvKind;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRouteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRouteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params. Attaching happens just below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_type_route_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRouteTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up, so tvKind and rootView are the same object. A root that is
    // not a TextView throws ClassCastException here.
    TextView tvKind = (TextView) rootView;

    return new ItemDetailTypeRouteTitleBinding((TextView) rootView, tvKind);
  }
}
