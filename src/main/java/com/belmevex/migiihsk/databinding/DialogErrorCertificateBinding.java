/*
 * Binds the dialog_error_certificate layout to typed, final fields so callers reach its close
 * card, result image and four text views directly. inflate builds the layout and passes the root
 * to bind; bind can also be called on a tree that is already inflated. bind requires all six child
 * IDs to be present and throws on the first one missing, so a built instance never holds a null
 * view.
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

public final class DialogErrorCertificateBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so bind is the only way to build an instance, and only once all lookups have passed.
   */
  private DialogErrorCertificateBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnClose, @NonNull ImageView ivResult, @NonNull TextView tvClose,
      @NonNull TextView tvContent, @NonNull TextView tvResult, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivResult = ivResult;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvResult = tvResult;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is handled just below so bind always receives
    // the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_error_certificate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorCertificateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit: the first failed lookup breaks out with id still
    // holding that view's ID, and the remaining lookups are not run.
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

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top view is another type throws
      // ClassCastException here.
      return new DialogErrorCertificateBinding((RelativeLayout) rootView, btnClose, ivResult,
          tvClose, tvContent, tvResult, tvSkip);
    }
    // The resource name rather than the raw integer goes into the message, for example a name
    // ending in ":id/tv_skip" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
