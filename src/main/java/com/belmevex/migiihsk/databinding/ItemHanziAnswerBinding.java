/*
 * Builds a view holder over the item_hanzi_answer layout, whose root is a CardView that also
 * serves as itemView, plus one text view. Both inflate overloads end in bind, which casts the
 * root, looks up tv_hanzi and throws with its resource name if it is absent.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHanziAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView itemView;

  @NonNull
  public final AppCompatTextView tvHanzi;

  private ItemHanziAnswerBinding(@NonNull CardView rootView, @NonNull CardView itemView,
      @NonNull AppCompatTextView tvHanzi) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.tvHanzi = tvHanzi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHanziAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHanziAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hanzi_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHanziAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // itemView is the root itself, taken by cast rather than by lookup, so a root that is not a
      // CardView throws ClassCastException before tv_hanzi is searched.
      CardView itemView = (CardView) rootView;

      id = R.id.tv_hanzi;
      AppCompatTextView tvHanzi = ViewBindings.findChildViewById(rootView, id);
      if (tvHanzi == null) {
        break missingId;
      }

      // rootView and itemView are the same object, so getRoot and itemView both return that
      // CardView.
      return new ItemHanziAnswerBinding((CardView) rootView, itemView, tvHanzi);
    }
    // Only tv_hanzi can be missing here, so the message always names that id, in the form
    // "com.belmevex.migiihsk:id/tv_hanzi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
