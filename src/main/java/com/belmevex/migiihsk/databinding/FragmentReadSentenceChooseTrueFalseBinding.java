/*
 * Gives typed access to the views of the layout for the read-sentence true/false fragment. This
 * includes the two answer cards with their icons and labels, the question card and flow layout,
 * the scroll area, the title WebView and the included explanation layout. The inflate overloads
 * create the tree and call bind. bind resolves each of the sixteen looked-up views by id, wraps
 * the included layout, and builds the immutable binding. A single missing child makes bind throw
 * before any binding exists. layoutContent is the root RelativeLayout itself.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Each field is final and assigned once. Instances come only from bind, so none holds a view that
 * was not found.
 */
public final class FragmentReadSentenceChooseTrueFalseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardFalse;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final CardView cardTrue;

  @NonNull
  public final FlowLayout flQuestion;

  /**
   * The two icons have different declared types: this one must be an AppCompatImageView, while
   * ivTrue accepts any ImageView. A layout change must keep each view's class compatible, or the
   * cast in bind fails.
   */
  @NonNull
  public final AppCompatImageView ivFalse;

  @NonNull
  public final ImageView ivTrue;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView tvFalse;

  @NonNull
  public final TextView tvTrue;

  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webviewTitle;

  /**
   * The constructor is private and stores the arguments as given. Only bind calls it, after all of
   * its lookups have succeeded.
   */
  private FragmentReadSentenceChooseTrueFalseBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardFalse, @NonNull CardView cardQuestion, @NonNull CardView cardTitle,
      @NonNull CardView cardTrue, @NonNull FlowLayout flQuestion, @NonNull AppCompatImageView ivFalse,
      @NonNull ImageView ivTrue, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout lineOption, @NonNull NestedScrollView nestedContent,
      @NonNull RelativeLayout relativeNested, @NonNull RelativeLayout relativeTop,
      @NonNull TextView tvFalse, @NonNull TextView tvTrue,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch,
      @NonNull WebView webviewTitle) {
    this.rootView = rootView;
    this.cardFalse = cardFalse;
    this.cardQuestion = cardQuestion;
    this.cardTitle = cardTitle;
    this.cardTrue = cardTrue;
    this.flQuestion = flQuestion;
    this.ivFalse = ivFalse;
    this.ivTrue = ivTrue;
    this.layoutContent = layoutContent;
    this.lineOption = lineOption;
    this.nestedContent = nestedContent;
    this.relativeNested = relativeNested;
    this.relativeTop = relativeTop;
    this.tvFalse = tvFalse;
    this.tvTrue = tvTrue;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewTouch = viewTouch;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadSentenceChooseTrueFalseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceChooseTrueFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to LayoutInflater. The parent supplies only the root's layout params,
    // and the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.fragment_read_sentence_choose_true_false, parent, false);
    // When attaching, parent must be non-null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceChooseTrueFalseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The checks follow this order, and the first missing id ends them. For example, if
      // card_title and tv_true are both absent, only card_title is reported.
      id = R.id.card_false;
      // findChildViewById looks through the descendants of rootView. Its result is cast to the
      // declared type, so a view with this id but the wrong class throws ClassCastException.
      CardView cardFalse = ViewBindings.findChildViewById(rootView, id);
      if (cardFalse == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_true;
      CardView cardTrue = ViewBindings.findChildViewById(rootView, id);
      if (cardTrue == null) {
        break missingId;
      }

      id = R.id.fl_question;
      FlowLayout flQuestion = ViewBindings.findChildViewById(rootView, id);
      if (flQuestion == null) {
        break missingId;
      }

      id = R.id.iv_false;
      AppCompatImageView ivFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivFalse == null) {
        break missingId;
      }

      id = R.id.iv_true;
      ImageView ivTrue = ViewBindings.findChildViewById(rootView, id);
      if (ivTrue == null) {
        break missingId;
      }

      // This is not a lookup. The root is cast to RelativeLayout, so any other root type fails
      // here, after the seven checks above have passed.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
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

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.tv_false;
      TextView tvFalse = ViewBindings.findChildViewById(rootView, id);
      if (tvFalse == null) {
        break missingId;
      }

      id = R.id.tv_true;
      TextView tvTrue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrue == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // The included explanation view is wrapped in its own binding before view_touch and
      // webview_title are searched.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.webview_title;
      WebView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // This point is reached only when all lookups succeeded. rootView is cast again for the root
      // field, so getRoot and layoutContent return the same view.
      return new FragmentReadSentenceChooseTrueFalseBinding((RelativeLayout) rootView, cardFalse,
          cardQuestion, cardTitle, cardTrue, flQuestion, ivFalse, ivTrue, layoutContent, lineOption,
          nestedContent, relativeNested, relativeTop, tvFalse, tvTrue,
          binding_viewIncludeLayoutExplain, viewTouch, webviewTitle);
    }
    // The id left by the break becomes a full name, such as
    // com.belmevex.migiihsk:id/webview_title, so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
