/*
 * Binds the dialog_route_process_result layout, whose CardView root is also exposed as
 * dialogResult, together with its one required child, layoutChart. inflate inflates the layout and
 * hands the root to bind, which either returns the holder or throws, naming the missing id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogRouteProcessResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView dialogResult;

  @NonNull
  public final RelativeLayout layoutChart;

  private DialogRouteProcessResultBinding(@NonNull CardView rootView,
      @NonNull CardView dialogResult, @NonNull RelativeLayout layoutChart) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.layoutChart = layoutChart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouteProcessResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteProcessResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_route_process_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteProcessResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    CardView dialogResult = (CardView) rootView;

    // dialogResult was cast from the root before this block, so a root that is not a CardView
    // throws ClassCastException before any child lookup runs.
    int id;
    missingId: {
      id = R.id.layout_chart;
      RelativeLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
      if (layoutChart == null) {
        break missingId;
      }

      return new DialogRouteProcessResultBinding((CardView) rootView, dialogResult, layoutChart);
    }
    // layout_chart is the only id looked up, so this message can name nothing else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
