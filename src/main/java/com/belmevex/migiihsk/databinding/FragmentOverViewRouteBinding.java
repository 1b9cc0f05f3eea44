/*
 * Binds the route overview layout. inflate builds the tree detached and may attach it to a parent.
 * bind then fetches a NestedScrollView and a RecyclerView by ID and wraps them with the root.
 * layoutRouteDaily is not searched for; it is the root view itself, so the field and getRoot
 * return the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentOverViewRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutRouteDaily;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvRoadMap;

  private FragmentOverViewRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRouteDaily, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvRoadMap) {
    this.rootView = rootView;
    this.layoutRouteDaily = layoutRouteDaily;
    this.nestedScrollView = nestedScrollView;
    this.rvRoadMap = rvRoadMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverViewRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverViewRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_over_view_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverViewRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast rather than lookup, because findChildViewById searches only below the root.
      // A root that is not a RelativeLayout fails here with ClassCastException, before any ID is
      // checked.
      RelativeLayout layoutRouteDaily = (RelativeLayout) rootView;

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_road_map;
      RecyclerView rvRoadMap = ViewBindings.findChildViewById(rootView, id);
      if (rvRoadMap == null) {
        break missingId;
      }

      return new FragmentOverViewRouteBinding((RelativeLayout) rootView, layoutRouteDaily,
          nestedScrollView, rvRoadMap);
    }
    // id is set before each of the two lookups, so it names whichever searched view was missing.
    // The root itself can never be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
