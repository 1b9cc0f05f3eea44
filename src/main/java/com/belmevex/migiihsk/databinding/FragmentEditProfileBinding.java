/*
 * Binds the fragment_edit_profile layout to typed fields: name and phone inputs, a country code
 * picker, text views for birthday, email, gender and nation, delete, save and change-password
 * controls, a progress bar and two layout views. The inflate methods create the view tree and pass
 * it to bind. bind looks up all thirteen children in a fixed order and constructs the binding only
 * if none is missing. The first absent child ends the lookup with a NullPointerException that
 * carries that child's resource name, so every field of a returned binding is non-null.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.hbb20.CountryCodePicker;

public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * This is the root view as bind received it, cast to RelativeLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CountryCodePicker ccpNation;

  @NonNull
  public final EditText edtEditName;

  @NonNull
  public final EditText edtEditPhone;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ProgressBar pbWaiting;

  @NonNull
  public final TextView tvChangePass;

  @NonNull
  public final TextView tvEditBirthDay;

  @NonNull
  public final TextView tvEditEmail;

  @NonNull
  public final TextView tvEditGender;

  @NonNull
  public final TextView tvEditNation;

  @NonNull
  public final View viewBottom;

  private FragmentEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDelete,
      @NonNull TextView btnSave, @NonNull CountryCodePicker ccpNation,
      @NonNull EditText edtEditName, @NonNull EditText edtEditPhone,
      @NonNull LinearLayout layoutMain, @NonNull ProgressBar pbWaiting,
      @NonNull TextView tvChangePass, @NonNull TextView tvEditBirthDay,
      @NonNull TextView tvEditEmail, @NonNull TextView tvEditGender, @NonNull TextView tvEditNation,
      @NonNull View viewBottom) {
    // Only bind reaches this private constructor, after all thirteen lookups returned views, so
    // these assignments never store null.
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.ccpNation = ccpNation;
    this.edtEditName = edtEditName;
    this.edtEditPhone = edtEditPhone;
    this.layoutMain = layoutMain;
    this.pbWaiting = pbWaiting;
    this.tvChangePass = tvChangePass;
    this.tvEditBirthDay = tvEditBirthDay;
    this.tvEditEmail = tvEditEmail;
    this.tvEditGender = tvEditGender;
    this.tvEditNation = tvEditNation;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the exact view that bind was given; no new lookup happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root element's layout
   * params are not applied until the caller adds it to a container.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView rather than by the inflater, so attachToParent true requires a
   * non-null parent. A non-null parent alone only gives the inflater a container for which to
   * build the root's layout params.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a child is missing the root stays attached to parent when the
    // exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // The checks run in the order shown, and only the first missing view is reported. With both
    // pb_waiting and tv_edit_email absent, the message names pb_waiting.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ccp_nation;
      // findChildViewById is generic, so the assignment casts its result. A view of another class
      // under ccp_nation would throw ClassCastException here rather than take the null branch
      // below.
      CountryCodePicker ccpNation = ViewBindings.findChildViewById(rootView, id);
      if (ccpNation == null) {
        break missingId;
      }

      id = R.id.edt_edit_name;
      EditText edtEditName = ViewBindings.findChildViewById(rootView, id);
      if (edtEditName == null) {
        break missingId;
      }

      id = R.id.edt_edit_phone;
      EditText edtEditPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtEditPhone == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      ProgressBar pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.tv_change_pass;
      TextView tvChangePass = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePass == null) {
        break missingId;
      }

      id = R.id.tv_edit_birth_day;
      TextView tvEditBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvEditBirthDay == null) {
        break missingId;
      }

      id = R.id.tv_edit_email;
      TextView tvEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEditEmail == null) {
        break missingId;
      }

      id = R.id.tv_edit_gender;
      TextView tvEditGender = ViewBindings.findChildViewById(rootView, id);
      if (tvEditGender == null) {
        break missingId;
      }

      id = R.id.tv_edit_nation;
      TextView tvEditNation = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNation == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast covers rootView itself, which no lookup above checks. A root that is not a
      // RelativeLayout throws ClassCastException even though all thirteen children were found.
      return new FragmentEditProfileBinding((RelativeLayout) rootView, btnDelete, btnSave,
          ccpNation, edtEditName, edtEditPhone, layoutMain, pbWaiting, tvChangePass, tvEditBirthDay,
          tvEditEmail, tvEditGender, tvEditNation, viewBottom);
    }
    // Reached only through a break, with id holding the last lookup that returned null.
    // getResourceName turns that int into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
