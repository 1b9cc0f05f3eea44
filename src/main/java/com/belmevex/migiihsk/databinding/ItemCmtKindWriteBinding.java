/*
 * Binds the item_cmt_kind_write layout to typed references for its RelativeLayout root and
 * twenty-one child views. Both inflate overloads inflate the layout and pass the resulting root to
 * bind. bind looks up each child by id in a fixed order and constructs the binding only after
 * every lookup has succeeded. A missing view stops the lookups at the first absent id and raises a
 * NullPointerException naming it, so callers get either a fully populated binding or an exception.
 * An instance holds nothing but these final view references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.belmevex.migiihsk.view.custom_view.cmt.ReadMoreTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCmtKindWriteBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to RelativeLayout
   * only after all children are found.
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

  @NonNull
  public final RelativeLayout relativeUser;

  @NonNull
  public final RecyclerView rvChildCmt;

  @NonNull
  public final TextView tvArmorial;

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
  public final TextView tvMoreChildCmt;

  @NonNull
  public final TextView tvNameUser;

  @NonNull
  public final LinearLayout viewTvReadMore;

  /**
   * Private so that bind is the only way to create an instance, which is why every field can be
   * declared non-null.
   */
  private ItemCmtKindWriteBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnCmt,
      @NonNull LinearLayout btnLike, @NonNull LinearLayout btnReportCmt, @NonNull ImageView icOption,
      @NonNull CircleImageView ivAvatarSocial, @NonNull ImageView ivCrownSocial,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivReportCmt,
      @NonNull LinearLayout lineOption, @NonNull LinearLayout linearInforUser,
      @NonNull RelativeLayout relativeUser, @NonNull RecyclerView rvChildCmt,
      @NonNull TextView tvArmorial, @NonNull ReadMoreTextView tvBodyCmt, @NonNull TextView tvCmt,
      @NonNull TextView tvCreateAt, @NonNull TextView tvFollow, @NonNull TextView tvLove,
      @NonNull TextView tvMoreChildCmt, @NonNull TextView tvNameUser,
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
    this.rvChildCmt = rvChildCmt;
    this.tvArmorial = tvArmorial;
    this.tvBodyCmt = tvBodyCmt;
    this.tvCmt = tvCmt;
    this.tvCreateAt = tvCreateAt;
    this.tvFollow = tvFollow;
    this.tvLove = tvLove;
    this.tvMoreChildCmt = tvMoreChildCmt;
    this.tvNameUser = tvNameUser;
    this.viewTvReadMore = viewTvReadMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static ItemCmtKindWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCmtKindWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always passed as false, so the inflater returns the layout's own root rather
    // than parent, and bind receives the item root; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_cmt_kind_write, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException after the layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCmtKindWriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id, and the
    // return inside runs only when all twenty-one lookups succeed. Lookups run in this order, so
    // if btn_like and tv_cmt were both absent, the error names btn_like and tv_cmt is never
    // checked.
    missingId: {
      id = R.id.btn_cmt;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but of another class throws ClassCastException instead of taking the
      // missing-view path.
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

      id = R.id.rv_child_cmt;
      RecyclerView rvChildCmt = ViewBindings.findChildViewById(rootView, id);
      if (rvChildCmt == null) {
        break missingId;
      }

      id = R.id.tv_armorial;
      TextView tvArmorial = ViewBindings.findChildViewById(rootView, id);
      if (tvArmorial == null) {
        break missingId;
      }

      id = R.id.tv_body_cmt;
      // The same cast rule applies to the custom ReadMoreTextView: the view under tv_body_cmt must
      // be that class or a subclass.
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

      id = R.id.tv_more_child_cmt;
      TextView tvMoreChildCmt = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreChildCmt == null) {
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

      // The root cast comes last, so a root that contains every id but is not a RelativeLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new ItemCmtKindWriteBinding((RelativeLayout) rootView, btnCmt, btnLike, btnReportCmt,
          icOption, ivAvatarSocial, ivCrownSocial, ivLike, ivReportCmt, lineOption, linearInforUser,
          relativeUser, rvChildCmt, tvArmorial, tvBodyCmt, tvCmt, tvCreateAt, tvFollow, tvLove,
          tvMoreChildCmt, tvNameUser, viewTvReadMore);
    }
    // Reached only through a break, so id is the first absent view's id; getResourceName turns it
    // into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
