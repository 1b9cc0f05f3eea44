/*
 * Binds the layout for the read-sentence choose-text fragment into typed fields. The tree is
 * created by inflate and passed to bind. bind finds the two RecyclerViews, the divider view, the
 * touch area and the included explanation layout by id, and stores them through the private
 * constructor. If a child is missing, an exception is thrown instead of a binding being returned.
 * layoutContent is the root itself.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentReadSentenceChooseTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RecyclerView rvChoose;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final View viewLine;

  @NonNull
  public final LinearLayout viewTouch;

  private FragmentReadSentenceChooseTextBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutContent, @NonNull RecyclerView rvChoose,
      @NonNull RecyclerView rvQuestion, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull View viewLine, @NonNull LinearLayout viewTouch) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.rvChoose = rvChoose;
    this.rvQuestion = rvQuestion;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewLine = viewLine;
    this.viewTouch = viewTouch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadSentenceChooseTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false. The parent is passed only for layout params, which
    // keeps the returned root equal to the inflated view.
    View root = inflater.inflate(R.layout.fragment_read_sentence_choose_text, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceChooseTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // layoutContent is the root cast to RelativeLayout, not a searched child. A root of any
      // other type throws ClassCastException before any lookup.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      // The lookup order fixes which id is reported: if both rv_choose and view_line are missing,
      // the error names rv_choose.
      id = R.id.rv_choose;
      RecyclerView rvChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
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
      // The included view gets its own binding at once, before view_line and view_touch are
      // searched.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // This point is reached only when each lookup returned a view. rootView is cast again for
      // the root field, the same object as layoutContent.
      return new FragmentReadSentenceChooseTextBinding((RelativeLayout) rootView, layoutContent,
          rvChoose, rvQuestion, binding_viewIncludeLayoutExplain, viewLine, viewTouch);
    }
    // The failing id becomes a package:type/entry name, such as
    // com.belmevex.migiihsk:id/view_touch, in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
