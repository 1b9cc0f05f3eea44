/*
 * Holds typed references to the views of the fragment_tab_bs_mia layout, so callers can reach them
 * without repeated lookups. The inflate overloads build the view tree and pass its root to bind.
 * bind resolves 30 child ids in a fixed order and either returns a fully populated binding or
 * throws an error naming the first id it could not find. After construction nothing is reassigned,
 * and the layout root is exposed as a ConstraintLayout through getRoot.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Every public field is final and non-null, because bind creates an instance only after all 30
 * lookups have returned a view.
 */
public final class FragmentTabBsMiaBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that class.
   * Callers get it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnBuyWithCoupons;

  /**
   * Each field type matches the variable that bind assigns from the generic findChildViewById. If
   * the layout puts a different class at that id, the assignment in bind fails with a
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTxtMia;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout llUpgraded;

  @NonNull
  public final RecyclerView recyclerViewPack;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final LinearLayoutCompat tabMia;

  @NonNull
  public final LinearLayoutCompat tabPremium;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMiaTotal;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvOfferMytest;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvUpgradePackage;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

  @NonNull
  public final LinearLayout viewDay;

  @NonNull
  public final LinearLayout viewHour;

  @NonNull
  public final LinearLayout viewMins;

  @NonNull
  public final LinearLayoutCompat viewOfferMytest;

  @NonNull
  public final LinearLayout viewSeconds;

  @NonNull
  public final LinearLayoutCompat viewTab;

  /**
   * Only bind calls this constructor, so every argument is a lookup result already checked against
   * null. The body only stores the arguments.
   */
  private FragmentTabBsMiaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnBuyWithCoupons, @NonNull DotsIndicator dotsIndicator,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivTxtMia,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout llUpgraded,
      @NonNull RecyclerView recyclerViewPack, @NonNull RelativeLayout rlUpgrade,
      @NonNull LinearLayoutCompat tabMia, @NonNull LinearLayoutCompat tabPremium,
      @NonNull TextView tvCancel, @NonNull AppCompatTextView tvContent, @NonNull TextView tvDay,
      @NonNull TextView tvExpire, @NonNull TextView tvHour, @NonNull TextView tvMiaTotal,
      @NonNull TextView tvMin, @NonNull TextView tvOfferMytest, @NonNull TextView tvSecond,
      @NonNull TextView tvUpgradePackage, @NonNull TextView txDay, @NonNull TextView txHour,
      @NonNull TextView txMin, @NonNull TextView txSecond, @NonNull LinearLayout viewDay,
      @NonNull LinearLayout viewHour, @NonNull LinearLayout viewMins,
      @NonNull LinearLayoutCompat viewOfferMytest, @NonNull LinearLayout viewSeconds,
      @NonNull LinearLayoutCompat viewTab) {
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.dotsIndicator = dotsIndicator;
    this.ivBg = ivBg;
    this.ivTxtMia = ivTxtMia;
    this.layoutTime = layoutTime;
    this.llUpgraded = llUpgraded;
    this.recyclerViewPack = recyclerViewPack;
    this.rlUpgrade = rlUpgrade;
    this.tabMia = tabMia;
    this.tabPremium = tabPremium;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvExpire = tvExpire;
    this.tvHour = tvHour;
    this.tvMiaTotal = tvMiaTotal;
    this.tvMin = tvMin;
    this.tvOfferMytest = tvOfferMytest;
    this.tvSecond = tvSecond;
    this.tvUpgradePackage = tvUpgradePackage;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
    this.viewDay = viewDay;
    this.viewHour = viewHour;
    this.viewMins = viewMins;
    this.viewOfferMytest = viewOfferMytest;
    this.viewSeconds = viewSeconds;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBsMiaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root element's layout_ attributes into
    // layout params, so the root gets none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBsMiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, even when attachToParent is true. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the root
    // itself. The parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_tab_bs_mia, parent, false);
    // Precondition: attachToParent true requires a non-null parent, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure from bind propagates. In that case the view may already have been added to the
    // parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree, for example one inflated elsewhere. Each lookup
   * searches below rootView, and any null ends the search.
   */
  @NonNull
  public static FragmentTabBsMiaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return to the error path after the block. Control reaches the
    // constructor call only if none of the 30 checks broke out.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the failing id.
      // Example: if tv_cancel is absent, the first ten lookups succeed, id equals R.id.tv_cancel
      // at the break, and the remaining lookups never run.
      id = R.id.btn_buy_with_coupons;
      RelativeLayout btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWithCoupons == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_txt_mia;
      AppCompatImageView ivTxtMia = ViewBindings.findChildViewById(rootView, id);
      if (ivTxtMia == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.ll_upgraded;
      LinearLayout llUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (llUpgraded == null) {
        break missingId;
      }

      id = R.id.recycler_view_pack;
      // The order of these checks decides which id is reported when several views are missing:
      // only the earliest one in this sequence is named.
      RecyclerView recyclerViewPack = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPack == null) {
        break missingId;
      }

      id = R.id.rl_upgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.tab_mia;
      LinearLayoutCompat tabMia = ViewBindings.findChildViewById(rootView, id);
      if (tabMia == null) {
        break missingId;
      }

      id = R.id.tab_premium;
      LinearLayoutCompat tabPremium = ViewBindings.findChildViewById(rootView, id);
      if (tabPremium == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_mia_total;
      TextView tvMiaTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMiaTotal == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_offer_mytest;
      TextView tvOfferMytest = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMytest == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_package;
      TextView tvUpgradePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePackage == null) {
        break missingId;
      }

      id = R.id.tx_day;
      TextView txDay = ViewBindings.findChildViewById(rootView, id);
      if (txDay == null) {
        break missingId;
      }

      id = R.id.tx_hour;
      TextView txHour = ViewBindings.findChildViewById(rootView, id);
      if (txHour == null) {
        break missingId;
      }

      id = R.id.tx_min;
      TextView txMin = ViewBindings.findChildViewById(rootView, id);
      if (txMin == null) {
        break missingId;
      }

      id = R.id.tx_second;
      TextView txSecond = ViewBindings.findChildViewById(rootView, id);
      if (txSecond == null) {
        break missingId;
      }

      id = R.id.view_day;
      LinearLayout viewDay = ViewBindings.findChildViewById(rootView, id);
      if (viewDay == null) {
        break missingId;
      }

      id = R.id.view_hour;
      LinearLayout viewHour = ViewBindings.findChildViewById(rootView, id);
      if (viewHour == null) {
        break missingId;
      }

      id = R.id.view_mins;
      LinearLayout viewMins = ViewBindings.findChildViewById(rootView, id);
      if (viewMins == null) {
        break missingId;
      }

      id = R.id.view_offer_mytest;
      LinearLayoutCompat viewOfferMytest = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferMytest == null) {
        break missingId;
      }

      id = R.id.view_seconds;
      LinearLayout viewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (viewSeconds == null) {
        break missingId;
      }

      // This is the last lookup. Only after view_tab is found does control fall through to create
      // the binding.
      id = R.id.view_tab;
      LinearLayoutCompat viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another class throws
      // ClassCastException here even when every child was found.
      return new FragmentTabBsMiaBinding((ConstraintLayout) rootView, btnBuyWithCoupons,
          dotsIndicator, ivBg, ivTxtMia, layoutTime, llUpgraded, recyclerViewPack, rlUpgrade,
          tabMia, tabPremium, tvCancel, tvContent, tvDay, tvExpire, tvHour, tvMiaTotal, tvMin,
          tvOfferMytest, tvSecond, tvUpgradePackage, txDay, txHour, txMin, txSecond, viewDay,
          viewHour, viewMins, viewOfferMytest, viewSeconds, viewTab);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, for
    // example com.belmevex.migiihsk:id/tv_cancel. This makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the view tree does not match this binding, for instance when a layout variant
    // lacks one of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
