/*
 * Gives typed access to the views of the item_over_view_route_test layout: a LinearLayout root
 * with a RelativeLayout, an AppCompatImageView and two text views. Every field, including the
 * RelativeLayout, is found by ID among the root's descendants; none is the root itself. inflate
 * creates the views, and bind checks and stores them.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemOverViewRouteTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardContent;

  @NonNull
  public final AppCompatImageView cardDay;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final TextView tvTarget;

  private ItemOverViewRouteTestBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardContent, @NonNull AppCompatImageView cardDay,
      @NonNull AppCompatTextView tvDay, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardDay = cardDay;
    this.tvDay = tvDay;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverViewRouteTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverViewRouteTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root manually when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_over_view_route_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverViewRouteTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run card_content, card_day, tv_day, tv_target, with id set before each. The first
    // null result skips the rest and is the one reported.
    missingId: {
      id = R.id.card_content;
      RelativeLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_day;
      AppCompatImageView cardDay = ViewBindings.findChildViewById(rootView, id);
      if (cardDay == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The root cast is unchecked and happens only after all four lookups succeed. A root that is
      // not a LinearLayout throws ClassCastException here.
      return new ItemOverViewRouteTestBinding((LinearLayout) rootView, cardContent, cardDay, tvDay,
          tvTarget);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
