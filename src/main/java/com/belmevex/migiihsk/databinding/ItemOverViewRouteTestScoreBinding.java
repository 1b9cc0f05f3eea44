/*
 * Gives typed access to the two text views of the item_over_view_route_test_score layout, under a
 * LinearLayout root. inflate builds the views and passes the root to bind, which finds both
 * children by ID. bind either returns a binding with both set or throws an exception naming the
 * one that is missing.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemOverViewRouteTestScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvNumberScore;

  private ItemOverViewRouteTestScoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull AppCompatTextView tvNumberScore) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvNumberScore = tvNumberScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteTestScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteTestScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens below through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_over_view_route_test_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteTestScoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // tv_content is checked first, so if both children are absent the exception names tv_content.
    // id always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_number_score;
      AppCompatTextView tvNumberScore = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberScore == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked, so any other root type throws ClassCastException at
      // this point.
      return new ItemOverViewRouteTestScoreBinding((LinearLayout) rootView, tvContent,
          tvNumberScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
