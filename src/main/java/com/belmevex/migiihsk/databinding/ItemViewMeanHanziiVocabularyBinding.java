/*
 * Binds a list-item layout whose root is a LinearLayout to typed fields for a RecyclerView and
 * four TextViews. Both inflate overloads end in bind, which can also be used on a view already
 * inflated from this layout. bind looks up the five children by id in a fixed order and either
 * builds the binding or throws naming the first id it could not find.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemViewMeanHanziiVocabularyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; all five public fields are its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested list inside this item; the binding only holds it, and the code that fills it is
   * outside this class.
   */
  @NonNull
  public final RecyclerView rvExample;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvExample;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvMean;

  private ItemViewMeanHanziiVocabularyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvExample, @NonNull TextView tvDot, @NonNull TextView tvExample,
      @NonNull TextView tvExplain, @NonNull TextView tvMean) {
    this.rootView = rootView;
    this.rvExample = rvExample;
    this.tvDot = tvDot;
    this.tvExample = tvExample;
    this.tvExplain = tvExplain;
    this.tvMean = tvMean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMeanHanziiVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params are applied and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMeanHanziiVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned and bound;
    // attaching happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_mean_hanzii_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMeanHanziiVocabularyBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    // Lookups run in field order with id set before each; if rv_example is missing, the exception
    // names it and none of the TextViews are searched.
    missingId: {
      id = R.id.rv_example;
      RecyclerView rvExample = ViewBindings.findChildViewById(rootView, id);
      if (rvExample == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemViewMeanHanziiVocabularyBinding((LinearLayout) rootView, rvExample, tvDot,
          tvExample, tvExplain, tvMean);
    }
    // Only a break reaches this line; the id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
