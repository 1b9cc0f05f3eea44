/*
 * Gives typed access to the views of the layout for the read-sentence choose-correct fragment. The
 * inflate overloads create the tree and call bind. bind resolves each required child by id,
 * including a WebView, a RecyclerView and the included explanation layout, and builds the
 * immutable binding through the private constructor. If any child is missing, an exception is
 * thrown instead of a binding being returned. layoutContent is the root view, not a separate
 * child.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Instances are created only by bind, so every view field of a returned binding refers to a view
 * that was found.
 */
public final class FragmentReadSentenceChooseCorrectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout lineBottom;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbUpdateData;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  /**
   * The constructor is private, so the checks in bind cannot be bypassed. The arguments are stored
   * unchanged.
   */
  private FragmentReadSentenceChooseCorrectBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardTitle, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout lineBottom, @NonNull NestedScrollView nestedContent,
      @NonNull ProgressBar pbUpdateData, @NonNull RecyclerView rvQuestion,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.layoutContent = layoutContent;
    this.lineBottom = lineBottom;
    this.nestedContent = nestedContent;
    this.pbUpdateData = pbUpdateData;
    this.rvQuestion = rvQuestion;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadSentenceChooseCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceChooseCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag to LayoutInflater is always false here. The parent is used only for the
    // root's layout params, so the value returned below is the inflated view itself.
    View root = inflater.inflate(R.layout.fragment_read_sentence_choose_correct, parent, false);
    // When this is true, parent cannot be null, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceChooseCorrectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The ids are checked in order, and the first one missing stops the lookups. For example, if
      // nested_content were absent, pb_update_data and the later ids would not be searched.
      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // This is a cast of the root, not a search, so the root must be a RelativeLayout or
      // ClassCastException is thrown.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_bottom;
      RelativeLayout lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.pb_update_data;
      ProgressBar pbUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (pbUpdateData == null) {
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
      // The explanation layout is wrapped in its own binding before the remaining lookups.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The declared type is WebView, so a view with this id but another class fails the cast
      // instead of binding.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentReadSentenceChooseCorrectBinding((RelativeLayout) rootView, cardTitle,
          layoutContent, lineBottom, nestedContent, pbUpdateData, rvQuestion,
          binding_viewIncludeLayoutExplain, viewTouch, webView);
    }
    // The stored id is turned into its full resource name, such as
    // com.belmevex.migiihsk:id/web_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
