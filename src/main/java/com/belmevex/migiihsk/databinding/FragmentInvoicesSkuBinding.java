/*
 * Gives typed access to the views of the fragment_invoices_sku layout, so callers can use them
 * without repeated lookups. The two inflate methods build the view tree and hand its root to bind,
 * or a caller passes an already inflated view to bind directly. Either way, bind resolves each
 * required child by its resource ID and, only if all are present, passes them to the private
 * constructor. The result exposes every child as a final public field and the root through
 * getRoot. The references are fixed at bind time, so views added or replaced in the tree later are
 * not reflected in the fields.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and assigned once in the private constructor, which only bind calls, so an
 * instance holds exactly the views found at bind time and none of them is null.
 */
public final class FragmentInvoicesSkuBinding implements ViewBinding {
  /**
   * Kept private, unlike the child fields, so the root is read only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * appBar is the Material AppBarLayout, while the other fields use framework or AndroidX widget
   * classes; each field's declared type must match the class the layout uses for that ID, or bind
   * fails when it assigns the view.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnPayment;

  /**
   * The four card fields are AndroidX LinearLayoutCompat, while the linear* and
   * layoutSummaryPayment fields are the framework LinearLayout, so code that passes them around
   * must use the matching type.
   */
  @NonNull
  public final LinearLayoutCompat card3Month;

  @NonNull
  public final LinearLayoutCompat cardLifeTime;

  @NonNull
  public final LinearLayoutCompat cardToken;

  @NonNull
  public final LinearLayoutCompat cardYear;

  @NonNull
  public final EditText edtAff;

  @NonNull
  public final LinearLayout layoutSummaryPayment;

  @NonNull
  public final LinearLayout linearDiscountSale;

  @NonNull
  public final LinearLayout linearSku;

  @NonNull
  public final LinearLayout linearTotal;

  @NonNull
  public final LinearLayout linearTotalBottom;

  @NonNull
  public final LinearLayout linearTransfer;

  @NonNull
  public final LinearLayout linearTransfer1;

  @NonNull
  public final LinearLayout linearTransfer2;

  @NonNull
  public final LinearLayout linearTransfer3;

  @NonNull
  public final LinearLayout linearTransfer4;

  @NonNull
  public final LinearLayout linearVoucher;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Four RadioButton fields are bound independently; this class does not group them or keep only
   * one checked.
   */
  @NonNull
  public final RadioButton rdGoogle;

  @NonNull
  public final RadioButton rdTransfer;

  @NonNull
  public final RadioButton rdTransferJpId;

  @NonNull
  public final RadioButton rdTransferJpVn;

  @NonNull
  public final RelativeLayout relaTicker15;

  @NonNull
  public final RelativeLayout relaTicker30;

  @NonNull
  public final RelativeLayout relaTicker45;

  @NonNull
  public final RelativeLayout relaTicker60;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final RelativeLayout relativeGgplay;

  @NonNull
  public final RelativeLayout relativeTransfer;

  @NonNull
  public final RelativeLayout relativeTransferJpId;

  @NonNull
  public final RelativeLayout relativeTransferJpVn;

