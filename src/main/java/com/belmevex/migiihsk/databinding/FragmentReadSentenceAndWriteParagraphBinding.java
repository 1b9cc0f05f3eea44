/*
 * Gives typed access to the views of the layout for the read-sentence-and-write-paragraph
 * fragment. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required child by id, wraps the two included sub-layouts in their own bindings, and hands the
 * results to the private constructor. A missing child makes bind throw rather than return a partly
 * filled binding. layoutContent and the root are the same RelativeLayout.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * bound to. A newly inflated layout needs a new binding.
 */
public final class FragmentReadSentenceAndWriteParagraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final GifImageView gifLoading;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LayoutScoringWritingBinding viewIncludeLayoutScore;

  @NonNull
  public final View viewLoading;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final LinearLayout viewTouch2;

  /**
   * The constructor is private and is called only from bind, after each argument has been found.
   */
  private FragmentReadSentenceAndWriteParagraphBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardReload, @NonNull FrameLayout frameContainer,
      @NonNull GifImageView gifLoading, @NonNull RelativeLayout layoutContent,
      @NonNull TextView tvError, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull LayoutScoringWritingBinding viewIncludeLayoutScore, @NonNull View viewLoading,
      @NonNull LinearLayout viewTouch, @NonNull LinearLayout viewTouch2) {
    this.rootView = rootView;
    this.cardReload = cardReload;
    this.frameContainer = frameContainer;
    this.gifLoading = gifLoading;
    this.layoutContent = layoutContent;
    this.tvError = tvError;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewIncludeLayoutScore = viewIncludeLayoutScore;
    this.viewLoading = viewLoading;
    this.viewTouch = viewTouch;
    this.viewTouch2 = viewTouch2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadSentenceAndWriteParagraphBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the tree comes back detached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceAndWriteParagraphBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent lets LayoutInflater build layout params for
    // the root, and attaching by hand below keeps the inflated view as the root, not the parent.
    View root = inflater.inflate(R.layout.fragment_read_sentence_and_write_paragraph, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceAndWriteParagraphBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the error names the first absent id. For example, if
      // card_reload exists but frame_container does not, the second check breaks out with
      // frame_container.
      id = R.id.card_reload;
      // findChildViewById searches the descendants of rootView, and its result is cast to the
      // declared type. A view with this id but another class therefore throws ClassCastException.
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.gif_loading;
      GifImageView gifLoading = ViewBindings.findChildViewById(rootView, id);
      if (gifLoading == null) {
        break missingId;
      }

      // There is no lookup here: layoutContent is the root itself, so this cast throws unless the
      // layout's root is a RelativeLayout.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The included view is handed to its own binding before the remaining lookups run.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_include_layout_score;
      View viewIncludeLayoutScore = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutScore == null) {
        break missingId;
      }
      LayoutScoringWritingBinding binding_viewIncludeLayoutScore = LayoutScoringWritingBinding.bind(viewIncludeLayoutScore);

      id = R.id.view_loading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.view_touch_2;
      LinearLayout viewTouch2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch2 == null) {
        break missingId;
      }

      return new FragmentReadSentenceAndWriteParagraphBinding((RelativeLayout) rootView, cardReload,
          frameContainer, gifLoading, layoutContent, tvError, binding_viewIncludeLayoutExplain,
          binding_viewIncludeLayoutScore, viewLoading, viewTouch, viewTouch2);
    }
    // getResourceName gives the package:type/entry form, so an absent tv_error is reported as
    // "Missing required view with ID: com.belmevex.migiihsk:id/tv_error".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
