/*
 * Binds the item_title_chinese_letters layout, whose root is an AppCompatTextView. bind casts that
 * root once and stores it as both rootView and tvTitle, so both names refer to one object. Both
 * inflate overloads end in bind, which rejects a null root with a NullPointerException and a root
 * of another class with a ClassCastException.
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

public final class ItemTitleChineseLettersBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemTitleChineseLettersBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleChineseLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches; use the three-argument form when the view goes
    // into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleChineseLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title_chinese_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleChineseLettersBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is the only thing stopping a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView tvTitle = (AppCompatTextView) rootView;

    return new ItemTitleChineseLettersBinding((AppCompatTextView) rootView, tvTitle);
  }
}
