/*
 * Binds item_result_practice_3: a RelativeLayout root holding the text views fr_text_view and
 * tv_number. Inflate builds the tree, and bind resolves both children, fr_text_view first. The
 * first missing one aborts bind with a NullPointerException carrying its resource name; otherwise
 * both are stored with the root.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of item_result_practice_3.
 */
public final class ItemResultPractice3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView frTextView;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private; only bind constructs instances, with both children already checked.
   */
  private ItemResultPractice3Binding(@NonNull RelativeLayout rootView, @NonNull TextView frTextView,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.frTextView = frTextView;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultPractice3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultPractice3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent supplies layout parameters only. addView follows only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_result_practice_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultPractice3Binding bind(@NonNull View rootView) {
    int id;
    // If fr_text_view is missing, id is R.id.fr_text_view and tv_number is not searched. If only
    // tv_number is missing, id is R.id.tv_number.
    missingId: {
      id = R.id.fr_text_view;
      TextView frTextView = ViewBindings.findChildViewById(rootView, id);
      if (frTextView == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException.
      return new ItemResultPractice3Binding((RelativeLayout) rootView, frTextView, tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
