/*
 * Binds item_view_mean_vocabulary, a LinearLayout root with a RecyclerView and four TextViews held
 * in final fields. Both inflate overloads pass the new tree to bind, which finds the five children
 * by ID in a fixed order and throws, naming the first missing one. It uses rv_example and
 * tv_example, the same IDs ItemViewExampleGrammarBinding looks up. Each lookup searches only below
 * the given root, so the two layouts do not interfere.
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

public final class ItemViewMeanVocabularyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ItemViewMeanVocabularyBinding(@NonNull LinearLayout rootView,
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
  public static ItemViewMeanVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout parameters from XML stay unapplied until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMeanVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below rather than in the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_view_mean_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMeanVocabularyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // If tv_dot and tv_mean are both absent, tv_dot (lookup 2 of 5) is named, since the block
    // exits at the first null.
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

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ItemViewMeanVocabularyBinding((LinearLayout) rootView, rvExample, tvDot, tvExample,
          tvExplain, tvMean);
    }
    // Only a break reaches here, leaving id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
