/*
 * Gives typed access to the views of the fragment_event_get_certificate layout: an AppBarLayout
 * and Toolbar, four EditText inputs, a CheckBox, two CardViews, eight ImageViews, three TextViews,
 * two RelativeLayouts and five plain Views. Callers use either inflate method, which passes the
 * new root to bind, or call bind on an existing root. bind checks the twenty-seven children in a
 * fixed order and constructs the binding only when all are present; otherwise it throws, naming
 * the first id missing. viewContainer is not looked up but is the root itself, so getRoot and
 * viewContainer return one object.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentEventGetCertificateBinding implements ViewBinding {
  /**
   * Same object as viewContainer; bind stores the root under both names.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView btnUpgrade;

  @NonNull
  public final CardView cardContent;

  @NonNull
  public final CheckBox checkboxSubmit;

  /**
   * Typed as TextView, unlike the EditText fields that follow, so callers get only TextView
   * methods on it without a cast.
   */
  @NonNull
  public final TextView etCertificate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final RelativeLayout layoutToolBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * The plain View fields are typed as the base class, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View viewCertificate;

  /**
   * Not resolved by id: bind assigns the root itself here, so this field and getRoot refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  @NonNull
  public final View viewEmail;

  @NonNull
  public final RelativeLayout viewImg;

  @NonNull
  public final View viewMess;

  @NonNull
  public final View viewName;

  @NonNull
  public final View viewPhone;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field can hold null.
   */
  private FragmentEventGetCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack, @NonNull CardView btnUpgrade,
      @NonNull CardView cardContent, @NonNull CheckBox checkboxSubmit,
      @NonNull TextView etCertificate, @NonNull EditText etEmail, @NonNull EditText etMessage,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5,
      @NonNull RelativeLayout layoutToolBar, @NonNull Toolbar toolBar, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull View viewCertificate,
      @NonNull ConstraintLayout viewContainer, @NonNull View viewEmail,
      @NonNull RelativeLayout viewImg, @NonNull View viewMess, @NonNull View viewName,
      @NonNull View viewPhone) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.btnUpgrade = btnUpgrade;
    this.cardContent = cardContent;
    this.checkboxSubmit = checkboxSubmit;
    this.etCertificate = etCertificate;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etName = etName;
    this.etPhone = etPhone;
    this.img1 = img1;
    this.img2 = img2;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.layoutToolBar = layoutToolBar;
    this.toolBar = toolBar;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewCertificate = viewCertificate;
    this.viewContainer = viewContainer;
    this.viewEmail = viewEmail;
    this.viewImg = viewImg;
    this.viewMess = viewMess;
    this.viewName = viewName;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventGetCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventGetCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root, which bind needs, instead of the
    // parent; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_event_get_certificate, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventGetCertificateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and leaving id on the
    // first absent view; later lookups never run. Example: with app_bar, btn_back and btn_upgrade
    // present but card_content absent, the exception names card_content even if other views are
    // missing too.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      CardView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.card_content;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.checkbox_submit;
      CheckBox checkboxSubmit = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSubmit == null) {
        break missingId;
      }

      id = R.id.et_certificate;
      TextView etCertificate = ViewBindings.findChildViewById(rootView, id);
      if (etCertificate == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      ImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.layout_tool_bar;
      RelativeLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      View viewCertificate = ViewBindings.findChildViewById(rootView, id);
      if (viewCertificate == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, and cast here in the middle of the
      // chain, so a root that is not a ConstraintLayout throws ClassCastException before
      // view_email and the views after it are checked.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      id = R.id.view_email;
      View viewEmail = ViewBindings.findChildViewById(rootView, id);
      if (viewEmail == null) {
        break missingId;
      }

      id = R.id.view_img;
      RelativeLayout viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.view_mess;
      View viewMess = ViewBindings.findChildViewById(rootView, id);
      if (viewMess == null) {
        break missingId;
      }

      id = R.id.view_name;
      View viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      // The first argument repeats the cast already made for viewContainer, giving the same
      // reference.
      return new FragmentEventGetCertificateBinding((ConstraintLayout) rootView, appBar, btnBack,
          btnUpgrade, cardContent, checkboxSubmit, etCertificate, etEmail, etMessage, etName,
          etPhone, img1, img2, iv1, iv2, iv3, iv4, iv5, layoutToolBar, toolBar, tvCancel, tvTitle,
          viewCertificate, viewContainer, viewEmail, viewImg, viewMess, viewName, viewPhone);
    }
    // Reached only through a break, so id holds the id whose lookup failed; it is turned into its
    // resource entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
