/*
 * Binds the views of the fragment_bottom_sheet_payment_vn layout to typed final fields, so callers
 * can reach them without repeated lookups. A caller uses one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind directly on a view that is already
 * inflated. bind looks up the required views under the root in a fixed order and stops at the
 * first id it cannot find, throwing an exception that names that id. Only when every lookup
 * succeeds does bind call the private constructor, which stores the views as given. After that,
 * the instance holds no other state, and getRoot returns the same root it was bound to.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;

/**
 * Every public field is final and set once by the constructor, so a binding always reflects the
 * single view tree it was built from; rebinding means calling bind or inflate again for a new
 * instance.
 */
public final class FragmentBottomSheetPaymentVnBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same cast root here and to
   * cardContent, so both refer to one object.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btnPhone;

  @NonNull
  public final TextView btnReload;

  /**
   * Unlike the other fields, this one does not come from a child lookup: bind stores the cast root
   * here, so cardContent and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayoutCompat cardContent;

  @NonNull
  public final ImageView ivCopyContent;

  @NonNull
  public final ImageView ivCopyNameBank;

  @NonNull
  public final ImageView ivCopyNameCty;

  @NonNull
  public final ImageView ivCopyPrice;

  @NonNull
  public final ImageView ivCopyStkBank;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final RelativeLayout layoutQr;

  @NonNull
  public final LinearLayout linear1Step1;

  @NonNull
  public final LinearLayout linear1Step2;

  @NonNull
  public final LinearLayout linear2Step1;

  @NonNull
  public final LinearLayout linear2Step2;

  @NonNull
  public final LinearLayout linearContentCard;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final LinearLayout linearPrice;

  @NonNull
  public final LinearLayout linearSupport;

  @NonNull
  public final LinearLayout linearTitleQr;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ImageView qrTest;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final RelativeLayout relativeParent;

  @NonNull
  public final RelativeLayout relativeStep1;

  @NonNull
  public final RelativeLayout relativeStep2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDetailDiscount;

  @NonNull
  public final LinearLayoutCompat tvEmail;

  @NonNull
  public final LinearLayoutCompat tvFanpage;

  @NonNull
  public final TextView tvNameBank;

  @NonNull
  public final TextView tvNameCty;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayoutCompat viewContent;

  /**
   * Only bind calls this, after every lookup has returned non-null. The arguments must follow the
   * field order, because many share a type and a swapped pair would still compile but wire the
   * wrong view to a field.
   */
  private FragmentBottomSheetPaymentVnBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btnPhone, @NonNull TextView btnReload,
      @NonNull LinearLayoutCompat cardContent, @NonNull ImageView ivCopyContent,
      @NonNull ImageView ivCopyNameBank, @NonNull ImageView ivCopyNameCty,
      @NonNull ImageView ivCopyPrice, @NonNull ImageView ivCopyStkBank, @NonNull ImageView ivDownload,
      @NonNull RelativeLayout layoutQr, @NonNull LinearLayout linear1Step1,
      @NonNull LinearLayout linear1Step2, @NonNull LinearLayout linear2Step1,
      @NonNull LinearLayout linear2Step2, @NonNull LinearLayout linearContentCard,
      @NonNull LinearLayout linearError, @NonNull LinearLayout linearPrice,
      @NonNull LinearLayout linearSupport, @NonNull LinearLayout linearTitleQr,
      @NonNull ProgressBar pbLoading, @NonNull ImageView qrTest,
      @NonNull RelativeLayout relativeContent, @NonNull RelativeLayout relativeParent,
      @NonNull RelativeLayout relativeStep1, @NonNull RelativeLayout relativeStep2,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvContent, @NonNull TextView tvDetailDiscount,
      @NonNull LinearLayoutCompat tvEmail, @NonNull LinearLayoutCompat tvFanpage,
      @NonNull TextView tvNameBank, @NonNull TextView tvNameCty, @NonNull TextView tvPrice,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStk,
      @NonNull TextView tvTitle, @NonNull LinearLayoutCompat viewContent) {
    this.rootView = rootView;
    this.btnPhone = btnPhone;
    this.btnReload = btnReload;
    this.cardContent = cardContent;
    this.ivCopyContent = ivCopyContent;
    this.ivCopyNameBank = ivCopyNameBank;
    this.ivCopyNameCty = ivCopyNameCty;
    this.ivCopyPrice = ivCopyPrice;
    this.ivCopyStkBank = ivCopyStkBank;
    this.ivDownload = ivDownload;
    this.layoutQr = layoutQr;
    this.linear1Step1 = linear1Step1;
    this.linear1Step2 = linear1Step2;
    this.linear2Step1 = linear2Step1;
    this.linear2Step2 = linear2Step2;
    this.linearContentCard = linearContentCard;
    this.linearError = linearError;
    this.linearPrice = linearPrice;
    this.linearSupport = linearSupport;
    this.linearTitleQr = linearTitleQr;
    this.pbLoading = pbLoading;
    this.qrTest = qrTest;
    this.relativeContent = relativeContent;
    this.relativeParent = relativeParent;
    this.relativeStep1 = relativeStep1;
    this.relativeStep2 = relativeStep2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvContent = tvContent;
    this.tvDetailDiscount = tvDetailDiscount;
    this.tvEmail = tvEmail;
    this.tvFanpage = tvFanpage;
    this.tvNameBank = tvNameBank;
    this.tvNameCty = tvNameCty;
    this.tvPrice = tvPrice;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStk = tvStk;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat, so callers need no cast to use the
   * root as that class.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so no container is involved: the root's layout_ attributes are
   * not resolved against any parent, and nothing is attached.
   */
  @NonNull
  public static FragmentBottomSheetPaymentVnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetPaymentVnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent anyway lets it build layout params
    // for the root from parent's type, so the manual addView below keeps them.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_payment_vn, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call dereferences null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached, so a layout that lacks a
    // required view fails here, possibly after the root was already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, and it must be a LinearLayoutCompat. A root of
   * another class passes the first two lookups but throws ClassCastException at the cardContent
   * cast.
   */
  @NonNull
  public static FragmentBottomSheetPaymentVnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and lands on the throw below, with id
    // still holding the lookup that failed. The block never completes normally, because its last
    // statement returns.
    missingId: {
      id = R.id.btn_phone;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to the declared type at the assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      LinearLayoutCompat btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      // The lookups run in order, so the first missing id wins. For example, if btn_phone exists
      // but btn_reload does not, id equals R.id.btn_reload when the break fires, the message names
      // btn_reload, and no later lookup runs.
      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // cardContent takes the root itself, so it has no id and can never trigger the missing-view
      // path; only its cast can fail.
      LinearLayoutCompat cardContent = (LinearLayoutCompat) rootView;

      id = R.id.iv_copy_content;
      ImageView ivCopyContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyContent == null) {
        break missingId;
      }

      id = R.id.iv_copy_name_bank;
      ImageView ivCopyNameBank = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameBank == null) {
        break missingId;
      }

      id = R.id.iv_copy_name_cty;
      ImageView ivCopyNameCty = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyNameCty == null) {
        break missingId;
      }

      id = R.id.iv_copy_price;
      ImageView ivCopyPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyPrice == null) {
        break missingId;
      }

      id = R.id.iv_copy_stk_bank;
      ImageView ivCopyStkBank = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyStkBank == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.layout_qr;
      RelativeLayout layoutQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutQr == null) {
        break missingId;
      }

      id = R.id.linear_1_step_1;
      LinearLayout linear1Step1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1Step1 == null) {
        break missingId;
      }

      id = R.id.linear_1_step_2;
      LinearLayout linear1Step2 = ViewBindings.findChildViewById(rootView, id);
      if (linear1Step2 == null) {
        break missingId;
      }

      id = R.id.linear_2_step_1;
      LinearLayout linear2Step1 = ViewBindings.findChildViewById(rootView, id);
      if (linear2Step1 == null) {
        break missingId;
      }

      id = R.id.linear_2_step_2;
      LinearLayout linear2Step2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2Step2 == null) {
        break missingId;
      }

      id = R.id.linear_content_card;
      LinearLayout linearContentCard = ViewBindings.findChildViewById(rootView, id);
      if (linearContentCard == null) {
        break missingId;
      }

      id = R.id.linear_error;
      LinearLayout linearError = ViewBindings.findChildViewById(rootView, id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.linear_price;
      LinearLayout linearPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearPrice == null) {
        break missingId;
      }

      id = R.id.linear_support;
      LinearLayout linearSupport = ViewBindings.findChildViewById(rootView, id);
      if (linearSupport == null) {
        break missingId;
      }

      id = R.id.linear_title_qr;
      LinearLayout linearTitleQr = ViewBindings.findChildViewById(rootView, id);
      if (linearTitleQr == null) {
        break missingId;
      }

      // A ProgressBar found under this id is stored like the other views; nothing here changes its
      // visibility or state.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.qr_test;
      ImageView qrTest = ViewBindings.findChildViewById(rootView, id);
      if (qrTest == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.relative_parent;
      RelativeLayout relativeParent = ViewBindings.findChildViewById(rootView, id);
      if (relativeParent == null) {
        break missingId;
      }

      id = R.id.relative_step_1;
      RelativeLayout relativeStep1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeStep1 == null) {
        break missingId;
      }

      id = R.id.relative_step_2;
      RelativeLayout relativeStep2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeStep2 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_detail_discount;
      TextView tvDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDiscount == null) {
        break missingId;
      }

      // Bound as LinearLayoutCompat, so a view of any other class under tv_email, including a
      // plain TextView, makes this assignment throw ClassCastException.
      id = R.id.tv_email;
      LinearLayoutCompat tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Same rule as tv_email: the view under this id must be a LinearLayoutCompat or one of its
      // subclasses.
      id = R.id.tv_fanpage;
      LinearLayoutCompat tvFanpage = ViewBindings.findChildViewById(rootView, id);
      if (tvFanpage == null) {
        break missingId;
      }

      id = R.id.tv_name_bank;
      TextView tvNameBank = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBank == null) {
        break missingId;
      }

      id = R.id.tv_name_cty;
      TextView tvNameCty = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCty == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_stk;
      TextView tvStk = ViewBindings.findChildViewById(rootView, id);
      if (tvStk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; getting past its null check means all required ids were found
      // under the root.
      id = R.id.view_content;
      LinearLayoutCompat viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast again for rootView. It already passed the identical cast for cardContent,
      // so this cast cannot fail here.
      return new FragmentBottomSheetPaymentVnBinding((LinearLayoutCompat) rootView, btnPhone,
          btnReload, cardContent, ivCopyContent, ivCopyNameBank, ivCopyNameCty, ivCopyPrice,
          ivCopyStkBank, ivDownload, layoutQr, linear1Step1, linear1Step2, linear2Step1,
          linear2Step2, linearContentCard, linearError, linearPrice, linearSupport, linearTitleQr,
          pbLoading, qrTest, relativeContent, relativeParent, relativeStep1, relativeStep2, tv1, tv2,
          tv3, tv4, tvContent, tvDetailDiscount, tvEmail, tvFanpage, tvNameBank, tvNameCty,
          tvPrice, tvStep1, tvStep2, tvStk, tvTitle, viewContent);
    }
    // getResourceName turns the failed numeric id into its package:type/entry form, so the message
    // names the view the layout lacks instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
