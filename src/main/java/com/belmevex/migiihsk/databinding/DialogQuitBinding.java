/*
 * Binds the dialog_quit layout, a CardView root with four AppCompatTextViews, to an object with a
 * final field per view. inflate builds the tree and bind finds the four text views by id, throwing
 * if one is absent; viewQuit is not looked up but is the root card itself, so it and getRoot
 * return the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogQuitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnQuit;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Same instance as rootView, so a change made through either field affects the one card.
   */
  @NonNull
  public final CardView viewQuit;

  private DialogQuitBinding(@NonNull CardView rootView, @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView btnQuit, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle, @NonNull CardView viewQuit) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnQuit = btnQuit;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewQuit = viewQuit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the card rather than parent; the addView below
    // attaches it when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Order is btn_cancel, btn_quit, tv_content, tv_title; the first one not found is the one
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      AppCompatTextView btnQuit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById searches only the
      // root's children and below and so never returns the root; this step cannot break out to the
      // error.
      CardView viewQuit = (CardView) rootView;

      return new DialogQuitBinding((CardView) rootView, btnCancel, btnQuit, tvContent, tvTitle,
          viewQuit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
