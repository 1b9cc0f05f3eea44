/*
 * Keeps direct references to the RelativeLayout root of item_view_choose_vertical and twenty-four
 * views inside it, so callers reach them without repeated lookups. Both inflate overloads lead
 * into bind, which finds each child by ID in one fixed order and hands all of them to the private
 * constructor. bind can also be called alone on a tree inflated elsewhere. A binding is built only
 * when every lookup succeeds, and its fields are final, so one instance always reflects one view
 * tree.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class ItemViewChooseVerticalBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; because it is typed as RelativeLayout, bind casts
   * the given root and requires the layout's top element to be one.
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
  public final CardView cardBottom;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final RelativeLayout relative1;

  @NonNull
  public final RelativeLayout relative2;

  @NonNull
  public final RelativeLayout relative3;

  @NonNull
  public final RelativeLayout relative4;

  @NonNull
  public final RelativeLayout relative5;

  @NonNull
  public final RelativeLayout relativeSpeaker;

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
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  /**
   * Looked up last of the twenty-four, so it is reported missing only when every earlier view was
   * found.
   */
  @NonNull
  public final WebView webviewTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes each argument only
   * after checking it against null.
   */
  private ItemViewChooseVerticalBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout btn1,
      @NonNull FrameLayout btn2, @NonNull FrameLayout btn3, @NonNull FrameLayout btn4,
      @NonNull FrameLayout btn5, @NonNull CardView cardBottom, @NonNull CardView cardHead,
      @NonNull RelativeLayout relative1, @NonNull RelativeLayout relative2,
      @NonNull RelativeLayout relative3, @NonNull RelativeLayout relative4,
      @NonNull RelativeLayout relative5, @NonNull RelativeLayout relativeSpeaker,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tv5, @NonNull TextView tvContent1, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvContent4, @NonNull TextView tvContent5,
      @NonNull WebView webviewTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.cardBottom = cardBottom;
    this.cardHead = cardHead;
    this.relative1 = relative1;
    this.relative2 = relative2;
    this.relative3 = relative3;
    this.relative4 = relative4;
    this.relative5 = relative5;
    this.relativeSpeaker = relativeSpeaker;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.webviewTitle = webviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view given to bind; after inflate with attachToParent false, the caller
    // must add this view to a container itself.
    return rootView;
  }

  @NonNull
  public static ItemViewChooseVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container type to build layout parameters from, so
    // the root's layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewChooseVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the inflater is always told not to attach. This lets the inflater
    // derive the root's layout parameters from the parent while leaving attachment to the next
    // step. When attachToParent is true, parent must therefore be non-null, since parent.addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_view_choose_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a layout missing a child throws from bind with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemViewChooseVerticalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // failed; only a run with no nulls reaches the return inside the block.
    missingId: {
      // Order decides the report: if btn_2 and tv_1 are both absent, btn_2 (lookup 2 of 24) is
      // named and tv_1 (lookup 14) is never reached.
      id = R.id.btn_1;
      // The generic result is checked against the local's declared type on assignment, so a view
      // of another class under this ID throws ClassCastException instead of breaking out.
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

      id = R.id.relative_1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.relative_2;
      RelativeLayout relative2 = ViewBindings.findChildViewById(rootView, id);
      if (relative2 == null) {
        break missingId;
      }

      id = R.id.relative_3;
      RelativeLayout relative3 = ViewBindings.findChildViewById(rootView, id);
      if (relative3 == null) {
        break missingId;
      }

      id = R.id.relative_4;
      RelativeLayout relative4 = ViewBindings.findChildViewById(rootView, id);
      if (relative4 == null) {
        break missingId;
      }

      id = R.id.relative_5;
      RelativeLayout relative5 = ViewBindings.findChildViewById(rootView, id);
      if (relative5 == null) {
        break missingId;
      }

      id = R.id.relative_speaker;
      RelativeLayout relativeSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (relativeSpeaker == null) {
        break missingId;
      }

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

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.webview_title;
      WebView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even after all children were found.
      return new ItemViewChooseVerticalBinding((RelativeLayout) rootView, btn1, btn2, btn3, btn4,
          btn5, cardBottom, cardHead, relative1, relative2, relative3, relative4, relative5,
          relativeSpeaker, tv1, tv2, tv3, tv4, tv5, tvContent1, tvContent2, tvContent3, tvContent4,
          tvContent5, webviewTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
