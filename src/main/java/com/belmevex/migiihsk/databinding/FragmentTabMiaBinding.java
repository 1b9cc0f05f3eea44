/*
 * Binds the fragment_tab_mia layout: the inflate methods build the view tree and pass its root to
 * bind, which resolves every required child by its generated id and hands them all to the private
 * constructor. The resulting instance holds each child as a public final field, so callers reach
 * the views through fields instead of calling findViewById again. Binding either fully succeeds or
 * throws: if any required view is absent, bind reports the first missing id in lookup order and no
 * instance is created. The root itself must be a LinearLayoutCompat, because bind casts it to that
 * type when constructing.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Every public field is assigned once in the constructor and never reassigned, so an instance
 * reflects the view tree it was bound to for its whole life. If the layout is inflated again, a
 * new binding is needed.
 */
public final class FragmentTabMiaBinding implements ViewBinding {
  /**
   * The root is not looked up by id. It is the view given to bind, which is why it has no lookup
   * step and is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout btnBuyWithCoupons;

  @NonNull
  public final ConstraintLayout clParent;

  /**
   * This field and rvCertificate and rvVideoReview share the DiscreteScrollView type. The rv
   * prefix on the other two does not make them RecyclerView fields; only recyclerViewPack has that
   * declared type.
   */
  @NonNull
  public final DiscreteScrollView discreteScrollview;

