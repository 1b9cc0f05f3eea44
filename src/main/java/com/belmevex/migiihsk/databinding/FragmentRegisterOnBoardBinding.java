/*
 * Binds the sign-in and registration onboarding layout to typed view references so callers never
 * look views up by id themselves. The inflate overloads inflate
 * R.layout.fragment_register_on_board and then hand the root to bind. bind resolves each required
 * child by id and passes every result to the private constructor. The first id that cannot be
 * found stops the process with a NullPointerException naming that resource. Each field is final
 * and set once at construction, and getRoot exposes the layout's top-level RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable holder of view references for one inflated copy of the layout; a separate instance
 * must be created, through inflate or bind, for each view hierarchy.
 */
public final class FragmentRegisterOnBoardBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind fills it with the same object as
   * viewContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgOnboard52;

  @NonNull
  public final ImageView bgOnboard53;

  @NonNull
  public final ImageView bgOnboarding51;

  @NonNull
  public final TextView btnHasAccount;

  @NonNull
  public final TextView btnLaterRegister;

  @NonNull
  public final TextView btnLaterSignIn;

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
   * Declared as AppCompatCheckBox rather than CheckBox, so the view with this id in the layout
   * must be that class or a subclass for bind to succeed.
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
   * Typed as the circular image view library class, so callers can use its methods without
   * casting.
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
  public final LinearLayout linearLayoutNotHasAccount;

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

  /**
   * A RelativeLayout found among the root's descendants by id, distinct from the root object held
   * in rootView and viewContainer.
   */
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
   * Not looked up by id: bind casts the root view itself into this field, so it is identical to
   * rootView and to getRoot().
   */
  @NonNull
  public final RelativeLayout viewContainer;

  private FragmentRegisterOnBoardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgOnboard52,
      @NonNull ImageView bgOnboard53, @NonNull ImageView bgOnboarding51,
      @NonNull TextView btnHasAccount, @NonNull TextView btnLaterRegister,
      @NonNull TextView btnLaterSignIn, @NonNull CardView btnLoginGoogle,
      @NonNull CardView btnLoginGoogle2, @NonNull TextView btnNotHasAccount,
      @NonNull CardView btnRegister, @NonNull CardView btnSignIn,
      @NonNull AppCompatCheckBox cbPolicyRegisterOnboard5, @NonNull EditText edtEmailRegister,
      @NonNull EditText edtEmailSignIn, @NonNull EditText edtNameRegister,
      @NonNull EditText edtPassRegister1, @NonNull EditText edtPassRegister2,
      @NonNull EditText edtPassSignIn, @NonNull EditText edtPhoneRegister,
      @NonNull CircleImageView ivMigii, @NonNull LinearLayout layoutHasAccount,
      @NonNull LinearLayout layoutNotHasAccount, @NonNull LinearLayout lineOrSignIn,
      @NonNull LinearLayout linearLayoutNotHasAccount, @NonNull LinearLayout linearLogin,
      @NonNull LinearLayout linearOrRegister, @NonNull LinearLayout linearRegister,
      @NonNull ProgressBar pbRegister, @NonNull ProgressBar pbSignIn,
      @NonNull RelativeLayout relativeNested, @NonNull TextView tvCreateAccount,
      @NonNull TextView tvErrorEmailSignIn, @NonNull TextView tvErrorPassSignIn,
      @NonNull TextView tvFillRegister, @NonNull TextView tvPolicyRegister,
      @NonNull TextView tvTitleSignIn2, @NonNull TextView tvWarningEmail,
      @NonNull TextView tvWarningName, @NonNull TextView tvWarningPass1,
      @NonNull TextView tvWarningPass2, @NonNull RelativeLayout viewContainer) {
    // Plain one-to-one assignments; the order has no effect, but each argument must land in the
    // field of the same name.
    this.rootView = rootView;
    this.bgOnboard52 = bgOnboard52;
    this.bgOnboard53 = bgOnboard53;
    this.bgOnboarding51 = bgOnboarding51;
    this.btnHasAccount = btnHasAccount;
    this.btnLaterRegister = btnLaterRegister;
    this.btnLaterSignIn = btnLaterSignIn;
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
    this.linearLayoutNotHasAccount = linearLayoutNotHasAccount;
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
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a detached hierarchy: passes no parent and no attach, so the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static FragmentRegisterOnBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it directly and a null parent throws NullPointerException there.
   */
  @NonNull
  public static FragmentRegisterOnBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root rather than the
    // parent; the parent is still passed so it can be used for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_register_on_board, parent, false);
    // Attaching by hand after inflation keeps the return value the layout root in both cases,
    // which bind requires because it casts that view to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view, for example from a fragment's onViewCreated. The view must
   * be the RelativeLayout root of this layout; any other class fails with ClassCastException at
   * the cast near the end, after every lookup has succeeded.
   */
  @NonNull
  public static FragmentRegisterOnBoardBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Labeled block used as a single exit for failures: any null lookup breaks out past the return
    // and falls through to the error path. For example, if btn_register were absent, the nine
    // lookups before it succeed, id holds R.id.btn_register, and the exception names that
    // resource.
    missingId: {
      id = R.id.bg_onboard_5_2;
      // findChildViewById searches rootView's descendants, and its generic result type is inferred
      // from the variable. A view found with the right id but an incompatible class therefore
      // fails with ClassCastException at the assignment rather than producing null.
      ImageView bgOnboard52 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboard52 == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.bg_onboard_5_3;
      ImageView bgOnboard53 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboard53 == null) {
        break missingId;
      }

      id = R.id.bg_onboarding_5_1;
      ImageView bgOnboarding51 = ViewBindings.findChildViewById(rootView, id);
      if (bgOnboarding51 == null) {
        break missingId;
      }

      id = R.id.btn_has_account;
      TextView btnHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnHasAccount == null) {
        break missingId;
      }

      id = R.id.btn_later_register;
      TextView btnLaterRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLaterRegister == null) {
        break missingId;
      }

      id = R.id.btn_later_sign_in;
      TextView btnLaterSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLaterSignIn == null) {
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

      // The resolved view must be AppCompatCheckBox-compatible, as the field type requires.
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

      // The target type is the library's circular image view, so a plain ImageView with this id
      // would fail the inferred cast.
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

      id = R.id.linear_layout_not_has_account;
      LinearLayout linearLayoutNotHasAccount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNotHasAccount == null) {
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

      // This nested RelativeLayout is resolved like any other child; the root itself is handled
      // separately below.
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

      // Last id lookup; reaching the next line means every required child was found.
      id = R.id.tv_warning_pass_2;
      TextView tvWarningPass2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningPass2 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the root is not among its own descendants
      // and has no lookup step.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      // Arguments must follow the constructor's parameter order exactly. Many neighbouring
      // parameters share a type, such as the TextViews and EditTexts, so a swap would still
      // compile but would bind the wrong views to fields.
      return new FragmentRegisterOnBoardBinding((RelativeLayout) rootView, bgOnboard52,
          bgOnboard53, bgOnboarding51, btnHasAccount, btnLaterRegister, btnLaterSignIn,
          btnLoginGoogle, btnLoginGoogle2, btnNotHasAccount, btnRegister, btnSignIn,
          cbPolicyRegisterOnboard5, edtEmailRegister, edtEmailSignIn, edtNameRegister,
          edtPassRegister1, edtPassRegister2, edtPassSignIn, edtPhoneRegister, ivMigii,
          layoutHasAccount, layoutNotHasAccount, lineOrSignIn, linearLayoutNotHasAccount,
          linearLogin, linearOrRegister, linearRegister, pbRegister, pbSignIn, relativeNested,
          tvCreateAccount, tvErrorEmailSignIn, tvErrorPassSignIn, tvFillRegister, tvPolicyRegister,
          tvTitleSignIn2, tvWarningEmail, tvWarningName, tvWarningPass1, tvWarningPass2,
          viewContainer);
    }
    // Reached only through a break, with id holding the failed lookup's R.id value.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast at bind time, so a layout that lacks a required view is reported here instead of
    // as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
