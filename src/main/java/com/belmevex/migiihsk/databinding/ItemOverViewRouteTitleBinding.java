/*
 * Wraps the item_over_view_route_title layout, whose LinearLayout root is the only view it
 * exposes. bind looks up no children, so it succeeds for any non-null LinearLayout. inflate
 * creates the views and hands the root over.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class ItemOverViewRouteTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemOverViewRouteTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView below does it when requested.
    View root = inflater.inflate(R.layout.item_over_view_route_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteTitleBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Unchecked cast: a root of another type throws ClassCastException.
    return new ItemOverViewRouteTitleBinding((LinearLayout) rootView);
  }
}