  /**
   * DotsIndicator comes from the viewpagerdotsindicator library imported above, so the layout must
   * declare that exact class for this lookup to type-check at runtime.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivIntroduceMia;

  @NonNull
  public final AppCompatImageView ivTriangleMia1;

  @NonNull
  public final AppCompatImageView ivTriangleMia2;

  @NonNull
  public final AppCompatImageView ivTxtMia;

  @NonNull
  public final LinearLayout layoutTime;

  @NonNull
  public final LinearLayout llSlideNameUser;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final LinearLayout llUpgraded;

  @NonNull
  public final RecyclerView recyclerViewPack;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final DiscreteScrollView rvCertificate;

  @NonNull
  public final DiscreteScrollView rvVideoReview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat tabMia;

  @NonNull
  public final LinearLayoutCompat tabPremium;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCertificateUser;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContent2;

  @NonNull
  public final AppCompatTextView tvContent3;

  @NonNull
  public final AppCompatTextView tvContent4;

  @NonNull
  public final AppCompatTextView tvContent5;

  @NonNull
  public final TextView tvContinueLearning;

  /**
   * tvDay and txDay are separate views with separate ids (tv_day and tx_day), and the same holds
   * for the hour, minute and second pairs. Changing one does not touch its counterpart.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDesSubscription;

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
  public final TextView tvReportPayment;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final AppCompatTextView tvTitleWhyMia;

  @NonNull
  public final TextView tvUpdateAccount;

  @NonNull
  public final TextView tvUpgradePackage;

  @NonNull
  public final TextView tvUpgraded1;

  @NonNull
  public final TextView tvUpgraded2;

  @NonNull
  public final TextView tvUpgraded3;

  @NonNull
  public final TextView tvUpgraded4;

  @NonNull
  public final TextView tvUpgraded5;

  @NonNull
  public final TextView tvVideoReview;

  @NonNull
  public final TextView txDay;

  @NonNull
  public final TextView txHour;

  @NonNull
  public final TextView txMin;

  @NonNull
  public final TextView txSecond;

  @NonNull
  public final TextView txtUserfeedback;

  /**
   * viewMins, with an s, matches the id view_mins; the other three time containers use view_day,
   * view_hour and view_seconds.
   */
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
   * Arguments are positional, and many neighbours share a type, such as the long run of TextView
   * parameters. Swapping two of them in bind's call would still compile but would silently bind
   * each field to the other's view, so the order here and in the call in bind must stay the same.
   */
  private FragmentTabMiaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout btnBuyWithCoupons, @NonNull ConstraintLayout clParent,
      @NonNull DiscreteScrollView discreteScrollview, @NonNull DotsIndicator dotsIndicator,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivIntroduceMia,
      @NonNull AppCompatImageView ivTriangleMia1, @NonNull AppCompatImageView ivTriangleMia2,
      @NonNull AppCompatImageView ivTxtMia, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout llSlideNameUser, @NonNull LinearLayout llTable,
      @NonNull LinearLayout llUpgraded, @NonNull RecyclerView recyclerViewPack,
      @NonNull RelativeLayout rlUpgrade, @NonNull DiscreteScrollView rvCertificate,
      @NonNull DiscreteScrollView rvVideoReview, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayoutCompat tabMia, @NonNull LinearLayoutCompat tabPremium,
      @NonNull TextView tvCancel, @NonNull TextView tvCertificateUser,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContent2,
      @NonNull AppCompatTextView tvContent3, @NonNull AppCompatTextView tvContent4,
      @NonNull AppCompatTextView tvContent5, @NonNull TextView tvContinueLearning,
      @NonNull TextView tvDay, @NonNull TextView tvDesSubscription, @NonNull TextView tvExpire,
      @NonNull TextView tvHour, @NonNull TextView tvMiaTotal, @NonNull TextView tvMin,
      @NonNull TextView tvOfferMytest, @NonNull TextView tvReportPayment,
      @NonNull TextView tvRestore, @NonNull TextView tvSecond,
      @NonNull AppCompatTextView tvTitleWhyMia, @NonNull TextView tvUpdateAccount,
      @NonNull TextView tvUpgradePackage, @NonNull TextView tvUpgraded1,
      @NonNull TextView tvUpgraded2, @NonNull TextView tvUpgraded3, @NonNull TextView tvUpgraded4,
      @NonNull TextView tvUpgraded5, @NonNull TextView tvVideoReview, @NonNull TextView txDay,
      @NonNull TextView txHour, @NonNull TextView txMin, @NonNull TextView txSecond,
      @NonNull TextView txtUserfeedback, @NonNull LinearLayout viewDay,
      @NonNull LinearLayout viewHour, @NonNull LinearLayout viewMins,
      @NonNull LinearLayoutCompat viewOfferMytest, @NonNull LinearLayout viewSeconds,
      @NonNull LinearLayoutCompat viewTab) {
    // Only plain field assignments follow; the constructor does no lookups or checks of its own
    // and relies on bind having already checked every argument for null.
    this.rootView = rootView;
    this.btnBuyWithCoupons = btnBuyWithCoupons;
    this.clParent = clParent;
    this.discreteScrollview = discreteScrollview;
    this.dotsIndicator = dotsIndicator;
    this.ivBg = ivBg;
    this.ivIntroduceMia = ivIntroduceMia;
    this.ivTriangleMia1 = ivTriangleMia1;
    this.ivTriangleMia2 = ivTriangleMia2;
    this.ivTxtMia = ivTxtMia;
    this.layoutTime = layoutTime;
    this.llSlideNameUser = llSlideNameUser;
    this.llTable = llTable;
    this.llUpgraded = llUpgraded;
    this.recyclerViewPack = recyclerViewPack;
    this.rlUpgrade = rlUpgrade;
    this.rvCertificate = rvCertificate;
    this.rvVideoReview = rvVideoReview;
    this.scrollView = scrollView;
    this.tabMia = tabMia;
    this.tabPremium = tabPremium;
    this.tvCancel = tvCancel;
    this.tvCertificateUser = tvCertificateUser;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvContinueLearning = tvContinueLearning;
    this.tvDay = tvDay;
    this.tvDesSubscription = tvDesSubscription;
    this.tvExpire = tvExpire;
    this.tvHour = tvHour;
    this.tvMiaTotal = tvMiaTotal;
    this.tvMin = tvMin;
    this.tvOfferMytest = tvOfferMytest;
    this.tvReportPayment = tvReportPayment;
    this.tvRestore = tvRestore;
    this.tvSecond = tvSecond;
    this.tvTitleWhyMia = tvTitleWhyMia;
    this.tvUpdateAccount = tvUpdateAccount;
    this.tvUpgradePackage = tvUpgradePackage;
    this.tvUpgraded1 = tvUpgraded1;
    this.tvUpgraded2 = tvUpgraded2;
    this.tvUpgraded3 = tvUpgraded3;
    this.tvUpgraded4 = tvUpgraded4;
    this.tvUpgraded5 = tvUpgraded5;
    this.tvVideoReview = tvVideoReview;
    this.txDay = txDay;
    this.txHour = txHour;
    this.txMin = txMin;
    this.txSecond = txSecond;
    this.txtUserfeedback = txtUserfeedback;
    this.viewDay = viewDay;
    this.viewHour = viewHour;
    this.viewMins = viewMins;
    this.viewOfferMytest = viewOfferMytest;
    this.viewSeconds = viewSeconds;
    this.viewTab = viewTab;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayoutCompat. That is legal because Java
   * allows covariant return types, and it holds at runtime because bind cast the root to that type
   * before constructing.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers with no container. It delegates with a null parent and
   * attachToParent false, so the root view gets no LayoutParams generated from a parent.
   */
  @NonNull
  public static FragmentTabMiaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root element's layout_ attributes into
    // LayoutParams, so whoever later adds this root to a container decides its size parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, because parent.addView is then called
   * directly. When parent is non-null but attachToParent is false, the parent is used only to
   * build the root's LayoutParams.
   */
  @NonNull
  public static FragmentTabMiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater returns the layout's own root,
    // which is what bind needs. If the inflater attached, it would return the parent instead and
    // bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_tab_mia, parent, false);
    if (attachToParent) {
      // Attaching happens manually and before bind, so a binding failure in bind still leaves the
      // inflated view added to the parent.
      parent.addView(root);
    }
    // The same bind path serves views inflated here and views the caller inflated elsewhere, so
    // the missing-view check behaves identically for both.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose tree came from this layout. Each lookup uses
   * ViewBindings.findChildViewById, which searches the children of rootView, so a required id
   * placed on rootView itself would be reported missing.
   */
  @NonNull
  public static FragmentTabMiaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // The labeled block is the only route to the error code below it. A successful pass returns
    // from inside the block, and each failed lookup breaks out with id still holding the id that
    // failed.
    missingId: {
      id = R.id.btn_buy_with_coupons;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment. If
      // a view with this id exists but has another class, a ClassCastException is thrown here
      // instead of the missing-view path being taken.
      RelativeLayout btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyWithCoupons == null) {
        // Breaking here skips every later lookup, so only the first absent view is ever reported,
        // even if several are missing.
        break missingId;
      }

      id = R.id.cl_parent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      // Ids follow the layout's snake_case names while fields use camelCase; for example
      // discrete_scrollview becomes discreteScrollview.
      id = R.id.discrete_scrollview;
      DiscreteScrollView discreteScrollview = ViewBindings.findChildViewById(rootView, id);
      if (discreteScrollview == null) {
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

      id = R.id.iv_introduce_mia;
      AppCompatImageView ivIntroduceMia = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduceMia == null) {
        break missingId;
      }

      id = R.id.iv_triangle_mia1;
      AppCompatImageView ivTriangleMia1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleMia1 == null) {
        break missingId;
      }

      id = R.id.iv_triangle_mia2;
      AppCompatImageView ivTriangleMia2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangleMia2 == null) {
        break missingId;
      }

      id = R.id.iv_txt_mia;
      AppCompatImageView ivTxtMia = ViewBindings.findChildViewById(rootView, id);
      if (ivTxtMia == null) {
        break missingId;
      }

      // layout_time must exist alongside view_day, view_hour, view_mins and view_seconds. No view
      // is optional in this binding, so removing any of them from the layout makes bind throw.
      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.ll_slide_name_user;
      LinearLayout llSlideNameUser = ViewBindings.findChildViewById(rootView, id);
      if (llSlideNameUser == null) {
        break missingId;
      }

      id = R.id.ll_table;
      LinearLayout llTable = ViewBindings.findChildViewById(rootView, id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.ll_upgraded;
      LinearLayout llUpgraded = ViewBindings.findChildViewById(rootView, id);
      if (llUpgraded == null) {
        break missingId;
      }

      // recycler_view_pack is the only lookup typed as a plain RecyclerView; the three
      // DiscreteScrollView lookups must resolve to views of that library class.
      id = R.id.recycler_view_pack;
      RecyclerView recyclerViewPack = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPack == null) {
        break missingId;
      }

      id = R.id.rl_upgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      id = R.id.rv_certificate;
      DiscreteScrollView rvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rvCertificate == null) {
        break missingId;
      }

      id = R.id.rv_video_review;
      DiscreteScrollView rvVideoReview = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoReview == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // tab_mia and tab_premium are both required LinearLayoutCompat views. If a layout variant
      // drops one of them, binding fails at this step, before anything after it is checked.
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

      id = R.id.tv_certificate_user;
      TextView tvCertificateUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateUser == null) {
        break missingId;
      }

      // The tv_content ids run without an underscore before the digit (tv_content2), while the
      // tv_upgraded ids use one (tv_upgraded_2). Renaming either series in the layout changes the
      // generated R.id names used here.
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      AppCompatTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      AppCompatTextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content4;
      AppCompatTextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content5;
      AppCompatTextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_continue_learning;
      TextView tvContinueLearning = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueLearning == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_des_subscription;
      TextView tvDesSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvDesSubscription == null) {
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

      id = R.id.tv_report_payment;
      TextView tvReportPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvReportPayment == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_title_why_mia;
      AppCompatTextView tvTitleWhyMia = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWhyMia == null) {
        break missingId;
      }

      id = R.id.tv_update_account;
      TextView tvUpdateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAccount == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_package;
      TextView tvUpgradePackage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradePackage == null) {
        break missingId;
      }

      // Lookup order follows the alphabetical order of field names, not the visual order in the
      // layout. If tv_upgraded_1 and tv_cancel are both missing, tv_cancel is the one reported
      // because it is checked first.
      id = R.id.tv_upgraded_1;
      TextView tvUpgraded1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded1 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_2;
      TextView tvUpgraded2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded2 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_3;
      TextView tvUpgraded3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded3 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_4;
      TextView tvUpgraded4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded4 == null) {
        break missingId;
      }

      id = R.id.tv_upgraded_5;
      TextView tvUpgraded5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgraded5 == null) {
        break missingId;
      }

      id = R.id.tv_video_review;
      TextView tvVideoReview = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoReview == null) {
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

      id = R.id.txt_userfeedback;
      TextView txtUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtUserfeedback == null) {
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

      // This is the last required lookup; passing it means every view was found with the expected
      // type, and control falls through to construction.
      id = R.id.view_tab;
      LinearLayoutCompat viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // The cast of rootView runs only after all child lookups succeed, so a root that is not a
      // LinearLayoutCompat fails with a ClassCastException here rather than through the missing-id
      // message.
      return new FragmentTabMiaBinding((LinearLayoutCompat) rootView, btnBuyWithCoupons, clParent,
          discreteScrollview, dotsIndicator, ivBg, ivIntroduceMia, ivTriangleMia1, ivTriangleMia2,
          ivTxtMia, layoutTime, llSlideNameUser, llTable, llUpgraded, recyclerViewPack, rlUpgrade,
          rvCertificate, rvVideoReview, scrollView, tabMia, tabPremium, tvCancel, tvCertificateUser,
          tvContent, tvContent2, tvContent3, tvContent4, tvContent5, tvContinueLearning, tvDay,
          tvDesSubscription, tvExpire, tvHour, tvMiaTotal, tvMin, tvOfferMytest, tvReportPayment,
          tvRestore, tvSecond, tvTitleWhyMia, tvUpdateAccount, tvUpgradePackage, tvUpgraded1,
          tvUpgraded2, tvUpgraded3, tvUpgraded4, tvUpgraded5, tvVideoReview, txDay, txHour, txMin,
          txSecond, txtUserfeedback, viewDay, viewHour, viewMins, viewOfferMytest, viewSeconds,
          viewTab);
    }
    // This line is reached only by a break, so id is the resource id of the first missing view.
    // getResourceName returns the package:type/entry form; for example, a missing tv_cancel gives
    // com.belmevex.migiihsk:id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // message carries the full resource name, so the failing id can be found in the layout without
    // a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
