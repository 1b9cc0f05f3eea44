/*
 * Binds the item_detail_type_route_pass layout, whose root is itself a RecyclerView, so no child
 * lookup is needed. rootView and rvRouteDayPass both refer to that same root object. inflate
 * inflates the layout, optionally attaches it to parent, and then wraps it through bind.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class ItemDetailTypeRoutePassBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as the root, reached under a descriptive field name.
   */
  @NonNull
  public final RecyclerView rvRouteDayPass;

  private ItemDetailTypeRoutePassBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvRouteDayPass) {
    this.rootView = rootView;
    this.rvRouteDayPass = rvRouteDayPass;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailTypeRoutePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailTypeRoutePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_type_route_pass, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailTypeRoutePassBinding bind(@NonNull View rootView) {
    // With no child lookups in this method, this check is what rejects a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, so a root of any other class throws ClassCastException here.
    RecyclerView rvRouteDayPass = (RecyclerView) rootView;

    return new ItemDetailTypeRoutePassBinding((RecyclerView) rootView, rvRouteDayPass);
  }
}
