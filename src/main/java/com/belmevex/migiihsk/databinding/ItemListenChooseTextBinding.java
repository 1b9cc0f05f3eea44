/*
 * Binds the item_listen_choose_text layout, a CardView top view holding a FlowLayout and a
 * TextView found by id, and exposes the top card again through itemView. inflate builds the tree
 * and delegates to bind, which returns only when both children are present.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

public final class ItemListenChooseTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FlowLayout frLayout;

  @NonNull
  public final CardView itemView;

  @NonNull
  public final TextView tvLabel;

  private ItemListenChooseTextBinding(@NonNull CardView rootView, @NonNull FlowLayout frLayout,
      @NonNull CardView itemView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.frLayout = frLayout;
    this.itemView = itemView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenChooseTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the card itself instead of parent; parent only supplies
    // layout params until addView.
    View root = inflater.inflate(R.layout.item_listen_choose_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenChooseTextBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups go fr_layout then tv_label, with id set before each; a missing tv_label leaves id
      // at R.id.tv_label.
      id = R.id.fr_layout;
      FlowLayout frLayout = ViewBindings.findChildViewById(rootView, id);
      if (frLayout == null) {
        break missingId;
      }

      // itemView is the top view, not a child, so it needs no null check; the cast throws
      // ClassCastException for a non-CardView root after fr_layout was found and before tv_label
      // is tried.
      CardView itemView = (CardView) rootView;

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemListenChooseTextBinding((CardView) rootView, frLayout, itemView, tvLabel);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
