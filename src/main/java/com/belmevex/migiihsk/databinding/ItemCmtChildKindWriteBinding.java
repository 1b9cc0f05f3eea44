/*
 * Binds one item_cmt_child_kind_write layout: a RelativeLayout root with nineteen required
 * descendants, including LinearLayout containers, avatar and icon images, a ReadMoreTextView and
 * several text fields. inflate creates the tree from the layout and passes its root to bind, and
 * bind can also be called directly on a view inflated elsewhere. bind walks the ids in a fixed
 * order, stops at the first one not found and throws NullPointerException with its resource name,
 * so a returned binding has every field non-null. The fields are final and public, so callers read
 * views directly and the binding holds no other state.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.cmt.ReadMoreTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCmtChildKindWriteBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot with the RelativeLayout type that bind casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnCmt;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final LinearLayout btnReportCmt;

  @NonNull
  public final ImageView icOption;

  /**
   * Typed with the CircleImageView class from the de.hdodenhof library, so the layout must declare
   * that widget, or a subclass of it, under iv_avatar_social. Any other class makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatarSocial;

  @NonNull
  public final ImageView ivCrownSocial;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivReportCmt;

  @NonNull
  public final LinearLayout lineOption;

  @NonNull
  public final LinearLayout linearInforUser;

  /**
   * A RelativeLayout found by id under the root, separate from rootView itself even though both
   * have the same class.
   */
  @NonNull
  public final RelativeLayout relativeUser;

  @NonNull
  public final TextView tvArmorial;

  /**
   * Declared as ReadMoreTextView rather than TextView, so callers get that class's type without
   * casting.
   */
  @NonNull
  public final ReadMoreTextView tvBodyCmt;

  @NonNull
  public final TextView tvCmt;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final LinearLayout viewTvReadMore;

  /**
   * Private, so the only way to obtain a binding is through bind, which guarantees each argument
   * was found.
   */
  private ItemCmtChildKindWriteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCmt, @NonNull LinearLayout btnLike,
      @NonNull LinearLayout btnReportCmt, @NonNull ImageView icOption,
      @NonNull CircleImageView ivAvatarSocial, @NonNull ImageView ivCrownSocial,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivReportCmt,
      @NonNull LinearLayout lineOption, @NonNull LinearLayout linearInforUser,
      @NonNull RelativeLayout relativeUser, @NonNull TextView tvArmorial,
      @NonNull ReadMoreTextView tvBodyCmt, @NonNull TextView tvCmt, @NonNull TextView tvCreateAt,
      @NonNull TextView tvFollow, @NonNull TextView tvLove, @NonNull TextView tvNameUser,
      @NonNull LinearLayout viewTvReadMore) {
    this.rootView = rootView;
    this.btnCmt = btnCmt;
    this.btnLike = btnLike;
    this.btnReportCmt = btnReportCmt;
    this.icOption = icOption;
    this.ivAvatarSocial = ivAvatarSocial;
    this.ivCrownSocial = ivCrownSocial;
    this.ivLike = ivLike;
    this.ivReportCmt = ivReportCmt;
    this.lineOption = lineOption;
    this.linearInforUser = linearInforUser;
    this.relativeUser = relativeUser;
    this.tvArmorial = tvArmorial;
    this.tvBodyCmt = tvBodyCmt;
    this.tvCmt = tvCmt;
    this.tvCreateAt = tvCreateAt;
    this.tvFollow = tvFollow;
    this.tvLove = tvLove;
    this.tvNameUser = tvNameUser;
    this.viewTvReadMore = viewTvReadMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmtChildKindWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and stays detached until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmtChildKindWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the result is the item's root, not the parent. addView below
    // does the attaching, so attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.item_cmt_child_kind_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmtChildKindWriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The order of these nineteen lookups decides which id is reported when several are absent.
      // For example, with both btn_cmt and tv_love gone, only btn_cmt is named.
      id = R.id.btn_cmt;
      LinearLayout btnCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnCmt == null) {
        break missingId;
      }

      id = R.id.btn_like;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_report_cmt;
      LinearLayout btnReportCmt = ViewBindings.findChildViewById(rootView, id);
      if (btnReportCmt == null) {
        break missingId;
      }

      id = R.id.ic_option;
      ImageView icOption = ViewBindings.findChildViewById(rootView, id);
      if (icOption == null) {
        break missingId;
      }

      id = R.id.iv_avatar_social;
      CircleImageView ivAvatarSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSocial == null) {
        break missingId;
      }

      id = R.id.iv_crown_social;
      ImageView ivCrownSocial = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownSocial == null) {
        break missingId;
      }

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_report_cmt;
      AppCompatImageView ivReportCmt = ViewBindings.findChildViewById(rootView, id);
      if (ivReportCmt == null) {
        break missingId;
      }

      id = R.id.line_option;
      LinearLayout lineOption = ViewBindings.findChildViewById(rootView, id);
      if (lineOption == null) {
        break missingId;
      }

      id = R.id.linear_infor_user;
      LinearLayout linearInforUser = ViewBindings.findChildViewById(rootView, id);
      if (linearInforUser == null) {
        break missingId;
      }

      id = R.id.relative_user;
      RelativeLayout relativeUser = ViewBindings.findChildViewById(rootView, id);
      if (relativeUser == null) {
        break missingId;
      }

      id = R.id.tv_armorial;
      TextView tvArmorial = ViewBindings.findChildViewById(rootView, id);
      if (tvArmorial == null) {
        break missingId;
      }

      id = R.id.tv_body_cmt;
      // A ClassCastException here, rather than the missing-view exception, means tv_body_cmt
      // exists but is not a ReadMoreTextView.
      ReadMoreTextView tvBodyCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyCmt == null) {
        break missingId;
      }

      id = R.id.tv_cmt;
      TextView tvCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvCmt == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_love;
      TextView tvLove = ViewBindings.findChildViewById(rootView, id);
      if (tvLove == null) {
        break missingId;
      }

      id = R.id.tv_name_user;
      TextView tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.view_tv_read_more;
      LinearLayout viewTvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (viewTvReadMore == null) {
        break missingId;
      }

      // Runs only after every lookup found its view, which is why the constructor's @NonNull
      // parameters hold. The cast needs a RelativeLayout root.
      return new ItemCmtChildKindWriteBinding((RelativeLayout) rootView, btnCmt, btnLike,
          btnReportCmt, icOption, ivAvatarSocial, ivCrownSocial, ivLike, ivReportCmt, lineOption,
          linearInforUser, relativeUser, tvArmorial, tvBodyCmt, tvCmt, tvCreateAt, tvFollow, tvLove,
          tvNameUser, viewTvReadMore);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
