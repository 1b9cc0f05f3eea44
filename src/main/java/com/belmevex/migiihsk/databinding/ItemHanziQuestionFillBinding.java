/*
 * Builds a view holder over the item_hanzi_question_fill layout with a RelativeLayout root, a
 * content LinearLayout, Hanzi and pinyin text views, a CardView and a plain view. Both inflate
 * overloads end in bind, which checks five ids in field order, leaves the labelled block at the
 * first one missing and throws with its resource name. When all five are found, it casts the root
 * and calls the private constructor, so every public field is non-null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemHanziQuestionFillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final AppCompatTextView tvHanzi;

  @NonNull
  public final AppCompatTextView tvPinyin;

  @NonNull
  public final CardView viewContent;

  @NonNull
  public final View viewHide;

  /**
   * Private, so construction goes only through bind, after each view has been found.
   */
  private ItemHanziQuestionFillBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull AppCompatTextView tvHanzi,
      @NonNull AppCompatTextView tvPinyin, @NonNull CardView viewContent, @NonNull View viewHide) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.tvHanzi = tvHanzi;
    this.tvPinyin = tvPinyin;
    this.viewContent = viewContent;
    this.viewHide = viewHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHanziQuestionFillBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHanziQuestionFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for layout params with attachToRoot false still returns the row's own root,
    // which bind expects rather than the parent.
    View root = inflater.inflate(R.layout.item_hanzi_question_fill, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHanziQuestionFillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The five checks run item_content, tv_Hanzi, tv_pinyin, view_content, view_hide; they match
    // the choose row's ids except that view_choose is not looked up here.
    missingId: {
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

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

      id = R.id.view_content;
      CardView viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_hide;
      View viewHide = ViewBindings.findChildViewById(rootView, id);
      if (viewHide == null) {
        break missingId;
      }

      // Succeeds only if the root is a RelativeLayout; otherwise the cast throws
      // ClassCastException even though every child was found.
      return new ItemHanziQuestionFillBinding((RelativeLayout) rootView, itemContent, tvHanzi,
          tvPinyin, viewContent, viewHide);
    }
    // A layout missing only view_hide reports "com.belmevex.migiihsk:id/view_hide", because id
    // held that value when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
