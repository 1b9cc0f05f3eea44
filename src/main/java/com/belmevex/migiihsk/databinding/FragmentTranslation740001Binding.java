/*
 * Gives typed references to the views of a translation exercise screen: the question and answer
 * cards, the answer field, the listening and microphone controls, a web view, and an included
 * explanation layout. Either inflate overload builds the layout and passes its root to bind, which
 * also works on a root inflated elsewhere. bind looks up each child in a fixed order, takes the
 * content field from the root itself, and wraps the included layout in its own binding. The first
 * missing view stops bind with a NullPointerException naming its id, so a binding is returned only
 * when every lookup has succeeded.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * All fields are final and set once, so a binding stays tied to the one view tree it was bound
 * from.
 */
public final class FragmentTranslation740001Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final ImageView btnMicro;

  @NonNull
  public final CardView cardAnswer;

  @NonNull
  public final CardView cardContinue;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final EditText edtAnswer;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout relativeNested;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvQues;

  @NonNull
  public final TextView tvResult;

  /**
   * Holds a binding for the included layout rather than its root view, so callers reach the
   * included views through this object.
   */
  @NonNull
  public final LayoutExplainBinding viewIncludeLayoutExplain;

  @NonNull
  public final ConstraintLayout viewMicro;

  @NonNull
  public final LinearLayout viewRecording;

  @NonNull
  public final LinearLayout viewTouch;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private FragmentTranslation740001Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnHear, @NonNull ImageView btnMicro, @NonNull CardView cardAnswer,
      @NonNull CardView cardContinue, @NonNull CardView cardTitle, @NonNull EditText edtAnswer,
      @NonNull AppCompatImageView ivHear, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout relativeNested, @NonNull TextView tvContinue, @NonNull TextView tvQues,
      @NonNull TextView tvResult, @NonNull LayoutExplainBinding viewIncludeLayoutExplain,
      @NonNull ConstraintLayout viewMicro, @NonNull LinearLayout viewRecording,
      @NonNull LinearLayout viewTouch, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnHear = btnHear;
    this.btnMicro = btnMicro;
    this.cardAnswer = cardAnswer;
    this.cardContinue = cardContinue;
    this.cardTitle = cardTitle;
    this.edtAnswer = edtAnswer;
    this.ivHear = ivHear;
    this.layoutContent = layoutContent;
    this.relativeNested = relativeNested;
    this.tvContinue = tvContinue;
    this.tvQues = tvQues;
    this.tvResult = tvResult;
    this.viewIncludeLayoutExplain = viewIncludeLayoutExplain;
    this.viewMicro = viewMicro;
    this.viewRecording = viewRecording;
    this.viewTouch = viewTouch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslation740001Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root's layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslation740001Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root instead of the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_translation740001, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslation740001Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so the first absent view reached is the one reported. For
      // example, if card_title and web_view are both missing, the message names card_title.
      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      ImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
        break missingId;
      }

      id = R.id.card_answer;
      CardView cardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cardAnswer == null) {
        break missingId;
      }

      id = R.id.card_continue;
      CardView cardContinue = ViewBindings.findChildViewById(rootView, id);
      if (cardContinue == null) {
        break missingId;
      }

      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.edt_answer;
      EditText edtAnswer = ViewBindings.findChildViewById(rootView, id);
      if (edtAnswer == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      // Set to the root itself by a cast, so it cannot be missing, and it is the same object
      // getRoot returns. A root that is not a RelativeLayout throws ClassCastException here,
      // before the later lookups run.
      RelativeLayout layoutContent = (RelativeLayout) rootView;

      id = R.id.relative_nested;
      LinearLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_ques;
      TextView tvQues = ViewBindings.findChildViewById(rootView, id);
      if (tvQues == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The include is found by its own id, and only once it is present is its root passed to
      // LayoutExplainBinding.bind. id is reassigned right after, so later failures report
      // view_micro or a later id.
      id = R.id.view_include_layout_explain;
      View viewIncludeLayoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewIncludeLayoutExplain == null) {
        break missingId;
      }
      LayoutExplainBinding binding_viewIncludeLayoutExplain = LayoutExplainBinding.bind(viewIncludeLayoutExplain);

      id = R.id.view_micro;
      ConstraintLayout viewMicro = ViewBindings.findChildViewById(rootView, id);
      if (viewMicro == null) {
        break missingId;
      }

      id = R.id.view_recording;
      LinearLayout viewRecording = ViewBindings.findChildViewById(rootView, id);
      if (viewRecording == null) {
        break missingId;
      }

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

      return new FragmentTranslation740001Binding((RelativeLayout) rootView, btnHear, btnMicro,
          cardAnswer, cardContinue, cardTitle, edtAnswer, ivHear, layoutContent, relativeNested,
          tvContinue, tvQues, tvResult, binding_viewIncludeLayoutExplain, viewMicro, viewRecording,
          viewTouch, webView);
    }
    // Converts the id left by the break into a readable name, such as
    // com.belmevex.migiihsk:id/tv_result, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
