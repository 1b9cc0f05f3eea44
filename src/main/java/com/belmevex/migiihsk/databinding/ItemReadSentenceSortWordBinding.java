/*
 * Binds item_read_sentence_sort_word: a RelativeLayout root containing a FlowLayout. bind looks up
 * fl_layout first and only then casts the root to RelativeLayout as itemView, so a missing
 * fl_layout is reported before any cast is tried. The root appears both as itemView and as the
 * value getRoot returns, two names for the same view.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds typed references to the views of item_read_sentence_sort_word.
 */
public final class ItemReadSentenceSortWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowLayout flLayout;

  @NonNull
  public final RelativeLayout itemView;

  private ItemReadSentenceSortWordBinding(@NonNull RelativeLayout rootView,
      @NonNull FlowLayout flLayout, @NonNull RelativeLayout itemView) {
    this.rootView = rootView;
    this.flLayout = flLayout;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadSentenceSortWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadSentenceSortWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent; the root is added only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_read_sentence_sort_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadSentenceSortWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_layout;
      // If this lookup fails, id still holds R.id.fl_layout, which the exception message then
      // names.
      FlowLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is itemView; the cast throws
      // ClassCastException for a different root type.
      RelativeLayout itemView = (RelativeLayout) rootView;

      return new ItemReadSentenceSortWordBinding((RelativeLayout) rootView, flLayout, itemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
