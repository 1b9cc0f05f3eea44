/*
 * Binds the item_game_choose_word layout, whose root CardView is also exposed as cardTitle,
 * together with the tv_item TextView inside it. Each inflate overload inflates the layout and
 * passes the root to bind. bind takes cardTitle from the root and searches for tv_item, throwing
 * with that id's resource name if it is absent.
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

public final class ItemGameChooseWordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final TextView tvItem;

  private ItemGameChooseWordBinding(@NonNull CardView rootView, @NonNull CardView cardTitle,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameChooseWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameChooseWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_game_choose_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameChooseWordBinding bind(@NonNull View rootView) {
    // cardTitle is the root itself, so it is cast rather than searched, because findChildViewById
    // looks only below the root. rootView and cardTitle therefore refer to the same object, and a
    // non-CardView root fails here before tv_item is looked up.
    CardView cardTitle = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new ItemGameChooseWordBinding((CardView) rootView, cardTitle, tvItem);
    }
    // The only lookup is tv_item, so any failure names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
