/*
 * Builds a view holder over the item_initial_final_big layout with a LinearLayoutCompat root, a
 * CardView and a text view inside it. Both inflate overloads end in bind, which finds card_content
 * and then tv_content. If either is absent it throws a NullPointerException carrying the first
 * missing id's resource name; otherwise it casts the root and builds the holder.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemInitialFinalBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemInitialFinalBigBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView cardContent, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInitialFinalBigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the root's layout_ attributes yield no layout params and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInitialFinalBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the inflater returns the item's root
    // with params from parent, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_initial_final_big, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInitialFinalBigBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutCompat for this cast; the two children have
      // already been found by this point.
      return new ItemInitialFinalBigBinding((LinearLayoutCompat) rootView, cardContent, tvContent);
    }
    // If card_content is missing, tv_content is never searched, and the message names
    // card_content, e.g. "com.belmevex.migiihsk:id/card_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
