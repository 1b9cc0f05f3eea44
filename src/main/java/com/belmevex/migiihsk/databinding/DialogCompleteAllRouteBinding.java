/*
 * Binds the dialog_complete_all_route layout to typed fields: a CardView root whose close control
 * is itself a CardView, a completion image, a container and a description text. inflate creates
 * the tree and passes it to bind. bind looks up the four children in order and either builds the
 * binding or throws, naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogCompleteAllRouteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A CardView found by id, a separate view from the root CardView returned by getRoot().
   */
  @NonNull
  public final CardView btnClose;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final RelativeLayout relativeCompleteRoute;

  @NonNull
  public final TextView tvDesc;

  private DialogCompleteAllRouteBinding(@NonNull CardView rootView, @NonNull CardView btnClose,
      @NonNull ImageView ivComplete, @NonNull RelativeLayout relativeCompleteRoute,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivComplete = ivComplete;
    this.relativeCompleteRoute = relativeCompleteRoute;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteAllRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteAllRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root; the addView below
    // attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_complete_all_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteAllRouteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it identifies which required child
    // was null.
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.relative_complete_route;
      RelativeLayout relativeCompleteRoute = ViewBindings.findChildViewById(rootView, id);
      if (relativeCompleteRoute == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups pass, so a missing child is reported
      // before a root-type mismatch would be.
      return new DialogCompleteAllRouteBinding((CardView) rootView, btnClose, ivComplete,
          relativeCompleteRoute, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