  /**
   * Typed as the AndroidX AppCompat Toolbar, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tv3Months;

  @NonNull
  public final TextView tvDiscountSku;

  @NonNull
  public final TextView tvErrorAff;

  @NonNull
  public final TextView tvLifeTime;

  @NonNull
  public final TextView tvOrderValue;

  @NonNull
  public final TextView tvPriceDiscountSku;

  @NonNull
  public final TextView tvSaveBottom;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePackage;

  @NonNull
  public final TextView tvToken;

  @NonNull
  public final TextView tvTotalBottom;

  @NonNull
  public final TextView tvTotalOrder;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvTransfer1;

  @NonNull
  public final TextView tvTransfer2;

  @NonNull
  public final TextView tvTransfer3;

  @NonNull
  public final TextView tvTransfer4;

  @NonNull
  public final TextView tvValueVoucher;

  @NonNull
  public final TextView tvYear;

  /**
   * Takes every view already resolved and does no lookups or checks of its own, so the non-null
   * guarantee on each field rests on bind having rejected any missing view first. Parameter order
   * must match the argument order in bind's return statement. Many parameters share a type, so a
   * swap would still compile but would wire the wrong view to a field.
   */
  private FragmentInvoicesSkuBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView btnApply, @NonNull ImageView btnBack, @NonNull TextView btnPayment,
      @NonNull LinearLayoutCompat card3Month, @NonNull LinearLayoutCompat cardLifeTime,
      @NonNull LinearLayoutCompat cardToken, @NonNull LinearLayoutCompat cardYear,
      @NonNull EditText edtAff, @NonNull LinearLayout layoutSummaryPayment,
      @NonNull LinearLayout linearDiscountSale, @NonNull LinearLayout linearSku,
      @NonNull LinearLayout linearTotal, @NonNull LinearLayout linearTotalBottom,
      @NonNull LinearLayout linearTransfer, @NonNull LinearLayout linearTransfer1,
      @NonNull LinearLayout linearTransfer2, @NonNull LinearLayout linearTransfer3,
      @NonNull LinearLayout linearTransfer4, @NonNull LinearLayout linearVoucher,
      @NonNull ProgressBar pbLoading, @NonNull RadioButton rdGoogle, @NonNull RadioButton rdTransfer,
      @NonNull RadioButton rdTransferJpId, @NonNull RadioButton rdTransferJpVn,
      @NonNull RelativeLayout relaTicker15, @NonNull RelativeLayout relaTicker30,
      @NonNull RelativeLayout relaTicker45, @NonNull RelativeLayout relaTicker60,
      @NonNull RelativeLayout relativeBottom, @NonNull RelativeLayout relativeGgplay,
      @NonNull RelativeLayout relativeTransfer, @NonNull RelativeLayout relativeTransferJpId,
      @NonNull RelativeLayout relativeTransferJpVn, @NonNull Toolbar toolBar,
      @NonNull TextView tv3Months, @NonNull TextView tvDiscountSku, @NonNull TextView tvErrorAff,
      @NonNull TextView tvLifeTime, @NonNull TextView tvOrderValue,
      @NonNull TextView tvPriceDiscountSku, @NonNull TextView tvSaveBottom,
      @NonNull TextView tvTitle, @NonNull TextView tvTitlePackage, @NonNull TextView tvToken,
      @NonNull TextView tvTotalBottom, @NonNull TextView tvTotalOrder, @NonNull TextView tvTransfer,
      @NonNull TextView tvTransfer1, @NonNull TextView tvTransfer2, @NonNull TextView tvTransfer3,
      @NonNull TextView tvTransfer4, @NonNull TextView tvValueVoucher, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnApply = btnApply;
    this.btnBack = btnBack;
    this.btnPayment = btnPayment;
    this.card3Month = card3Month;
    this.cardLifeTime = cardLifeTime;
    this.cardToken = cardToken;
    this.cardYear = cardYear;
    this.edtAff = edtAff;
    this.layoutSummaryPayment = layoutSummaryPayment;
    this.linearDiscountSale = linearDiscountSale;
    this.linearSku = linearSku;
    this.linearTotal = linearTotal;
    this.linearTotalBottom = linearTotalBottom;
    this.linearTransfer = linearTransfer;
    this.linearTransfer1 = linearTransfer1;
    this.linearTransfer2 = linearTransfer2;
    this.linearTransfer3 = linearTransfer3;
    this.linearTransfer4 = linearTransfer4;
    this.linearVoucher = linearVoucher;
    this.pbLoading = pbLoading;
    this.rdGoogle = rdGoogle;
    this.rdTransfer = rdTransfer;
    this.rdTransferJpId = rdTransferJpId;
    this.rdTransferJpVn = rdTransferJpVn;
    this.relaTicker15 = relaTicker15;
    this.relaTicker30 = relaTicker30;
    this.relaTicker45 = relaTicker45;
    this.relaTicker60 = relaTicker60;
    this.relativeBottom = relativeBottom;
    this.relativeGgplay = relativeGgplay;
    this.relativeTransfer = relativeTransfer;
    this.relativeTransferJpId = relativeTransferJpId;
    this.relativeTransferJpVn = relativeTransferJpVn;
    this.toolBar = toolBar;
    this.tv3Months = tv3Months;
    this.tvDiscountSku = tvDiscountSku;
    this.tvErrorAff = tvErrorAff;
    this.tvLifeTime = tvLifeTime;
    this.tvOrderValue = tvOrderValue;
    this.tvPriceDiscountSku = tvPriceDiscountSku;
    this.tvSaveBottom = tvSaveBottom;
    this.tvTitle = tvTitle;
    this.tvTitlePackage = tvTitlePackage;
    this.tvToken = tvToken;
    this.tvTotalBottom = tvTotalBottom;
    this.tvTotalOrder = tvTotalOrder;
    this.tvTransfer = tvTransfer;
    this.tvTransfer1 = tvTransfer1;
    this.tvTransfer2 = tvTransfer2;
    this.tvTransfer3 = tvTransfer3;
    this.tvTransfer4 = tvTransfer4;
    this.tvValueVoucher = tvValueVoucher;
    this.tvYear = tvYear;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, which is either the root created by
   * inflate or the caller's own view; when attachToParent was true, it is already a child of
   * parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null as parent and false for attaching, so the root's layout attributes from the XML
   * get no container to resolve against. The caller must add the returned root to a parent itself.
   */
  @NonNull
  public static FragmentInvoicesSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. parent may be null only when
   * attachToParent is false; with null and true, parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentInvoicesSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the
    // layout's own root rather than parent; parent is still supplied so layout params for that
    // container are generated for the root.
    View root = inflater.inflate(R.layout.fragment_invoices_sku, parent, false);
    // Attaching happens before bind, so if a view is missing, the exception is thrown after the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so lookups start from this layout's root.
    return bind(root);
  }

  /**
   * Looks up every required child under rootView by ID in a fixed order and returns a binding only
   * if all are present; otherwise it throws NullPointerException naming the first one absent.
   * Example: if app_bar and btn_apply are found but btn_back is not, id holds R.id.btn_back when
   * the block is left, and the message ends with that resource's full package:type/entry name.
   */
  @NonNull
  public static FragmentInvoicesSkuBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID, which is then reported.
    int id;
    // id is assigned before each lookup, not after, so that on a break it already names the view
    // that was not found. Moving an assignment below its lookup would report the previous view's
    // ID instead.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns a generic type that is cast when assigned to the typed local, so
      // a view whose real class does not fit the declared one fails here with ClassCastException
      // rather than with the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      TextView btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.card_3_month;
      LinearLayoutCompat card3Month = ViewBindings.findChildViewById(rootView, id);
      if (card3Month == null) {
        break missingId;
      }

      id = R.id.card_life_time;
      LinearLayoutCompat cardLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (cardLifeTime == null) {
        break missingId;
      }

      id = R.id.card_token;
      LinearLayoutCompat cardToken = ViewBindings.findChildViewById(rootView, id);
      if (cardToken == null) {
        break missingId;
      }

      id = R.id.card_year;
      LinearLayoutCompat cardYear = ViewBindings.findChildViewById(rootView, id);
      if (cardYear == null) {
        break missingId;
      }

      id = R.id.edt_aff;
      EditText edtAff = ViewBindings.findChildViewById(rootView, id);
      if (edtAff == null) {
        break missingId;
      }

      id = R.id.layout_summary_payment;
      LinearLayout layoutSummaryPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummaryPayment == null) {
        break missingId;
      }

      id = R.id.linear_discount_sale;
      LinearLayout linearDiscountSale = ViewBindings.findChildViewById(rootView, id);
      if (linearDiscountSale == null) {
        break missingId;
      }

      id = R.id.linear_sku;
      LinearLayout linearSku = ViewBindings.findChildViewById(rootView, id);
      if (linearSku == null) {
        break missingId;
      }

      id = R.id.linear_total;
      LinearLayout linearTotal = ViewBindings.findChildViewById(rootView, id);
      if (linearTotal == null) {
        break missingId;
      }

      id = R.id.linear_total_bottom;
      LinearLayout linearTotalBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearTotalBottom == null) {
        break missingId;
      }

      id = R.id.linear_transfer;
      LinearLayout linearTransfer = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer == null) {
        break missingId;
      }

      id = R.id.linear_transfer_1;
      LinearLayout linearTransfer1 = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer1 == null) {
        break missingId;
      }

      id = R.id.linear_transfer_2;
      LinearLayout linearTransfer2 = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer2 == null) {
        break missingId;
      }

      id = R.id.linear_transfer_3;
      LinearLayout linearTransfer3 = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer3 == null) {
        break missingId;
      }

      id = R.id.linear_transfer_4;
      LinearLayout linearTransfer4 = ViewBindings.findChildViewById(rootView, id);
      if (linearTransfer4 == null) {
        break missingId;
      }

      id = R.id.linear_voucher;
      LinearLayout linearVoucher = ViewBindings.findChildViewById(rootView, id);
      if (linearVoucher == null) {
        break missingId;
      }

      // All 54 lookups are required and none has an optional branch, so a layout variant that
      // lacks any one of these IDs, this progress bar included, makes bind throw.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rd_google;
      RadioButton rdGoogle = ViewBindings.findChildViewById(rootView, id);
      if (rdGoogle == null) {
        break missingId;
      }

      id = R.id.rd_transfer;
      RadioButton rdTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rdTransfer == null) {
        break missingId;
      }

      id = R.id.rd_transfer_jp_id;
      RadioButton rdTransferJpId = ViewBindings.findChildViewById(rootView, id);
      if (rdTransferJpId == null) {
        break missingId;
      }

      id = R.id.rd_transfer_jp_vn;
      RadioButton rdTransferJpVn = ViewBindings.findChildViewById(rootView, id);
      if (rdTransferJpVn == null) {
        break missingId;
      }

      // Each lookup is independent of the ones before it; order matters only for which ID is
      // reported when several views are missing, and the earliest in this sequence wins.
      id = R.id.rela_ticker15;
      RelativeLayout relaTicker15 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker15 == null) {
        break missingId;
      }

      id = R.id.rela_ticker30;
      RelativeLayout relaTicker30 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker30 == null) {
        break missingId;
      }

      id = R.id.rela_ticker45;
      RelativeLayout relaTicker45 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker45 == null) {
        break missingId;
      }

      id = R.id.rela_ticker60;
      RelativeLayout relaTicker60 = ViewBindings.findChildViewById(rootView, id);
      if (relaTicker60 == null) {
        break missingId;
      }

      id = R.id.relative_bottom;
      RelativeLayout relativeBottom = ViewBindings.findChildViewById(rootView, id);
      if (relativeBottom == null) {
        break missingId;
      }

      id = R.id.relative_ggplay;
      RelativeLayout relativeGgplay = ViewBindings.findChildViewById(rootView, id);
      if (relativeGgplay == null) {
        break missingId;
      }

      id = R.id.relative_transfer;
      RelativeLayout relativeTransfer = ViewBindings.findChildViewById(rootView, id);
      if (relativeTransfer == null) {
        break missingId;
      }

      id = R.id.relative_transfer_jp_id;
      RelativeLayout relativeTransferJpId = ViewBindings.findChildViewById(rootView, id);
      if (relativeTransferJpId == null) {
        break missingId;
      }

      id = R.id.relative_transfer_jp_vn;
      RelativeLayout relativeTransferJpVn = ViewBindings.findChildViewById(rootView, id);
      if (relativeTransferJpVn == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_3_months;
      TextView tv3Months = ViewBindings.findChildViewById(rootView, id);
      if (tv3Months == null) {
        break missingId;
      }

      id = R.id.tv_discount_sku;
      TextView tvDiscountSku = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountSku == null) {
        break missingId;
      }

      id = R.id.tv_error_aff;
      TextView tvErrorAff = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorAff == null) {
        break missingId;
      }

      id = R.id.tv_life_time;
      TextView tvLifeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeTime == null) {
        break missingId;
      }

      id = R.id.tv_order_value;
      TextView tvOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValue == null) {
        break missingId;
      }

      id = R.id.tv_price_discount_sku;
      TextView tvPriceDiscountSku = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDiscountSku == null) {
        break missingId;
      }

      id = R.id.tv_save_bottom;
      TextView tvSaveBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBottom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_package;
      TextView tvTitlePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePackage == null) {
        break missingId;
      }

      id = R.id.tv_token;
      TextView tvToken = ViewBindings.findChildViewById(rootView, id);
      if (tvToken == null) {
        break missingId;
      }

      id = R.id.tv_total_bottom;
      TextView tvTotalBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBottom == null) {
        break missingId;
      }

      id = R.id.tv_total_order;
      TextView tvTotalOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOrder == null) {
        break missingId;
      }

      id = R.id.tv_transfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_transfer_1;
      TextView tvTransfer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer1 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_2;
      TextView tvTransfer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_3;
      TextView tvTransfer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer3 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_4;
      TextView tvTransfer4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer4 == null) {
        break missingId;
      }

      id = R.id.tv_value_voucher;
      TextView tvValueVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvValueVoucher == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 54 locals are non-null.
      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The unchecked cast of rootView comes only after every child is found, so a root that is
      // not a RelativeLayout throws ClassCastException here, even when all children are present,
      // rather than the missing-view error.
      return new FragmentInvoicesSkuBinding((RelativeLayout) rootView, appBar, btnApply, btnBack,
          btnPayment, card3Month, cardLifeTime, cardToken, cardYear, edtAff, layoutSummaryPayment,
          linearDiscountSale, linearSku, linearTotal, linearTotalBottom, linearTransfer,
          linearTransfer1, linearTransfer2, linearTransfer3, linearTransfer4, linearVoucher,
          pbLoading, rdGoogle, rdTransfer, rdTransferJpId, rdTransferJpVn, relaTicker15,
          relaTicker30, relaTicker45, relaTicker60, relativeBottom, relativeGgplay,
          relativeTransfer, relativeTransferJpId, relativeTransferJpVn, toolBar, tv3Months,
          tvDiscountSku, tvErrorAff, tvLifeTime, tvOrderValue, tvPriceDiscountSku, tvSaveBottom,
          tvTitle, tvTitlePackage, tvToken, tvTotalBottom, tvTotalOrder, tvTransfer, tvTransfer1,
          tvTransfer2, tvTransfer3, tvTransfer4, tvValueVoucher, tvYear);
    }
    // Reached only through a break, with id still set to the failing lookup. The resource's full
    // name is used rather than the bare integer, so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null return of bind and of both inflate
    // methods; a caller that wants to recover from a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
