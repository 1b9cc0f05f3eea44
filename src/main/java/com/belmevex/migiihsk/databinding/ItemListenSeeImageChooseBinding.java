/*
 * Exposes the fifteen ID-carrying views of item_listen_see_image_choose, under a RelativeLayout
 * root, as final fields, including a FuriganaTextViewJavaOrigin title. Both inflate paths feed the
 * inflated root to bind, which looks up each view in declaration order and, on the first miss,
 * throws a NullPointerException carrying that view's resource name. The fields and checks mirror
 * ItemListenSeeImageChoose7Binding, with fr_title checked after card_head in place of the trailing
 * webview_title lookup.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaOrigin;

/**
 * Holds typed references to the views of item_listen_see_image_choose.
 */
public final class ItemListenSeeImageChooseBinding implements ViewBinding {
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
  public final FuriganaTextViewJavaOrigin frTitle;

  @NonNull
  public final ImageView ivResult;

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

  /**
   * Private; bind calls it only once all fifteen lookups have returned views, so no field is null.
   */
  private ItemListenSeeImageChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btn1, @NonNull FrameLayout btn2, @NonNull FrameLayout btn3,
      @NonNull FrameLayout btn4, @NonNull FrameLayout btn5, @NonNull CardView cardBottom,
      @NonNull CardView cardHead, @NonNull FuriganaTextViewJavaOrigin frTitle,
      @NonNull ImageView ivResult, @NonNull RelativeLayout relativeSpeaker, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.cardBottom = cardBottom;
    this.cardHead = cardHead;
    this.frTitle = frTitle;
    this.ivResult = ivResult;
    this.relativeSpeaker = relativeSpeaker;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenSeeImageChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenSeeImageChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // container while leaving the add to this method; with attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_listen_see_image_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenSeeImageChooseBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any miss breaks out with id still set to the ID just tried. Example: if
    // fr_title alone is missing, the seven lookups before it succeed, id is R.id.fr_title at the
    // break, and the message names fr_title.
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

      id = R.id.fr_title;
      // The generic lookup is cast to this type on assignment, so a layout that uses another class
      // under fr_title throws ClassCastException in bind instead of yielding null.
      FuriganaTextViewJavaOrigin frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.relative_speaker;
      // A separate descendant found by its own ID; the root itself is never returned by
      // findChildViewById even though it shares the RelativeLayout type.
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

      // Reached only when all lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemListenSeeImageChooseBinding((RelativeLayout) rootView, btn1, btn2, btn3, btn4,
          btn5, cardBottom, cardHead, frTitle, ivResult, relativeSpeaker, tv1, tv2, tv3, tv4, tv5);
    }
    // getResourceName turns the integer ID into package:id/name form so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
