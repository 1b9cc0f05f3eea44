/*
 * Builds a view holder over the item_hanzi_question_available layout with a LinearLayout root and
 * two text views for Hanzi and pinyin. Both inflate overloads end in bind, which finds tv_Hanzi
 * and then tv_pinyin, throwing with the first missing id's resource name or else building the
 * holder.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHanziQuestionAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvHanzi;

  @NonNull
  public final AppCompatTextView tvPinyin;

  private ItemHanziQuestionAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvHanzi, @NonNull AppCompatTextView tvPinyin) {
    this.rootView = rootView;
    this.tvHanzi = tvHanzi;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHanziQuestionAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHanziQuestionAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while returning this
    // row's root; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_hanzi_question_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHanziQuestionAvailableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Looks up tv_Hanzi with a capital H, the same id the choose and fill rows use, while the
      // field keeps the name tvHanzi.
      id = R.id.tv_Hanzi;
      AppCompatTextView tvHanzi = ViewBindings.findChildViewById(rootView, id);
      if (tvHanzi == null) {
        break missingId;
      }

      id = R.id.tv_pinyin;
      AppCompatTextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, otherwise ClassCastException follows the
      // two successful lookups.
      return new ItemHanziQuestionAvailableBinding((LinearLayout) rootView, tvHanzi, tvPinyin);
    }
    // With both text views absent, only tv_Hanzi is reported, because the block is left before
    // tv_pinyin is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
