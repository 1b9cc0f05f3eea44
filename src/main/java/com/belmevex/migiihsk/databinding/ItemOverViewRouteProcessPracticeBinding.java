/*
 * Gives typed access to the views of the item_over_view_route_process_practice layout: a
 * RelativeLayout root with a CircularProgressBar and three TextViews. Both inflate overloads end
 * in bind, which finds every child by ID and passes them to the private constructor. A returned
 * binding therefore always has all fields non-null; if a child is missing, bind throws instead.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.CircularProgressBar;

public final class ItemOverViewRouteProcessPracticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind reuses the root itself here instead of looking it up by ID.
   */
  @NonNull
  public final RelativeLayout itemProcess;

  @NonNull
  public final CircularProgressBar pbProcess;

  @NonNull
  public final TextView tvKind;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvScore;

  private ItemOverViewRouteProcessPracticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemProcess, @NonNull CircularProgressBar pbProcess,
      @NonNull TextView tvKind, @NonNull TextView tvPercent, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.itemProcess = itemProcess;
    this.pbProcess = pbProcess;
    this.tvKind = tvKind;
    this.tvPercent = tvPercent;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteProcessPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteProcessPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand below. The parent still supplies layout
    // params, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_over_view_route_process_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteProcessPracticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // missing view, in the order pb_process, tv_kind, tv_percent, tv_score.
    missingId: {
      RelativeLayout itemProcess = (RelativeLayout) rootView;

      id = R.id.pb_process;
      CircularProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      id = R.id.tv_kind;
      TextView tvKind = ViewBindings.findChildViewById(rootView, id);
      if (tvKind == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new ItemOverViewRouteProcessPracticeBinding((RelativeLayout) rootView, itemProcess,
          pbProcess, tvKind, tvPercent, tvScore);
    }
    // If tv_percent were absent, the message would name tv_percent and not the later tv_score,
    // because the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
