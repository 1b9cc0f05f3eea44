/*
 * Binds item_over_view_route_process, whose LinearLayout root contains one RecyclerView. The
 * inflate overloads create the tree and pass its root to bind, which requires rv_process to be
 * present and otherwise throws a NullPointerException naming it. The resulting object only holds
 * the two references; nothing here sets an adapter or layout manager on the RecyclerView.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of item_over_view_route_process.
 */
public final class ItemOverViewRouteProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProcess;

  private ItemOverViewRouteProcessBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvProcess) {
    this.rootView = rootView;
    this.rvProcess = rvProcess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent. Attaching is a separate step, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_over_view_route_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rv_process is absent, id still holds R.id.rv_process when the block exits, and the
      // message names it.
      id = R.id.rv_process;
      RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvProcess == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemOverViewRouteProcessBinding((LinearLayout) rootView, rvProcess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
