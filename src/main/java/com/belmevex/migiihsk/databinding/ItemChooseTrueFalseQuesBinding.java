/*
 * Binds one item_choose_true_false_ques layout: a LinearLayoutCompat root and nine typed children,
 * among them three CardView containers, a WebView and paired true/false image and text views.
 * inflate builds the view tree and forwards it to bind. bind looks up each id in declared order
 * and constructs the object only once all nine are found; the first absent id becomes a
 * NullPointerException carrying its resource name. The public fields are final and set once in the
 * private constructor, so a binding always refers to the views of the tree it was bound to.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemChooseTrueFalseQuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView cardFalse;

  @NonNull
  public final CardView cardQuestion;

  @NonNull
  public final CardView cardTrue;

  /**
   * ivFalse and ivTrue differ in declared type. Each field's type must be the class, or a
   * superclass, of the view in the layout, because the generic lookup's result is cast on
   * assignment.
   */
  @NonNull
  public final AppCompatImageView ivFalse;

  @NonNull
  public final ImageView ivTrue;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final TextView tvFalse;

  @NonNull
  public final TextView tvTrue;

  @NonNull
  public final WebView webView;

  private ItemChooseTrueFalseQuesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView cardFalse, @NonNull CardView cardQuestion, @NonNull CardView cardTrue,
      @NonNull AppCompatImageView ivFalse, @NonNull ImageView ivTrue,
      @NonNull LinearLayout lineOption, @NonNull TextView tvFalse, @NonNull TextView tvTrue,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardFalse = cardFalse;
    this.cardQuestion = cardQuestion;
    this.cardTrue = cardTrue;
    this.ivFalse = ivFalse;
    this.ivTrue = ivTrue;
    this.lineOption = lineOption;
    this.tvFalse = tvFalse;
    this.tvTrue = tvTrue;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseTrueFalseQuesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseTrueFalseQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; parent, when given, only supplies
    // layout params until the root is added below.
    View root = inflater.inflate(R.layout.item_choose_true_false_ques, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseTrueFalseQuesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.card_false;
      CardView cardFalse = ViewBindings.findChildViewById(rootView, id);
      if (cardFalse == null) {
        break missingId;
      }

      id = R.id.card_question;
      CardView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.card_true;
      CardView cardTrue = ViewBindings.findChildViewById(rootView, id);
      if (cardTrue == null) {
        break missingId;
      }

      id = R.id.iv_false;
      AppCompatImageView ivFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivFalse == null) {
        break missingId;
      }

      id = R.id.iv_true;
      // A view of the wrong class under this id fails here with ClassCastException rather than
      // with the missing-view exception.
      ImageView ivTrue = ViewBindings.findChildViewById(rootView, id);
      if (ivTrue == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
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

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast requires rootView to
      // be a LinearLayoutCompat.
      return new ItemChooseTrueFalseQuesBinding((LinearLayoutCompat) rootView, cardFalse,
          cardQuestion, cardTrue, ivFalse, ivTrue, lineOption, tvFalse, tvTrue, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
