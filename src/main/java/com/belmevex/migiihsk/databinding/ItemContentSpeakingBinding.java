/*
 * Binds the item_content_speaking layout to typed references for its ConstraintLayout root and
 * twelve child views. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds each child by id in a fixed order and builds the binding only when all twelve lookups
 * succeed. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.part.FuriganaTextViewJavaOrigin;

public final class ItemContentSpeakingBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts to ConstraintLayout only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnHear;

  @NonNull
  public final AppCompatImageView btnMicro;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final CardView cardHead;

  @NonNull
  public final FuriganaTextViewJavaOrigin frTitle;

  @NonNull
  public final AppCompatImageView ivHear;

  @NonNull
  public final RelativeLayout relativeSpeaker;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final AppCompatTextView tvTapStop;

  @NonNull
  public final LinearLayoutCompat viewBottom;

  @NonNull
  public final ConstraintLayout viewRecord;

  @NonNull
  public final LinearLayoutCompat viewStopRecord;

  /**
   * Only bind calls this constructor, after checking each argument for null, which is what the
   * non-null field annotations rely on.
   */
  private ItemContentSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnHear, @NonNull AppCompatImageView btnMicro,
      @NonNull CardView cardBottom, @NonNull CardView cardHead,
      @NonNull FuriganaTextViewJavaOrigin frTitle, @NonNull AppCompatImageView ivHear,
      @NonNull RelativeLayout relativeSpeaker, @NonNull TextView tvResult,
      @NonNull AppCompatTextView tvTapStop, @NonNull LinearLayoutCompat viewBottom,
      @NonNull ConstraintLayout viewRecord, @NonNull LinearLayoutCompat viewStopRecord) {
    this.rootView = rootView;
    this.btnHear = btnHear;
    this.btnMicro = btnMicro;
    this.cardBottom = cardBottom;
    this.cardHead = cardHead;
    this.frTitle = frTitle;
    this.ivHear = ivHear;
    this.relativeSpeaker = relativeSpeaker;
    this.tvResult = tvResult;
    this.tvTapStop = tvTapStop;
    this.viewBottom = viewBottom;
    this.viewRecord = viewRecord;
    this.viewStopRecord = viewStopRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_content_speaking, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentSpeakingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the view that failed; since lookups stop at the
    // first failure, only one missing id is ever reported. For example, if card_head and tv_result
    // are both absent, only card_head is named.
    missingId: {
      id = R.id.btn_hear;
      FrameLayout btnHear = ViewBindings.findChildViewById(rootView, id);
      if (btnHear == null) {
        break missingId;
      }

      id = R.id.btn_micro;
      AppCompatImageView btnMicro = ViewBindings.findChildViewById(rootView, id);
      if (btnMicro == null) {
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
      // The found view is cast to FuriganaTextViewJavaOrigin on assignment; a different view class
      // under fr_title raises ClassCastException, not the missing-view error.
      FuriganaTextViewJavaOrigin frTitle = ViewBindings.findChildViewById(rootView, id);
      if (frTitle == null) {
        break missingId;
      }

      id = R.id.iv_hear;
      AppCompatImageView ivHear = ViewBindings.findChildViewById(rootView, id);
      if (ivHear == null) {
        break missingId;
      }

      id = R.id.relative_speaker;
      RelativeLayout relativeSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (relativeSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_tap_stop;
      AppCompatTextView tvTapStop = ViewBindings.findChildViewById(rootView, id);
      if (tvTapStop == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayoutCompat viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_record;
      // This child is a ConstraintLayout looked up by its own id, separate from the root, which is
      // cast rather than looked up.
      ConstraintLayout viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }

      id = R.id.view_stop_record;
      LinearLayoutCompat viewStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewStopRecord == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all lookups and then fails here with
      // ClassCastException.
      return new ItemContentSpeakingBinding((ConstraintLayout) rootView, btnHear, btnMicro,
          cardBottom, cardHead, frTitle, ivHear, relativeSpeaker, tvResult, tvTapStop, viewBottom,
          viewRecord, viewStopRecord);
    }
    // id holds the first missing view's id, which getResourceName resolves to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
