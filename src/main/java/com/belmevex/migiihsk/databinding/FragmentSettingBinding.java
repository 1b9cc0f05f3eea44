/*
 * Inflates or binds the fragment_setting layout and exposes each of its required views as a typed
 * final field, with a NestedScrollView as the root. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so every instance has passed bind's checks. bind
 * looks each view up by id under the root in a fixed order and stops at the first one that is
 * absent. It then turns that id into a NullPointerException that names the resource. The root
 * itself is reused as the layoutScroll field instead of being looked up, and an instance holds
 * nothing but these references.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Final, with a private constructor, so instances come only from bind or the inflate methods that
 * call it.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Whatever view bind was given, cast to NestedScrollView. It is the same object stored in
   * layoutScroll and is handed out only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnHideOtherApp;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView btnSignin;

  @NonNull
  public final TextView btnSignout;

  @NonNull
  public final RelativeLayout itemAppOther;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RelativeLayout layoutLanguage;

  /**
   * Not found by a child lookup: bind assigns the root view here, so this field and getRoot()
   * return the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView layoutScroll;

  @NonNull
  public final LinearLayout layoutSignin;

  @NonNull
  public final RelativeLayout layoutUpgrade;

  @NonNull
  public final RelativeLayout layoutVersion;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineUpdate;

  @NonNull
  public final RecyclerView rvAppOther;

  @NonNull
  public final SwitchCompat scTheme;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvInfoJlpt;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMigiiInstruction;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvStudy;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final RelativeLayout view1;

  @NonNull
  public final LinearLayoutCompat view2;

  @NonNull
  public final View viewFacebook;

  @NonNull
  public final View viewSetting;

  /**
   * Called only from bind, after every lookup has returned non-null. Parameter order must match
   * the call in bind exactly. Twenty-one of the parameters are TextViews, so swapping two of them
   * would still compile but would wire a field to the wrong view.
   */
  private FragmentSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnHideOtherApp, @NonNull TextView btnRegister,
      @NonNull TextView btnSignin, @NonNull TextView btnSignout,
      @NonNull RelativeLayout itemAppOther, @NonNull CircleImageView ivAvatar,
      @NonNull RelativeLayout layoutLanguage, @NonNull NestedScrollView layoutScroll,
      @NonNull LinearLayout layoutSignin, @NonNull RelativeLayout layoutUpgrade,
      @NonNull RelativeLayout layoutVersion, @NonNull View lineUpdate,
      @NonNull RecyclerView rvAppOther, @NonNull SwitchCompat scTheme, @NonNull TextView tvContact,
      @NonNull TextView tvDownload, @NonNull TextView tvFacebook, @NonNull TextView tvFeedback,
      @NonNull TextView tvInfoJlpt, @NonNull TextView tvLanguage,
      @NonNull TextView tvMigiiInstruction, @NonNull TextView tvNameUser,
      @NonNull TextView tvNotification, @NonNull TextView tvPolicy, @NonNull TextView tvQuestion,
      @NonNull TextView tvRate, @NonNull TextView tvSetting, @NonNull TextView tvShare,
      @NonNull TextView tvStudy, @NonNull TextView tvTutorial, @NonNull TextView tvUpgrade,
      @NonNull TextView tvVersion, @NonNull RelativeLayout view1,
      @NonNull LinearLayoutCompat view2, @NonNull View viewFacebook, @NonNull View viewSetting) {
    this.rootView = rootView;
    this.btnHideOtherApp = btnHideOtherApp;
    this.btnRegister = btnRegister;
    this.btnSignin = btnSignin;
    this.btnSignout = btnSignout;
    this.itemAppOther = itemAppOther;
    this.ivAvatar = ivAvatar;
    this.layoutLanguage = layoutLanguage;
    this.layoutScroll = layoutScroll;
    this.layoutSignin = layoutSignin;
    this.layoutUpgrade = layoutUpgrade;
    this.layoutVersion = layoutVersion;
    this.lineUpdate = lineUpdate;
    this.rvAppOther = rvAppOther;
    this.scTheme = scTheme;
    this.tvContact = tvContact;
    this.tvDownload = tvDownload;
    this.tvFacebook = tvFacebook;
    this.tvFeedback = tvFeedback;
    this.tvInfoJlpt = tvInfoJlpt;
    this.tvLanguage = tvLanguage;
    this.tvMigiiInstruction = tvMigiiInstruction;
    this.tvNameUser = tvNameUser;
    this.tvNotification = tvNotification;
    this.tvPolicy = tvPolicy;
    this.tvQuestion = tvQuestion;
    this.tvRate = tvRate;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvStudy = tvStudy;
    this.tvTutorial = tvTutorial;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
    this.view1 = view1;
    this.view2 = view2;
    this.viewFacebook = viewFacebook;
    this.viewSetting = viewSetting;
  }

  /**
   * Returns the view given to bind, narrowed from View to NestedScrollView so callers need no
   * cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container; use the three-argument form when the container is known.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. parent still supplies layout params. If it were true, bind would receive the parent
    // and cast it to NestedScrollView, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_setting root. It throws NullPointerException for the first
   * missing id. It throws ClassCastException if the root is not a NestedScrollView, or if a view
   * with one of these ids has a different class than the field's type.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Labelled block: any break skips the return at its end and lands on the error path, and
    // leaving the block any other way is impossible because it ends in return.
    missingId: {
      id = R.id.btn_hide_other_app;
      // findChildViewById gives null when no view under rootView has this id. Because the method
      // is generic, a view of the wrong class fails with ClassCastException at this assignment
      // rather than returning null.
      ImageView btnHideOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (btnHideOtherApp == null) {
        break missingId;
      }

      // Example: if the layout lacks btn_register, id is set here, the lookup returns null, and
      // the break reaches the throw. The message ends in id/btn_register, and no later ids are
      // checked.
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btn_signin;
      TextView btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.btn_signout;
      TextView btnSignout = ViewBindings.findChildViewById(rootView, id);
      if (btnSignout == null) {
        break missingId;
      }

      id = R.id.item_app_other;
      RelativeLayout itemAppOther = ViewBindings.findChildViewById(rootView, id);
      if (itemAppOther == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_language;
      RelativeLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      // The layout_scroll view is the root itself, so it is taken by cast rather than looked up. A
      // root of another type fails here, and only after the seven lookups above have succeeded.
      NestedScrollView layoutScroll = (NestedScrollView) rootView;

      id = R.id.layout_signin;
      LinearLayout layoutSignin = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignin == null) {
        break missingId;
      }

      id = R.id.layout_upgrade;
      RelativeLayout layoutUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpgrade == null) {
        break missingId;
      }

      id = R.id.layout_version;
      RelativeLayout layoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersion == null) {
        break missingId;
      }

      // A divider-like field is still required: a missing line_update aborts the bind just like
      // any interactive view would.
      id = R.id.line_update;
      View lineUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lineUpdate == null) {
        break missingId;
      }

      id = R.id.rv_app_other;
      RecyclerView rvAppOther = ViewBindings.findChildViewById(rootView, id);
      if (rvAppOther == null) {
        break missingId;
      }

      id = R.id.sc_theme;
      SwitchCompat scTheme = ViewBindings.findChildViewById(rootView, id);
      if (scTheme == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_info_jlpt;
      TextView tvInfoJlpt = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoJlpt == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_migii_instruction;
      TextView tvMigiiInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvMigiiInstruction == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_study;
      TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvStudy == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      TextView tvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorial == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_1;
      RelativeLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      LinearLayoutCompat view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_facebook;
      View viewFacebook = ViewBindings.findChildViewById(rootView, id);
      if (viewFacebook == null) {
        break missingId;
      }

      // Last check; only after this passes can the constructor run with every argument non-null.
      id = R.id.view_setting;
      View viewSetting = ViewBindings.findChildViewById(rootView, id);
      if (viewSetting == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, which is what lets every field be declared
      // @NonNull. The argument order mirrors the constructor's parameter list.
      return new FragmentSettingBinding((NestedScrollView) rootView, btnHideOtherApp, btnRegister,
          btnSignin, btnSignout, itemAppOther, ivAvatar, layoutLanguage, layoutScroll, layoutSignin,
          layoutUpgrade, layoutVersion, lineUpdate, rvAppOther, scTheme, tvContact, tvDownload,
          tvFacebook, tvFeedback, tvInfoJlpt, tvLanguage, tvMigiiInstruction, tvNameUser,
          tvNotification, tvPolicy, tvQuestion, tvRate, tvSetting, tvShare, tvStudy, tvTutorial,
          tvUpgrade, tvVersion, view1, view2, viewFacebook, viewSetting);
    }
    // Reached only by a break, with id still holding the missing view's id. getResourceName
    // expands it to the package:type/entry form for the message. This local shares the label's
    // name without clashing, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate need no try block. The failure surfaces at bind
    // time rather than later on first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
