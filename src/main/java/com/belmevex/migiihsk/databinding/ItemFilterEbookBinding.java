/*
 * Binds the item_filter_ebook layout, whose root is a single AppCompatTextView. inflate and bind
 * both return a binding in which the root and tvFilter are the same view. No child lookup is done.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.migiihsk.R;

public final class ItemFilterEbookBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the same object as rootView, since bind uses the root for both.
   */
  @NonNull
  public final AppCompatTextView tvFilter;

  private ItemFilterEbookBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvFilter) {
    this.rootView = rootView;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_ebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterEbookBinding bind(@NonNull View rootView) {
    // An explicit null check, because there is no id lookup here that would report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an AppCompatTextView; any other view makes this cast throw
    // ClassCastException.
    AppCompatTextView tvFilter = (AppCompatTextView) rootView;

    return new ItemFilterEbookBinding((AppCompatTextView) rootView, tvFilter);
  }
}
