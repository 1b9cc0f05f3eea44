/*
 * Gives typed access to the dialog_error_mia layout: a close text view, a content container and a
 * content text view, with the root exposed both through getRoot and as relativeContent. inflate
 * builds the layout and passes its root to bind. bind checks three child IDs in order and throws
 * on the first one missing, so a constructed instance has no null fields.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogErrorMiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayoutCompat llContent;

  /**
   * Same object as the root: bind assigns it from a cast, not from an ID lookup.
   */
  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final AppCompatTextView tvContent;

  private DialogErrorMiaBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayoutCompat llContent, @NonNull RelativeLayout relativeContent,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llContent = llContent;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorMiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorMiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached every time; the optional attach happens afterwards so bind works on the
    // same root in both cases.
    View root = inflater.inflate(R.layout.dialog_error_mia, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorMiaBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its ID in id first, so breaking out after a null result leaves id
    // naming the first missing view.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // No lookup or null check for this one; the cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogErrorMiaBinding((RelativeLayout) rootView, btnClose, llContent,
          relativeContent, tvContent);
    }
    // Converts the failing ID to its full resource name, for example one ending in
    // ":id/ll_content", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
