/*
 * Binds the fragment_read_sentence_and_fill_text layout to fourteen typed fields. These include an
 * answer edit text and text view, answer, question and submit cards, a result image, several
 * nested layouts, a touch area, a web view and an included explain panel. inflate creates the tree
 * without attaching it and hands it to bind. bind resolves thirteen children by id in a fixed
 * order and uses the root itself as layoutContent. The first missing child stops the lookups and
 * raises an exception that names that id, so a partly bound object is never returned.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentReadSentenceAndFillTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final CardView cardSubmit;

  @NonNull
  public final EditText edtAnswer;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout lineCardAnswer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Looked up by id like the other views, so unlike layoutContent it is a descendant and not the
   * root.
   */
  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Nested binding that wraps the included explain view; its children are reached through it.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentReadSentenceAndFillTextBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardAnswer, @NonNull CardView cardQuestion, @NonNull CardView cardSubmit,
      @NonNull EditText edtAnswer, @NonNull ImageView ivResult,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout lineCardAnswer,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout relativeParent,
      @NonNull TextView tvAnswer, @NonNull RelativeLayout viewContainer,
      @NonNull LayoutExplainBinding viewIncludeLayoutExplain, @NonNull LinearLayout viewTouch,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardAnswer = cardAnswer;
    this.cardQuestion = cardQuestion;
    this.cardSubmit = cardSubmit;
    this.edtAnswer = edtAnswer;
    this.ivResult = ivResult;
    this.layoutContent = layoutContent;
    this.lineCardAnswer = lineCardAnswer;
    this.nestedScrollView = nestedScrollView;
    this.relativeParent = relativeParent;
    this.tvAnswer = tvAnswer;
    this.viewContainer = viewContainer;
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
  public static FragmentReadSentenceAndFillTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadSentenceAndFillTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_read_sentence_and_fill_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadSentenceAndFillTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its id can be reported.
    int id;
    // id tracks the lookup in progress. For example, if card_answer and card_question exist but
    // card_submit does not, the break leaves id equal to R.id.card_submit, and the message names
    // it.
    missingId: {
      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.card_submit;
      CardView cardSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cardSubmit == null) {
        break missingId;
      }

      id = R.id.edt_answer;
      EditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtAnswer == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // The root needs no lookup; a root of any other type makes this cast throw
      // ClassCastException.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.line_card_answer;
      LinearLayout lineCardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (lineCardAnswer == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      // Binding the include also checks its own children and can throw before the remaining
      // lookups run.
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_touch;
      LinearLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups have succeeded.
      return new FragmentReadSentenceAndFillTextBinding((RelativeLayout) rootView, cardAnswer,
          cardQuestion, cardSubmit, edtAnswer, ivResult, layoutContent, lineCardAnswer,
          nestedScrollView, relativeParent, tvAnswer, viewContainer, binding_viewIncludeLayoutExplain,
          viewTouch, webView);
    }
    // Turns the numeric id into its resource name so the exception shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
