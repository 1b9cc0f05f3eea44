/*
 * Binds fragment_grammar_review: a RelativeLayout root holding a RecyclerView and a TextView.
 * Every route, whether inflate or bind on an existing view, ends in bind. bind returns an instance
 * only when both views are found, and otherwise throws, naming the first missing one.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of fragment_grammar_review.
 */
public final class FragmentGrammarReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a RecyclerView in the layout, since bind assigns the lookup result to this type.
   */
  @NonNull
  public final RecyclerView rvGrammarSaved;

  @NonNull
  public final TextView tvNoGrammar;

  private FragmentGrammarReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvGrammarSaved, @NonNull TextView tvNoGrammar) {
    this.rootView = rootView;
    this.rvGrammarSaved = rvGrammarSaved;
    this.tvNoGrammar = tvNoGrammar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrammarReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGrammarReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. A non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grammar_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrammarReviewBinding bind(@NonNull View rootView) {
    int id;
    // If rv_grammar_saved is missing, this breaks out at once and tv_no_grammar is not looked up,
    // so the message names rv_grammar_saved.
    missingId: {
      id = R.id.rv_grammar_saved;
      RecyclerView rvGrammarSaved = ViewBindings.findChildViewById(rootView, id);
      if (rvGrammarSaved == null) {
        break missingId;
      }

      id = R.id.tv_no_grammar;
      TextView tvNoGrammar = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGrammar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentGrammarReviewBinding((RelativeLayout) rootView, rvGrammarSaved,
          tvNoGrammar);
    }
    // Converts the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
