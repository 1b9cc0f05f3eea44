/*
 * Gives typed access to the dialog_feedback_bs layout, whose root is a CardView holding three card
 * buttons, a title and a center view. inflate builds the layout and hands the root to bind, and
 * bind can also be called on a tree that is already inflated. bind resolves five child IDs in a
 * fixed order and throws on the first one missing, so a returned instance has all five views plus
 * the root.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class DialogFeedbackBsBinding implements ViewBinding {
  /**
   * Unlike several sibling bindings, the root here is a CardView, and getRoot returns that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView btnEmail;

  @NonNull
  public final CardView btnFacebook;

  @NonNull
  public final CardView btnPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, looked up without a narrower type.
   */
  @NonNull
  public final View viewCenter;

  private DialogFeedbackBsBinding(@NonNull CardView rootView, @NonNull CardView btnEmail,
      @NonNull CardView btnFacebook, @NonNull CardView btnPhone, @NonNull TextView tvTitle,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnFacebook = btnFacebook;
    this.btnPhone = btnPhone;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching, if requested, is done by addView below so that bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_feedback_bs, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup, so the first null breaks out with id pointing at that
    // view; for example, if btn_facebook is missing, btn_phone and later IDs are never searched.
    missingId: {
      id = R.id.btn_email;
      CardView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      CardView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      CardView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The root must be a CardView or this cast throws ClassCastException.
      return new DialogFeedbackBsBinding((CardView) rootView, btnEmail, btnFacebook, btnPhone,
          tvTitle, viewCenter);
    }
    // Names the missing view by its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
