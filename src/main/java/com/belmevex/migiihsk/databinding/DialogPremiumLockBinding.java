/*
 * Wraps the views of the dialog_premium_lock layout, whose root is a CardView, in typed final
 * fields. The inflate overloads inflate that layout and pass its root to bind. bind looks up five
 * child views by ID in a fixed order and creates the binding only when each one is present.
 * Otherwise it throws a NullPointerException naming the first missing ID. getRoot returns the same
 * root view that bind was given.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogPremiumLockBinding implements ViewBinding {
  /**
   * Root card of the layout; bind casts the view it receives to CardView, so binding any other
   * root class throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnLookingMore;

  @NonNull
  public final CardView cardTitle;

  @NonNull
  public final AppCompatImageView ivLogoMia;

  @NonNull
  public final TextView tvCancelDialog;

  @NonNull
  public final TextView tvTitleDialog;

  private DialogPremiumLockBinding(@NonNull CardView rootView, @NonNull CardView btnLookingMore,
      @NonNull CardView cardTitle, @NonNull AppCompatImageView ivLogoMia,
      @NonNull TextView tvCancelDialog, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.btnLookingMore = btnLookingMore;
    this.cardTitle = cardTitle;
    this.ivLogoMia = ivLogoMia;
    this.tvCancelDialog = tvCancelDialog;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_lock, parent, false);
    // Attaching is done here instead of by the inflater, and addView needs a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumLockBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so when a view is absent, the break
      // leaves id pointing at exactly that view; later lookups are skipped.
      id = R.id.btn_looking_more;
      CardView btnLookingMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLookingMore == null) {
        break missingId;
      }

      id = R.id.card_title;
      CardView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.iv_logo_mia;
      AppCompatImageView ivLogoMia = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoMia == null) {
        break missingId;
      }

      id = R.id.tv_cancel_dialog;
      TextView tvCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new DialogPremiumLockBinding((CardView) rootView, btnLookingMore, cardTitle, ivLogoMia,
          tvCancelDialog, tvTitleDialog);
    }
    // The resource name, not the raw integer, goes into the message; with card_title missing, the
    // message names card_title and nothing after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
