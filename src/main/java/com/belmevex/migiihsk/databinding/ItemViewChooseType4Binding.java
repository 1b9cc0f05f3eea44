/*
 * Gives typed access to item_view_choose_type_4, a RelativeLayout tree with these children: five
 * FrameLayout containers (btn1 to btn5) and text views (tv1 to tv5), three image controls, two
 * cards, a result image, an audio section with a seek bar plus current and duration labels, and a
 * WebView title. Inflate builds the tree and passes its root to bind. bind resolves twenty-one
 * children in a fixed order and gives up at the first missing one with a NullPointerException
 * naming its resource. Only a tree containing every child produces a binding, and its fields stay
 * final and non-null afterwards, so callers can use them without null checks.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Holds typed references to the views of item_view_choose_type_4.
 */
public final class ItemViewChooseType4Binding implements ViewBinding {
  /**
   * The outermost view of the layout; getRoot returns it, and every lookup in bind searches
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btn1;

  @NonNull
  public final FrameLayout btn2;

  @NonNull
  public final FrameLayout btn3;

  @NonNull
  public final FrameLayout btn4;

  @NonNull
  public final FrameLayout btn5;

  @NonNull
  public final ImageView btnAhead;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnSkip;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final ImageView ivResult;

  /**
   * layoutAudio, seekAudio, tvCurrent and tvDuration are separate references. Nothing here links
   * the seek bar to the labels or to any audio, so keeping them in step is left to the code that
   * holds this binding.
   */
  @NonNull
  public final RelativeLayout layoutAudio;

  @NonNull
  public final SeekBar seekAudio;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final WebView webviewTitle;

  /**
   * Private, so only bind creates instances. bind passes all twenty-one children already checked
   * non-null, plus the root cast to RelativeLayout.
   */
  private ItemViewChooseType4Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btn1,
      @NonNull FrameLayout btn2, @NonNull FrameLayout btn3, @NonNull FrameLayout btn4,
      @NonNull FrameLayout btn5, @NonNull ImageView btnAhead, @NonNull ImageView btnPlayAudio,
      @NonNull ImageView btnSkip, @NonNull CardView cardBottom, @NonNull CardView cardHead,
      @NonNull ImageView ivResult, @NonNull RelativeLayout layoutAudio, @NonNull SeekBar seekAudio,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tvCurrent, @NonNull TextView tvDuration,
      @NonNull WebView webviewTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btnAhead = btnAhead;
    this.btnPlayAudio = btnPlayAudio;
    this.btnSkip = btnSkip;
    this.cardBottom = cardBottom;
    this.cardHead = cardHead;
    this.ivResult = ivResult;
    this.layoutAudio = layoutAudio;
    this.seekAudio = seekAudio;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChooseType4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters during inflation, but the root is attached
    // only through the addView below, when attachToParent is true. Passing attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_view_choose_type_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseType4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when the block is left early, it names the view that
    // failed. The order is btn_1 to btn_5, btn_ahead, btn_play_audio, btn_skip, card_bottom,
    // card_head, iv_result, layout_audio, seek_audio, tv_1 to tv_5, tv_current, tv_duration and
    // webview_title. For example, if everything through card_head exists but iv_result does not,
    // the exception names iv_result and the remaining ten views are never searched.
    missingId: {
      id = R.id.btn_1;
      FrameLayout btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      FrameLayout btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      FrameLayout btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn_4;
      FrameLayout btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn_5;
      FrameLayout btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn_ahead;
      ImageView btnAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnAhead == null) {
        break missingId;
      }

      id = R.id.btn_play_audio;
      ImageView btnPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      ImageView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.card_bottom;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.card_head;
      CardView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      RelativeLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.seek_audio;
      SeekBar seekAudio = ViewBindings.findChildViewById(rootView, id);
      if (seekAudio == null) {
        break missingId;
      }

      // The tv_1 to tv_5 lookups start again from rootView, not from the btn containers, so the
      // binding does not depend on which view each text view sits inside.
      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // webview_title is checked last, so a tree missing both it and an earlier view reports the
      // earlier one.
      id = R.id.webview_title;
      WebView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // The cast happens only after all twenty-one lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ItemViewChooseType4Binding((RelativeLayout) rootView, btn1, btn2, btn3, btn4, btn5,
          btnAhead, btnPlayAudio, btnSkip, cardBottom, cardHead, ivResult, layoutAudio, seekAudio,
          tv1, tv2, tv3, tv4, tv5, tvCurrent, tvDuration, webviewTitle);
    }
    // getResourceName turns the numeric id back into its package-qualified name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
