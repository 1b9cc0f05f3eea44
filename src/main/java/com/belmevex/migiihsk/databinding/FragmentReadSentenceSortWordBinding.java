/*
 * Binds the layout for the read-sentence sort-word fragment into typed fields. These are two
 * LinearLayout boxes, a NestedScrollView with its inner RelativeLayout, the question RecyclerView,
 * a touch area and the included explanation layout. inflate creates the tree and passes it to
 * bind. bind finds each child by id and builds the binding through the private constructor. It
 * throws instead if any child is missing. layoutContent is the root itself, not a separate child.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Every field is final and set once. bind is the only creator, so each view field of an instance
 * refers to a found view.
 */
public final class FragmentReadSentenceSortWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout linearBox;

  @NonNull
  public final LinearLayout linearBoxYourAnswer;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  /**
   * The constructor is private, so the lookups in bind cannot be skipped. It only stores its
   * arguments.
   */
  private FragmentReadSentenceSortWordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout linearBox,
      @NonNull LinearLayout linearBoxYourAnswer, @NonNull NestedScrollView nestedContent,
      @NonNull RelativeLayout relativeNested, @NonNull RecyclerView rvQuestion,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.linearBox = linearBox;
    this.linearBoxYourAnswer = linearBoxYourAnswer;
    this.nestedContent = nestedContent;
    this.relativeNested = relativeNested;
    this.rvQuestion = rvQuestion;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadSentenceSortWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceSortWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false. Passing the parent lets LayoutInflater build the
    // root's layout params, and the value returned stays the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_read_sentence_sort_word, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceSortWordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // layoutContent is the root cast to RelativeLayout, so a root of another type throws
      // ClassCastException before any lookup.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      // Lookups go in this order, and the first absent id is the one reported. For example, if
      // linear_box exists but linear_box_your_answer does not, the error names
      // linear_box_your_answer.
      id = R.id.linear_box;
      LinearLayout linearBox = ViewBindings.findChildViewById(rootView, id);
      if (linearBox == null) {
        break missingId;
      }

      id = R.id.linear_box_your_answer;
      LinearLayout linearBoxYourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (linearBoxYourAnswer == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The included explanation view is wrapped in its own binding before view_touch is searched.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // This point is reached only when every lookup returned a view. rootView is cast again for
      // the root field, the same object as layoutContent.
      return new FragmentReadSentenceSortWordBinding((RelativeLayout) rootView, layoutContent,
          linearBox, linearBoxYourAnswer, nestedContent, relativeNested, rvQuestion,
          binding_viewIncludeLayoutExplain, viewTouch);
    }
    // getResourceName expands the stored id to package:type/entry form, such as
    // com.belmevex.migiihsk:id/rv_question, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
