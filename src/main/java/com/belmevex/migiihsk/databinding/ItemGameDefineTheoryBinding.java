/*
 * Binds the item_game_define_theory layout: a ConstraintLayout root, a CardView with id card_item
 * and a TextView with id tv_item. Here the card is a child found by lookup, not the root. bind
 * searches for card_item first and tv_item second. Whichever lookup first returns null decides
 * which id the thrown exception names.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemGameDefineTheoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView tvItem;

  private ItemGameDefineTheoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardItem, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDefineTheoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDefineTheoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params, while
    // still returning the ConstraintLayout itself.
    View root = inflater.inflate(R.layout.item_game_define_theory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDefineTheoryBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.card_item;
      CardView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.tv_item;
      // tv_item is searched across the whole subtree below the root, so it is found whether or not
      // it sits inside card_item.
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // Both children are non-null here. The cast to ConstraintLayout is the last check and throws
      // ClassCastException for any other root type.
      return new ItemGameDefineTheoryBinding((ConstraintLayout) rootView, cardItem, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
