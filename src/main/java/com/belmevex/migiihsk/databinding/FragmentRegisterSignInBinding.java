/*
 * Gives typed, non-null references to the id-bearing views of the fragment_register_sign_in
 * layout, so callers need no findViewById calls of their own. Either inflate overload loads the
 * layout and hands its root to bind. bind looks up each required id under that root in a fixed
 * order and stops at the first one absent. When all are found, bind passes them to the private
 * constructor, which stores them in final fields; otherwise it throws a NullPointerException
 * naming the missing id. An instance holds only view references, so getRoot and the public fields
 * can be read at any time after creation.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every instance is built by bind, the only caller of the private constructor, so each public
 * field refers to a view already checked for presence and class before the object exists.
 */
public final class FragmentRegisterSignInBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; it is the same object as viewContainer, since
   * bind fills both from its one argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields hold the children found by bind, each typed to its declared class; a view of
   * another class at that id fails in bind with a ClassCastException, never here.
   */
  @NonNull
  public final ImageView bgOnboard52;

  @NonNull
  public final AppCompatImageView bgOnboard53;

  @NonNull
  public final ImageView bgOnboarding51;

  @NonNull
  public final TextView btnHasAccount;

  @NonNull
  public final CardView btnLoginGoogle;

  @NonNull
  public final CardView btnLoginGoogle2;

  @NonNull
  public final TextView btnNotHasAccount;

  @NonNull
  public final CardView btnRegister;

  @NonNull
  public final CardView btnSignIn;

  /**
   * Held as AppCompatCheckBox, so code reading it can call isChecked without a cast; the layout
   * must declare a view assignable to that class at this id.
   */
  @NonNull
  public final AppCompatCheckBox cbPolicyRegisterOnboard5;

  @NonNull
  public final EditText edtEmailRegister;

  @NonNull
  public final EditText edtEmailSignIn;

  @NonNull
  public final EditText edtNameRegister;

  @NonNull
  public final EditText edtPassRegister1;

  @NonNull
  public final EditText edtPassRegister2;

  @NonNull
  public final EditText edtPassSignIn;

  @NonNull
  public final EditText edtPhoneRegister;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, so that dependency must
   * stay available for this binding to compile.
   */
  @NonNull
  public final CircleImageView ivMigii;

  @NonNull
  public final LinearLayout layoutHasAccount;

  @NonNull
  public final LinearLayout layoutNotHasAccount;

  @NonNull
  public final LinearLayout lineOrSignIn;

  @NonNull
  public final LinearLayout linearLogin;

  @NonNull
  public final LinearLayout linearOrRegister;

  @NonNull
  public final LinearLayout linearRegister;

  @NonNull
  public final ProgressBar pbRegister;

  @NonNull
  public final ProgressBar pbSignIn;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvErrorEmailSignIn;

  @NonNull
  public final TextView tvErrorPassSignIn;

  @NonNull
  public final TextView tvFillRegister;

  @NonNull
  public final TextView tvPolicyRegister;

  @NonNull
  public final TextView tvTitleSignIn2;

  @NonNull
  public final TextView tvWarningEmail;

  @NonNull
  public final TextView tvWarningName;

  @NonNull
  public final TextView tvWarningPass1;

  @NonNull
  public final TextView tvWarningPass2;

  /**
   * Unlike the other fields, this one is not looked up by id: bind sets it to the root itself, so
   * it and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Private so that only bind, after every lookup has passed, can create an instance; arguments
   * must follow the field order, and swapping two arguments of the same type would silently swap
   * views with no compile error.
   */
  private FragmentRegisterSignInBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgOnboard52, @NonNull AppCompatImageView bgOnboard53,
      @NonNull ImageView bgOnboarding51, @NonNull TextView btnHasAccount,
      @NonNull CardView btnLoginGoogle, @NonNull CardView btnLoginGoogle2,
      @NonNull TextView btnNotHasAccount, @NonNull CardView btnRegister,
      @NonNull CardView btnSignIn, @NonNull AppCompatCheckBox cbPolicyRegisterOnboard5,
      @NonNull EditText edtEmailRegister, @NonNull EditText edtEmailSignIn,
      @NonNull EditText edtNameRegister, @NonNull EditText edtPassRegister1,
      @NonNull EditText edtPassRegister2, @NonNull EditText edtPassSignIn,
      @NonNull EditText edtPhoneRegister, @NonNull CircleImageView ivMigii,
      @NonNull LinearLayout layoutHasAccount, @NonNull LinearLayout layoutNotHasAccount,
      @NonNull LinearLayout lineOrSignIn, @NonNull LinearLayout linearLogin,
      @NonNull LinearLayout linearOrRegister, @NonNull LinearLayout linearRegister,
      @NonNull ProgressBar pbRegister, @NonNull ProgressBar pbSignIn,
      @NonNull RelativeLayout relativeNested, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvErrorEmailSignIn, @NonNull TextView tvErrorPassSignIn,
      @NonNull TextView tvFillRegister, @NonNull TextView tvPolicyRegister,
      @NonNull TextView tvTitleSignIn2, @NonNull TextView tvWarningEmail,
      @NonNull TextView tvWarningName, @NonNull TextView tvWarningPass1,
      @NonNull TextView tvWarningPass2, @NonNull RelativeLayout viewContainer) {
    // Plain assignments with no checks, because bind breaks out before reaching this call whenever
    // any lookup returns null.
    this.rootView = rootView;
    this.bgOnboard52 = bgOnboard52;
    this.bgOnboard53 = bgOnboard53;
    this.bgOnboarding51 = bgOnboarding51;
    this.btnHasAccount = btnHasAccount;
    this.btnLoginGoogle = btnLoginGoogle;
    this.btnLoginGoogle2 = btnLoginGoogle2;
    this.btnNotHasAccount = btnNotHasAccount;
    this.btnRegister = btnRegister;
    this.btnSignIn = btnSignIn;
    this.cbPolicyRegisterOnboard5 = cbPolicyRegisterOnboard5;
    this.edtEmailRegister = edtEmailRegister;
    this.edtEmailSignIn = edtEmailSignIn;
    this.edtNameRegister = edtNameRegister;
    this.edtPassRegister1 = edtPassRegister1;
    this.edtPassRegister2 = edtPassRegister2;
    this.edtPassSignIn = edtPassSignIn;
    this.edtPhoneRegister = edtPhoneRegister;
    this.ivMigii = ivMigii;
    this.layoutHasAccount = layoutHasAccount;
    this.layoutNotHasAccount = layoutNotHasAccount;
    this.lineOrSignIn = lineOrSignIn;
    this.linearLogin = linearLogin;
    this.linearOrRegister = linearOrRegister;
    this.linearRegister = linearRegister;
    this.pbRegister = pbRegister;
    this.pbSignIn = pbSignIn;
    this.relativeNested = relativeNested;
    this.tvCreateAccount = tvCreateAccount;
    this.tvErrorEmailSignIn = tvErrorEmailSignIn;
    this.tvErrorPassSignIn = tvErrorPassSignIn;
    this.tvFillRegister = tvFillRegister;
    this.tvPolicyRegister = tvPolicyRegister;
    this.tvTitleSignIn2 = tvTitleSignIn2;
    this.tvWarningEmail = tvWarningEmail;
    this.tvWarningName = tvWarningName;
    this.tvWarningPass1 = tvWarningPass1;
    this.tvWarningPass2 = tvWarningPass2;
    this.viewContainer = viewContainer;
  }

  /**
   * Satisfies ViewBinding; the return type is narrowed from View to RelativeLayout so callers get
   * the root's class without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container: with a null parent, the root's XML layout attributes are not
   * turned into LayoutParams, and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegisterSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass a non-null parent when attachToParent is true, since addView is called on it directly;
   * with false, parent only supplies the root's layout parameters.
   */
  @NonNull
  public static FragmentRegisterSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than parent; bind needs that root, and the optional attach is done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_register_sign_in, parent, false);
    // Example: inflate(inflater, container, true) inflates with container supplying layout params,
    // adds the root to container as its last child, then binds that same root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after the root may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere, as long as it is a RelativeLayout holding all required
   * ids; the result is either a complete binding or an exception, never a partial one.
   */
  @NonNull
  public static FragmentRegisterSignInBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return at the end of this labeled block means every lookup succeeded; any break
    // skips it and lands on the error code below with id still set to the failing resource id.
    missingId: {
      id = R.id.bg_onboard_5_2;
      // ViewBindings.findChildViewById searches the root's children and their descendants but not
      // the root itself; its generic return type is inferred from the variable, so a view of
      // another class at this id throws ClassCastException at this assignment.
      ImageView bgOnboard52 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboard52 == null) {
        break missingId;
      }

      id = R.id.bg_onboard_5_3;
      AppCompatImageView bgOnboard53 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboard53 == null) {
        break missingId;
      }

      id = R.id.bg_onboarding_5_1;
      ImageView bgOnboarding51 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboarding51 == null) {
        break missingId;
      }

      // Only the first missing view in this fixed order is reported; e.g. if both btn_register and
      // tv_warning_name are absent, the exception names btn_register, and the second gap shows
      // only after the first is restored.
      id = R.id.btn_has_account;
      TextView btnHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnHasAccount == null) {
        break missingId;
      }

      id = R.id.btn_login_google;
      CardView btnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_login_google_2;
      CardView btnLoginGoogle2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginGoogle2 == null) {
        break missingId;
      }

      id = R.id.btn_not_has_account;
      TextView btnNotHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnNotHasAccount == null) {
        break missingId;
      }

      id = R.id.btn_register;
      CardView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      CardView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cb_policy_register_onboard_5;
      AppCompatCheckBox cbPolicyRegisterOnboard5 = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicyRegisterOnboard5 == null) {
        break missingId;
      }

      id = R.id.edt_email_register;
      EditText edtEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailRegister == null) {
        break missingId;
      }

      id = R.id.edt_email_sign_in;
      EditText edtEmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailSignIn == null) {
        break missingId;
      }

      id = R.id.edt_name_register;
      EditText edtNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (edtNameRegister == null) {
        break missingId;
      }

      id = R.id.edt_pass_register_1;
      EditText edtPassRegister1 = ViewBindings.findChildViewById(rootView, id);
      if (edtPassRegister1 == null) {
        break missingId;
      }

      id = R.id.edt_pass_register_2;
      EditText edtPassRegister2 = ViewBindings.findChildViewById(rootView, id);
      if (edtPassRegister2 == null) {
        break missingId;
      }

      id = R.id.edt_pass_sign_in;
      EditText edtPassSignIn = ViewBindings.findChildViewById(rootView, id);
      if (edtPassSignIn == null) {
        break missingId;
      }

      id = R.id.edt_phone_register;
      EditText edtPhoneRegister = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneRegister == null) {
        break missingId;
      }

      id = R.id.iv_migii;
      CircleImageView ivMigii = ViewBindings.findChildViewById(rootView, id);
      if (ivMigii == null) {
        break missingId;
      }

      id = R.id.layout_has_account;
      LinearLayout layoutHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasAccount == null) {
        break missingId;
      }

      id = R.id.layout_not_has_account;
      LinearLayout layoutNotHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotHasAccount == null) {
        break missingId;
      }

      id = R.id.line_or_sign_in;
      LinearLayout lineOrSignIn = ViewBindings.findChildViewById(rootView, id);
      if (lineOrSignIn == null) {
        break missingId;
      }

      id = R.id.linear_login;
      LinearLayout linearLogin = ViewBindings.findChildViewById(rootView, id);
      if (linearLogin == null) {
        break missingId;
      }

      id = R.id.linear_or_register;
      LinearLayout linearOrRegister = ViewBindings.findChildViewById(rootView, id);
      if (linearOrRegister == null) {
        break missingId;
      }

      id = R.id.linear_register;
      LinearLayout linearRegister = ViewBindings.findChildViewById(rootView, id);
      if (linearRegister == null) {
        break missingId;
      }

      id = R.id.pb_register;
      ProgressBar pbRegister = ViewBindings.findChildViewById(rootView, id);
      if (pbRegister == null) {
        break missingId;
      }

      id = R.id.pb_sign_in;
      ProgressBar pbSignIn = ViewBindings.findChildViewById(rootView, id);
      if (pbSignIn == null) {
        break missingId;
      }

      // This RelativeLayout is a descendant found by search, distinct from the root that fills
      // viewContainer.
      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.tv_create_account;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tv_error_email_sign_in;
      TextView tvErrorEmailSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmailSignIn == null) {
        break missingId;
      }

      id = R.id.tv_error_pass_sign_in;
      TextView tvErrorPassSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPassSignIn == null) {
        break missingId;
      }

      id = R.id.tv_fill_register;
      TextView tvFillRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvFillRegister == null) {
        break missingId;
      }

      id = R.id.tv_policy_register;
      TextView tvPolicyRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyRegister == null) {
        break missingId;
      }

      id = R.id.tv_title_sign_in_2;
      TextView tvTitleSignIn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSignIn2 == null) {
        break missingId;
      }

      id = R.id.tv_warning_email;
      TextView tvWarningEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningEmail == null) {
        break missingId;
      }

      id = R.id.tv_warning_name;
      TextView tvWarningName = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningName == null) {
        break missingId;
      }

      id = R.id.tv_warning_pass_1;
      TextView tvWarningPass1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningPass1 == null) {
        break missingId;
      }

      // Last of the id lookups; once this check passes, every local found above is non-null.
      id = R.id.tv_warning_pass_2;
      TextView tvWarningPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningPass2 == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById skips the view it is
      // given; a root of any other class throws ClassCastException here.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      // The root is cast again for rootView, so rootView and viewContainer end up as the same
      // object.
      return new FragmentRegisterSignInBinding((RelativeLayout) rootView, bgOnboard52, bgOnboard53,
          bgOnboarding51, btnHasAccount, btnLoginGoogle, btnLoginGoogle2, btnNotHasAccount,
          btnRegister, btnSignIn, cbPolicyRegisterOnboard5, edtEmailRegister, edtEmailSignIn,
          edtNameRegister, edtPassRegister1, edtPassRegister2, edtPassSignIn, edtPhoneRegister,
          ivMigii, layoutHasAccount, layoutNotHasAccount, lineOrSignIn, linearLogin,
          linearOrRegister, linearRegister, pbRegister, pbSignIn, relativeNested, tvCreateAccount,
          tvErrorEmailSignIn, tvErrorPassSignIn, tvFillRegister, tvPolicyRegister, tvTitleSignIn2,
          tvWarningEmail, tvWarningName, tvWarningPass1, tvWarningPass2, viewContainer);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message shows which view is absent, and it throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that resource name; a layout
    // edited without its required ids thus fails at bind time rather than with a later null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
