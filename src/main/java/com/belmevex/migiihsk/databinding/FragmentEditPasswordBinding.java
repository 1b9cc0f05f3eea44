/*
 * Gives typed access to the views of the fragment_edit_password layout: three password inputs, an
 * error text for each, a save control, a progress bar and a bottom view. Both inflate methods end
 * in bind, which looks up all nine children in a fixed order. It builds the binding only when
 * every one of them is found. A missing child ends the lookup at once with a NullPointerException
 * that names that child's resource id, so a returned binding has no null fields.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

public final class FragmentEditPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText edtConfirmPass;

  @NonNull
  public final EditText edtCurrentPass;

  @NonNull
  public final EditText edtNewPass;

  @NonNull
  public final ProgressBar pbChangePass;

  @NonNull
  public final TextView tvConfirmPassErr;

  @NonNull
  public final TextView tvCurrentPassErr;

  @NonNull
  public final TextView tvNewPassErr;

  @NonNull
  public final View viewBottom;

  private FragmentEditPasswordBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText edtConfirmPass, @NonNull EditText edtCurrentPass,
      @NonNull EditText edtNewPass, @NonNull ProgressBar pbChangePass,
      @NonNull TextView tvConfirmPassErr, @NonNull TextView tvCurrentPassErr,
      @NonNull TextView tvNewPassErr, @NonNull View viewBottom) {
    // Reached only from bind after every lookup has succeeded, so each stored reference is
    // non-null as the annotations promise.
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtConfirmPass = edtConfirmPass;
    this.edtCurrentPass = edtCurrentPass;
    this.edtNewPass = edtNewPass;
    this.pbChangePass = pbChangePass;
    this.tvConfirmPassErr = tvConfirmPassErr;
    this.tvCurrentPassErr = tvCurrentPassErr;
    this.tvNewPassErr = tvNewPassErr;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the view passed to bind, already cast to RelativeLayout there.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so layout params on the layout's root element are not
   * applied. The caller adds the root wherever it is needed.
   */
  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; addView does it below. Passing true with a
    // null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failed lookup leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The order of the checks decides the report. If edt_new_pass and view_bottom are both
    // missing, the break happens at edt_new_pass and view_bottom is never examined.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_confirm_pass;
      EditText edtConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPass == null) {
        break missingId;
      }

      id = R.id.edt_current_pass;
      EditText edtCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (edtCurrentPass == null) {
        break missingId;
      }

      id = R.id.edt_new_pass;
      EditText edtNewPass = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPass == null) {
        break missingId;
      }

      id = R.id.pb_change_pass;
      ProgressBar pbChangePass = ViewBindings.findChildViewById(rootView, id);
      if (pbChangePass == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pass_err;
      TextView tvConfirmPassErr = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPassErr == null) {
        break missingId;
      }

      id = R.id.tv_current_pass_err;
      TextView tvCurrentPassErr = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPassErr == null) {
        break missingId;
      }

      id = R.id.tv_new_pass_err;
      TextView tvNewPassErr = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPassErr == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast is the only check on rootView itself; a root that is not a RelativeLayout throws
      // ClassCastException here, after all nine children were found.
      return new FragmentEditPasswordBinding((RelativeLayout) rootView, btnSave, edtConfirmPass,
          edtCurrentPass, edtNewPass, pbChangePass, tvConfirmPassErr, tvCurrentPassErr,
          tvNewPassErr, viewBottom);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into
    // the package:type/name string that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
