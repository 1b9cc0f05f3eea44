/*
 * Gives typed access to the dialog_get_gift_exam_online layout: a close card, a result image, and
 * close, content and result text views under a RelativeLayout root. inflate builds the layout and
 * passes it to bind, which can also bind a tree that is already inflated. bind checks five child
 * IDs in a fixed order and throws on the first one missing, so an instance never holds a null
 * view. The fields are public and final, set once by the private constructor.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogGetGiftExamOnlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnClose;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvResult;

  /**
   * Built only by bind, after every lookup has found its view.
   */
  private DialogGetGiftExamOnlineBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnClose, @NonNull ImageView ivResult, @NonNull TextView tvClose,
      @NonNull TextView tvContent, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivResult = ivResult;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetGiftExamOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetGiftExamOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching is done separately below so that bind
    // sees the layout root regardless of attachToParent.
    View root = inflater.inflate(R.layout.dialog_get_gift_exam_online, parent, false);
    if (attachToParent) {
      // Callers must pass a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetGiftExamOnlineBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still holding that view's ID; for
    // example, a missing tv_close stops the search before tv_content and tv_result.
    missingId: {
      id = R.id.btn_close;
      CardView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new DialogGetGiftExamOnlineBinding((RelativeLayout) rootView, btnClose, ivResult,
          tvClose, tvContent, tvResult);
    }
    // Reports the missing view by its full resource name rather than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
