/*
 * Gives typed access to the twenty-eight required child views of the dialog_upgrade_premium_bs
 * layout, whose root is a ConstraintLayout. Data flows one way: an inflate overload creates the
 * tree, bind checks each child id in a fixed order, and the private constructor stores the results
 * in public final fields. Nothing is looked up again later. The whole layout must contain every
 * listed id with a matching view class, or bind throws and no binding exists. Callers then work
 * directly on the fields; the binding keeps no other state.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class DialogUpgradePremiumBsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnBuyWithCoupons;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout llUpgraded;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final RecyclerView rvPremiumPackage;

  @NonNull
  public final LinearLayoutCompat tabMia;

  @NonNull
  public final LinearLayoutCompat tabPremium;

  @NonNull
  public final TextView tvCancel;

  /**
   * tvDay, tvHour, tvMin and tvSecond, the tx fields and the view containers each have their own
   * id and their own check in bind. Removing any one of them from the layout makes bind throw,
   * even if the others are present.
   */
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
  public final ViewPager viewPagerReview;

  @NonNull
  public final LinearLayout viewSeconds;

  @NonNull
  public final LinearLayoutCompat viewTab;

  /**
   * Many neighbouring parameters share a type, such as the nine TextView and five LinearLayout
   * ones. A swapped argument in bind's call would still compile and silently put a view in the
   * wrong field, so keep this order and the call's order identical.
   */
  private DialogUpgradePremiumBsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout btnBuyWithCoupons, @NonNull DotsIndicator dotsIndicator,
      @NonNull LinearLayout layoutTime, @NonNull LinearLayout llUpgraded,
      @NonNull RelativeLayout rlUpgrade, @NonNull RecyclerView rvPremiumPackage,
      @NonNull LinearLayoutCompat tabMia, @NonNull LinearLayoutCompat tabPremium,
      @NonNull TextView tvCancel, @NonNull TextView tvDay, @NonNull TextView tvExpire,
      @NonNull TextView tvHour, @NonNull TextView tvMiaTotal, @NonNull TextView tvMin,
      @NonNull TextView tvOfferMytest, @NonNull TextView tvSecond,
      @NonNull TextView tvUpgradePackage, @NonNull TextView txDay, @NonNull TextView txHour,
      @NonNull TextView txMin, @NonNull TextView txSecond, @NonNull LinearLayout viewDay,
      @NonNull LinearLayout viewHour, @NonNull LinearLayout viewMins,
      @NonNull LinearLayoutCompat viewOfferMytest, @NonNull ViewPager viewPagerReview,
      @NonNull LinearLayout viewSeconds, @NonNull LinearLayoutCompat viewTab) {
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.dotsIndicator = dotsIndicator;
    this.layoutTime = layoutTime;
    this.llUpgraded = llUpgraded;
    this.rlUpgrade = rlUpgrade;
    this.rvPremiumPackage = rvPremiumPackage;
    this.tabMia = tabMia;
    this.tabPremium = tabPremium;
    this.tvCancel = tvCancel;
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
    this.viewPagerReview = viewPagerReview;
    this.viewSeconds = viewSeconds;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from the view it was given, the same root an
    // inflate overload created.
    return rootView;
  }

  @NonNull
  public static DialogUpgradePremiumBsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradePremiumBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens by hand through addView, after
    // inflation is finished. Passing the parent still lets the root's layout params match that
    // parent. A true attachToParent with a null parent makes addView run on null.
    View root = inflater.inflate(R.layout.dialog_upgrade_premium_bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes straight to bind, so the same missing-view checks apply
    // whether a caller inflates or binds an existing view.
    return bind(root);
  }

  @NonNull
  public static DialogUpgradePremiumBsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.btn_buy_with_coupons;
      // findChildViewById infers its result type from this local's declared type. If the layout
      // puts a different view class under this id, the assignment throws ClassCastException rather
      // than returning null.
      RelativeLayout btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWithCoupons == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      // DotsIndicator comes from the imported com.tbuonomo library, so the layout must declare
      // that class (or a subclass) under dots_indicator for this cast to succeed.
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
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

      id = R.id.rl_upgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.rv_premium_package;
      // rv_premium_package must be an androidx RecyclerView. The binding only holds the reference;
      // adapter and layout manager setup is left to the caller.
      RecyclerView rvPremiumPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPremiumPackage == null) {
        break missingId;
      }

      id = R.id.tab_mia;
      // LinearLayoutCompat does not extend LinearLayout, so tab_mia, tab_premium,
      // view_offer_mytest and view_tab must be declared as LinearLayoutCompat in the layout. A
      // plain LinearLayout under these ids fails the cast.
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

      id = R.id.view_pager_review;
      // The field type is androidx.viewpager.widget.ViewPager. A ViewPager2 or other pager under
      // view_pager_review would not cast to it.
      ViewPager viewPagerReview = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerReview == null) {
        break missingId;
      }

      id = R.id.view_seconds;
      LinearLayout viewSeconds = ViewBindings.findChildViewById(rootView, id);
      if (viewSeconds == null) {
        break missingId;
      }

      id = R.id.view_tab;
      LinearLayoutCompat viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all twenty-eight lookups succeed. A
      // different root class throws ClassCastException here, not the missing-view exception.
      return new DialogUpgradePremiumBsBinding((ConstraintLayout) rootView, btnBuyWithCoupons,
          dotsIndicator, layoutTime, llUpgraded, rlUpgrade, rvPremiumPackage, tabMia, tabPremium,
          tvCancel, tvDay, tvExpire, tvHour, tvMiaTotal, tvMin, tvOfferMytest, tvSecond,
          tvUpgradePackage, txDay, txHour, txMin, txSecond, viewDay, viewHour, viewMins,
          viewOfferMytest, viewPagerReview, viewSeconds, viewTab);
    }
    // Because id is reassigned before each lookup, it holds the id of the first child that came
    // back null. Later missing children are never reached or reported. The resource name makes the
    // message readable where a bare int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
