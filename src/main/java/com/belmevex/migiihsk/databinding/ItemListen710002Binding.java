/*
 * Binds the item_listen_710002 layout, whose top view is a ConstraintLayout, to two CardViews, a
 * FuriganaTextViewJavaOrigin, a RelativeLayout and an AppCompatEditText found by id. inflate
 * creates the tree and hands the top view to bind; bind checks the five children in declaration
 * order and returns a binding only when every one is present, so all public fields are non-null
 * after construction.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaOrigin;

public final class ItemListen710002Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final FuriganaTextViewJavaOrigin frTitle;

  @NonNull
  public final RelativeLayout relativeSpeaker;

  @NonNull
  public final AppCompatEditText tvAnswer;

  /**
   * Private; bind is its only caller, after its null checks.
   */
  private ItemListen710002Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBottom, @NonNull CardView cardHead,
      @NonNull FuriganaTextViewJavaOrigin frTitle, @NonNull RelativeLayout relativeSpeaker,
      @NonNull AppCompatEditText tvAnswer) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.cardHead = cardHead;
    this.frTitle = frTitle;
    this.relativeSpeaker = relativeSpeaker;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListen710002Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListen710002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout's own top view; parent, if given, only
    // lends layout params, and addView attaches the view afterwards when asked.
    View root = inflater.inflate(R.layout.item_listen_710002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListen710002Binding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Because id is set just before each lookup, a break carries the failing id; e.g. both cards
      // and frTitle found but relative_speaker absent leaves id at R.id.relative_speaker.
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
      // The lookup's generic result is cast to the variable's type, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      FuriganaTextViewJavaOrigin frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.relative_speaker;
      RelativeLayout relativeSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (relativeSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      AppCompatEditText tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      return new ItemListen710002Binding((ConstraintLayout) rootView, cardBottom, cardHead,
          frTitle, relativeSpeaker, tvAnswer);
    }
    // The resource name replaces the bare int so the message shows which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
