/*
 * Holds references to the fragment_question_review layout's RelativeLayout root, a RecyclerView
 * and a TextView. inflate inflates the layout and passes the root to bind. bind resolves the two
 * children by id and either builds the holder or throws, naming the first id it could not find.
 * relativeContent is not a separate child: bind sets it to the root view itself.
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

public final class FragmentQuestionReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, since bind casts the root into it instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RecyclerView rvQuestionSaved;

  @NonNull
  public final TextView tvNoWord;

  private FragmentQuestionReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeContent, @NonNull RecyclerView rvQuestionSaved,
      @NonNull TextView tvNoWord) {
    this.rootView = rootView;
    this.relativeContent = relativeContent;
    this.rvQuestionSaved = rvQuestionSaved;
    this.tvNoWord = tvNoWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done by
    // addView, which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_question_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout. It
      // runs before any child lookup.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.rv_question_saved;
      RecyclerView rvQuestionSaved = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionSaved == null) {
        break missingId;
      }

      id = R.id.tv_no_word;
      TextView tvNoWord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWord == null) {
        break missingId;
      }

      return new FragmentQuestionReviewBinding((RelativeLayout) rootView, relativeContent,
          rvQuestionSaved, tvNoWord);
    }
    // Lookups stop at the first failure, so if rv_question_saved is absent, tv_no_word is never
    // checked. The message then ends in com.belmevex.migiihsk:id/rv_question_saved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
