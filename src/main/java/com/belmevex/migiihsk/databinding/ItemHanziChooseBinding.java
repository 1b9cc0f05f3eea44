/*
 * Builds a view holder over the item_hanzi_choose layout with typed references to a content
 * LinearLayout, Hanzi and pinyin text views, a CardView and two plain views. Both inflate
 * overloads end in bind, which looks up the six ids in field order and stops at the first missing
 * one. In that case it throws a NullPointerException naming the missing id; otherwise it passes
 * all six views and the RelativeLayout root to the private constructor.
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

public final class ItemHanziChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final AppCompatTextView tvHanzi;

  @NonNull
  public final AppCompatTextView tvPinyin;

  @NonNull
  public final View viewChoose;

  @NonNull
  public final CardView viewContent;

  @NonNull
  public final View viewHide;

  /**
   * Private, so only bind constructs instances, and each field is known to be non-null.
   */
  private ItemHanziChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull AppCompatTextView tvHanzi,
      @NonNull AppCompatTextView tvPinyin, @NonNull View viewChoose, @NonNull CardView viewContent,
      @NonNull View viewHide) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.tvHanzi = tvHanzi;
    this.tvPinyin = tvPinyin;
    this.viewChoose = viewChoose;
    this.viewContent = viewContent;
    this.viewHide = viewHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHanziChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHanziChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the row layout params from parent while
    // returning the row's own RelativeLayout root for bind.
    View root = inflater.inflate(R.layout.item_hanzi_choose, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHanziChooseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // The id looked up is tv_Hanzi, with a capital H, while the field is tvHanzi; renaming
      // either the id in the layout or this reference breaks the lookup.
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

      id = R.id.view_choose;
      View viewChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewChoose == null) {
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

      // The cast requires the layout's root to be a RelativeLayout; any other root class throws
      // ClassCastException after the six lookups have passed.
      return new ItemHanziChooseBinding((RelativeLayout) rootView, itemContent, tvHanzi, tvPinyin,
          viewChoose, viewContent, viewHide);
    }
    // If view_choose and view_hide are both absent, id was last set to view_choose, so only that
    // id is named; view_content and view_hide are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
