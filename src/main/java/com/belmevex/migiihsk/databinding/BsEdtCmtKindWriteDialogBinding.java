/*
 * Binds the bs_edt_cmt_kind_write_dialog layout, a CardView holding a close icon and three
 * LinearLayout rows for copy, delete and feedback. bind checks the four children in order and
 * exits the labeled block on the first absent one; otherwise it builds the binding. cardParent is
 * the root CardView, so it and getRoot() return the same object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class BsEdtCmtKindWriteDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView cardParent;

  @NonNull
  public final LinearLayout linearCopy;

  @NonNull
  public final LinearLayout linearDelete;

  @NonNull
  public final LinearLayout linearFeedback;

  private BsEdtCmtKindWriteDialogBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull CardView cardParent, @NonNull LinearLayout linearCopy,
      @NonNull LinearLayout linearDelete, @NonNull LinearLayout linearFeedback) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardParent = cardParent;
    this.linearCopy = linearCopy;
    this.linearDelete = linearDelete;
    this.linearFeedback = linearFeedback;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BsEdtCmtKindWriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsEdtCmtKindWriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root with params taken from parent, since attachToRoot is
    // false; attaching is left to the addView call, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bs_edt_cmt_kind_write_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsEdtCmtKindWriteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so no missing-id check applies; it sits
      // between btn_close and linear_copy without changing which id gets reported.
      CardView cardParent = (CardView) rootView;

      id = R.id.linear_copy;
      LinearLayout linearCopy = ViewBindings.findChildViewById(rootView, id);
      if (linearCopy == null) {
        break missingId;
      }

      id = R.id.linear_delete;
      LinearLayout linearDelete = ViewBindings.findChildViewById(rootView, id);
      if (linearDelete == null) {
        break missingId;
      }

      id = R.id.linear_feedback;
      LinearLayout linearFeedback = ViewBindings.findChildViewById(rootView, id);
      // If only linear_feedback is absent, the three earlier lookups succeed and the exception
      // names linear_feedback, because id was set to it just before the search.
      if (linearFeedback == null) {
        break missingId;
      }

      return new BsEdtCmtKindWriteDialogBinding((CardView) rootView, btnClose, cardParent,
          linearCopy, linearDelete, linearFeedback);
    }
    // Reached only via break; the message combines the fixed prefix with the resource name of the
    // last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
