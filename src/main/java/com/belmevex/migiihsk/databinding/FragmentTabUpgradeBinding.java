/*
 * Binds the fragment_tab_upgrade layout to typed, non-null fields, so callers never look up its
 * views by ID themselves. Control runs from the one-argument inflate, through the three-argument
 * inflate, into bind. bind looks up 63 child views by ID in a fixed order and passes them, with
 * the root, to the private constructor. A binding is built only when every lookup succeeds; the
 * first absent ID stops the walk and is reported through a NullPointerException. The root must be
 * a RelativeLayout, since bind casts it, and every field is final and set exactly once.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.migiihsk.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Holding a binding therefore means every public field refers to a view found in the tree under
 * getRoot().
 */
public final class FragmentTabUpgradeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout btnBuyWithCoupons;
    @NonNull
    public final LinearLayoutCompat cardPre5day;
    /**
     * The type comes from the discretescrollview library import, not from the framework. The
     * declared field type must agree with the element in the layout, or the assignment in bind
     * fails with a ClassCastException.
     */
    @NonNull
    public final DiscreteScrollView discreteScrollview;
    /**
     * Typed as DotsIndicator from the viewpagerdotsindicator library import, so callers can use
     * that library's API on it without a cast.
     */
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final ImageView ivCloseSp;
    @NonNull
    public final ImageView ivPre;
    @NonNull
    public final ImageView ivSpHotline;
    @NonNull
    public final ImageView ivSpLine;
    @NonNull
    public final ImageView ivSpMail;
    @NonNull
    public final ImageView ivSpMes;
    @NonNull
    public final ImageView ivSpSnapChat;
    @NonNull
    public final ImageView ivSpWhatUp;
    @NonNull
    public final ImageView ivSpZalo;
    @NonNull
    public final ImageView ivSupport;
    @NonNull
    public final LinearLayout layoutTime;
    @NonNull
    public final LinearLayout linearParent;
    @NonNull
    public final LinearLayout linearPreTrial5Day;
    @NonNull
    public final LinearLayout linearSupport;
    @NonNull
    public final LinearLayout llSlideNameUser;
    @NonNull
    public final LinearLayout llUpgraded;
    @NonNull
    public final RelativeLayout relaUserfeedback;
    /**
     * Despite its rv prefix this field is a DiscreteScrollView, as is rvVideoReview below. Only
     * rvPremiumPackage is declared as a plain RecyclerView, so go by the declared types here, not
     * the prefixes.
     */
    @NonNull
    public final DiscreteScrollView rvCertificate;
    /**
     * The one field typed as androidx RecyclerView. Adapters or layout managers must be set on it
     * by callers, because binding only finds the view.
     */
    @NonNull
    public final RecyclerView rvPremiumPackage;
    @NonNull
    public final DiscreteScrollView rvVideoReview;
    /**
     * Declared as the androidx NestedScrollView rather than the framework ScrollView. The layout
     * element must be that class or a subclass for the cast in bind to succeed.
     */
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
    public final TextView tvContinueLearning;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvDesSubscription;
    @NonNull
    public final TextView tvExpire;
    @NonNull
    public final TextView tvExpired5Days;
    @NonNull
    public final TextView tvHour;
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
    public final TextView tvTextExpired5Days;
    @NonNull
    public final TextView tvTrialDay;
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
    @NonNull
    public final LinearLayout viewDay;
    @NonNull
    public final LinearLayout viewHour;
    @NonNull
    public final LinearLayout viewMins;
    @NonNull
    public final LinearLayoutCompat viewOfferMytest;
    /**
     * Declared as the support ViewPager, not ViewPager2, so code that drives it must use the
     * androidx.viewpager API.
     */
    @NonNull
    public final ViewPager viewPagerReview;
    @NonNull
    public final LinearLayout viewSeconds;
    @NonNull
    public final LinearLayoutCompat viewTab;
    @NonNull
    public final LinearLayout viewTable;
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot(). It is the
     * same object that was passed to bind, after a cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The parameter order must match the argument list at the end of bind, one for one. Many
     * neighbours share a type, such as the run of TextViews, so swapping two compiles cleanly but
     * points each field at the other view.
     */
    private FragmentTabUpgradeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnBuyWithCoupons,
            @NonNull LinearLayoutCompat cardPre5day,
            @NonNull DiscreteScrollView discreteScrollview,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull ImageView ivCloseSp,
            @NonNull ImageView ivPre,
            @NonNull ImageView ivSpHotline,
            @NonNull ImageView ivSpLine,
            @NonNull ImageView ivSpMail,
            @NonNull ImageView ivSpMes,
            @NonNull ImageView ivSpSnapChat,
            @NonNull ImageView ivSpWhatUp,
            @NonNull ImageView ivSpZalo,
            @NonNull ImageView ivSupport,
            @NonNull LinearLayout layoutTime,
            @NonNull LinearLayout linearParent,
            @NonNull LinearLayout linearPreTrial5Day,
            @NonNull LinearLayout linearSupport,
            @NonNull LinearLayout llSlideNameUser,
            @NonNull LinearLayout llUpgraded,
            @NonNull RelativeLayout relaUserfeedback,
            @NonNull DiscreteScrollView rvCertificate,
            @NonNull RecyclerView rvPremiumPackage,
            @NonNull DiscreteScrollView rvVideoReview,
            @NonNull NestedScrollView scrollView,
            @NonNull LinearLayoutCompat tabMia,
            @NonNull LinearLayoutCompat tabPremium,
            @NonNull TextView tvCancel,
            @NonNull TextView tvCertificateUser,
            @NonNull TextView tvContinueLearning,
            @NonNull TextView tvDay,
            @NonNull TextView tvDesSubscription,
            @NonNull TextView tvExpire,
            @NonNull TextView tvExpired5Days,
            @NonNull TextView tvHour,
            @NonNull TextView tvMin,
            @NonNull TextView tvOfferMytest,
            @NonNull TextView tvReportPayment,
            @NonNull TextView tvRestore,
            @NonNull TextView tvSecond,
            @NonNull TextView tvTextExpired5Days,
            @NonNull TextView tvTrialDay,
            @NonNull TextView tvUpdateAccount,
            @NonNull TextView tvUpgradePackage,
            @NonNull TextView tvUpgraded1,
            @NonNull TextView tvUpgraded2,
            @NonNull TextView tvUpgraded3,
            @NonNull TextView tvUpgraded4,
            @NonNull TextView tvUpgraded5,
            @NonNull TextView tvVideoReview,
            @NonNull TextView txDay,
            @NonNull TextView txHour,
            @NonNull TextView txMin,
            @NonNull TextView txSecond,
            @NonNull TextView txtUserfeedback,
            @NonNull LinearLayout viewDay,
            @NonNull LinearLayout viewHour,
            @NonNull LinearLayout viewMins,
            @NonNull LinearLayoutCompat viewOfferMytest,
            @NonNull ViewPager viewPagerReview,
            @NonNull LinearLayout viewSeconds,
            @NonNull LinearLayoutCompat viewTab,
            @NonNull LinearLayout viewTable) {
        // Plain field stores with no checks or side effects. Their order does not matter, because
        // each value was already checked for null before the constructor is reached.
        this.rootView = rootView;
        this.btnBuyWithCoupons = btnBuyWithCoupons;
        this.cardPre5day = cardPre5day;
        this.discreteScrollview = discreteScrollview;
        this.dotsIndicator = dotsIndicator;
        this.ivCloseSp = ivCloseSp;
        this.ivPre = ivPre;
        this.ivSpHotline = ivSpHotline;
        this.ivSpLine = ivSpLine;
        this.ivSpMail = ivSpMail;
        this.ivSpMes = ivSpMes;
        this.ivSpSnapChat = ivSpSnapChat;
        this.ivSpWhatUp = ivSpWhatUp;
        this.ivSpZalo = ivSpZalo;
        this.ivSupport = ivSupport;
        this.layoutTime = layoutTime;
        this.linearParent = linearParent;
        this.linearPreTrial5Day = linearPreTrial5Day;
        this.linearSupport = linearSupport;
        this.llSlideNameUser = llSlideNameUser;
        this.llUpgraded = llUpgraded;
        this.relaUserfeedback = relaUserfeedback;
        this.rvCertificate = rvCertificate;
        this.rvPremiumPackage = rvPremiumPackage;
        this.rvVideoReview = rvVideoReview;
        this.scrollView = scrollView;
        this.tabMia = tabMia;
        this.tabPremium = tabPremium;
        this.tvCancel = tvCancel;
        this.tvCertificateUser = tvCertificateUser;
        this.tvContinueLearning = tvContinueLearning;
        this.tvDay = tvDay;
        this.tvDesSubscription = tvDesSubscription;
        this.tvExpire = tvExpire;
        this.tvExpired5Days = tvExpired5Days;
        this.tvHour = tvHour;
        this.tvMin = tvMin;
        this.tvOfferMytest = tvOfferMytest;
        this.tvReportPayment = tvReportPayment;
        this.tvRestore = tvRestore;
        this.tvSecond = tvSecond;
        this.tvTextExpired5Days = tvTextExpired5Days;
        this.tvTrialDay = tvTrialDay;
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
        this.viewPagerReview = viewPagerReview;
        this.viewSeconds = viewSeconds;
        this.viewTab = viewTab;
        this.viewTable = viewTable;
    }

    /**
     * Narrows the return type of ViewBinding.getRoot() from View to RelativeLayout. Callers get
     * the root's layout type without casting, and this works only because bind has already checked
     * the root with a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false). With no parent, the inflater has no
     * LayoutParams to build from the root element's layout_ attributes, so the returned root
     * carries none until it is added to a container.
     */
    @NonNull
    public static FragmentTabUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent is used for two separate things. It is passed to the inflater so the root's
     * LayoutParams match the parent's type, and, when attachToParent is true, the root is added to
     * it. A caller passing true must also pass a non-null parent, because parent.addView is called
     * unguarded.
     */
    @NonNull
    public static FragmentTabUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is always false. With true, LayoutInflater.inflate
        // returns the parent rather than the layout root, and bind would then cast and search the
        // wrong view. Attaching by hand below keeps root as the layout root in both cases.
        View root = inflater.inflate(R.layout.fragment_tab_upgrade, parent, false);
        // Only this flag decides attachment, which comes after inflation. By then the root already
        // has LayoutParams generated from the parent, so addView keeps the layout's sizing.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. The lookups search the same subtree whether or not it is now
        // in the parent, and they cannot find views in sibling trees of that parent.
        return bind(root);
    }

    /**
     * Public so a view inflated elsewhere can be wrapped without inflating again. The view must be
     * the root of this layout, a RelativeLayout holding all 63 IDs below it. Otherwise the method
     * throws instead of returning a partial binding.
     */
    @NonNull
    public static FragmentTabUpgradeBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. It is reassigned before each lookup, so after a break it
        // still holds the ID that failed, and the error path uses that value to build its message.
        int id;
        // A labeled block stands in for 63 nested ifs. Any null result breaks out past the return
        // at the end of the block and falls straight to the error path. The block has no other
        // exit apart from that return.
        missingId: {
            id = R.id.btn_buy_with_coupons;
            // findChildViewById is generic, and the compiler inserts a cast to RelativeLayout when
            // its result is stored here. A view with this ID but another type throws a
            // ClassCastException at this line, not the NullPointerException used for absent views.
            RelativeLayout btnBuyWithCoupons = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyWithCoupons == null) {
                break missingId;
            }

            // The lookups run in alphabetical order of resource ID name, so for a layout lacking
            // several IDs the one reported is the first in that order. For example, if both tv_day
            // and tv_hour are absent, the exception names tv_day and tv_hour is never looked up.
            id = R.id.card_pre5day;
            LinearLayoutCompat cardPre5day = ViewBindings.findChildViewById(rootView, id);
            if (cardPre5day == null) {
                break missingId;
            }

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

            id = R.id.iv_close_sp;
            ImageView ivCloseSp = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseSp == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.iv_sp_hotline;
            ImageView ivSpHotline = ViewBindings.findChildViewById(rootView, id);
            if (ivSpHotline == null) {
                break missingId;
            }

            id = R.id.iv_sp_line;
            ImageView ivSpLine = ViewBindings.findChildViewById(rootView, id);
            if (ivSpLine == null) {
                break missingId;
            }

            id = R.id.iv_sp_mail;
            ImageView ivSpMail = ViewBindings.findChildViewById(rootView, id);
            if (ivSpMail == null) {
                break missingId;
            }

            id = R.id.iv_sp_mes;
            ImageView ivSpMes = ViewBindings.findChildViewById(rootView, id);
            if (ivSpMes == null) {
                break missingId;
            }

            id = R.id.iv_sp_snap_chat;
            ImageView ivSpSnapChat = ViewBindings.findChildViewById(rootView, id);
            if (ivSpSnapChat == null) {
                break missingId;
            }

            id = R.id.iv_sp_what_up;
            ImageView ivSpWhatUp = ViewBindings.findChildViewById(rootView, id);
            if (ivSpWhatUp == null) {
                break missingId;
            }

            id = R.id.iv_sp_zalo;
            ImageView ivSpZalo = ViewBindings.findChildViewById(rootView, id);
            if (ivSpZalo == null) {
                break missingId;
            }

            id = R.id.iv_support;
            ImageView ivSupport = ViewBindings.findChildViewById(rootView, id);
            if (ivSupport == null) {
                break missingId;
            }

            id = R.id.layout_time;
            LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutTime == null) {
                break missingId;
            }

            id = R.id.linear_parent;
            LinearLayout linearParent = ViewBindings.findChildViewById(rootView, id);
            if (linearParent == null) {
                break missingId;
            }

            // IDs with digits keep them in the field name, so linear_pre_trial_5_day becomes
            // linearPreTrial5Day. Renaming an ID in the layout changes the R constant here and
            // breaks compilation at this line, not at run time.
            id = R.id.linear_pre_trial_5_day;
            LinearLayout linearPreTrial5Day = ViewBindings.findChildViewById(rootView, id);
            if (linearPreTrial5Day == null) {
                break missingId;
            }

            id = R.id.linear_support;
            LinearLayout linearSupport = ViewBindings.findChildViewById(rootView, id);
            if (linearSupport == null) {
                break missingId;
            }

            id = R.id.ll_slide_name_user;
            LinearLayout llSlideNameUser = ViewBindings.findChildViewById(rootView, id);
            if (llSlideNameUser == null) {
                break missingId;
            }

            id = R.id.ll_upgraded;
            LinearLayout llUpgraded = ViewBindings.findChildViewById(rootView, id);
            if (llUpgraded == null) {
                break missingId;
            }

            id = R.id.rela_userfeedback;
            RelativeLayout relaUserfeedback = ViewBindings.findChildViewById(rootView, id);
            if (relaUserfeedback == null) {
                break missingId;
            }

            // Looked up into a DiscreteScrollView to match its field. If the layout declares this
            // element as a plain RecyclerView, the stored cast fails with a ClassCastException
            // even though the ID exists.
            id = R.id.rv_certificate;
            DiscreteScrollView rvCertificate = ViewBindings.findChildViewById(rootView, id);
            if (rvCertificate == null) {
                break missingId;
            }

            id = R.id.rv_premium_package;
            // Unlike the two rv_ lookups on either side, this one expects a plain RecyclerView, so
            // any RecyclerView subclass in the layout also satisfies the cast.
            RecyclerView rvPremiumPackage = ViewBindings.findChildViewById(rootView, id);
            if (rvPremiumPackage == null) {
                break missingId;
            }

            id = R.id.rv_video_review;
            DiscreteScrollView rvVideoReview = ViewBindings.findChildViewById(rootView, id);
            if (rvVideoReview == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // The lookup covers views under rootView at any depth, not only direct children, so
            // scroll_view may wrap many of the views looked up later without changing this code.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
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

            id = R.id.tv_certificate_user;
            TextView tvCertificateUser = ViewBindings.findChildViewById(rootView, id);
            if (tvCertificateUser == null) {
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

            id = R.id.tv_expired_5_days;
            TextView tvExpired5Days = ViewBindings.findChildViewById(rootView, id);
            if (tvExpired5Days == null) {
                break missingId;
            }

            id = R.id.tv_hour;
            TextView tvHour = ViewBindings.findChildViewById(rootView, id);
            if (tvHour == null) {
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

            id = R.id.tv_text_expired_5_days;
            TextView tvTextExpired5Days = ViewBindings.findChildViewById(rootView, id);
            if (tvTextExpired5Days == null) {
                break missingId;
            }

            id = R.id.tv_trial_day;
            TextView tvTrialDay = ViewBindings.findChildViewById(rootView, id);
            if (tvTrialDay == null) {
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

            // tv_upgrade_package sorts before tv_upgraded_1 because the underscore comes before
            // the letter d in character order. That is why these five numbered views follow it in
            // the sequence.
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

            id = R.id.view_pager_review;
            // Finding the pager only gives access to it; nothing here sets an adapter. Until a
            // caller sets one, the pager has no pages to show.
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

            // Last of the 63 checks. Reaching past this null test means every local is non-null,
            // which is what lets the constructor call below pass them all as @NonNull.
            id = R.id.view_table;
            LinearLayout viewTable = ViewBindings.findChildViewById(rootView, id);
            if (viewTable == null) {
                break missingId;
            }

            // The cast of rootView to RelativeLayout comes only after all lookups pass, so a root
            // of another type that also lacks an ID reports the missing ID first. With every ID
            // present, such a root fails here with a ClassCastException.
            return new FragmentTabUpgradeBinding((RelativeLayout) rootView, btnBuyWithCoupons,
                    cardPre5day, discreteScrollview, dotsIndicator, ivCloseSp, ivPre, ivSpHotline,
                    ivSpLine, ivSpMail, ivSpMes, ivSpSnapChat, ivSpWhatUp, ivSpZalo, ivSupport,
                    layoutTime, linearParent, linearPreTrial5Day, linearSupport, llSlideNameUser,
                    llUpgraded, relaUserfeedback, rvCertificate, rvPremiumPackage, rvVideoReview,
                    scrollView, tabMia, tabPremium, tvCancel, tvCertificateUser,
                    tvContinueLearning, tvDay, tvDesSubscription, tvExpire, tvExpired5Days, tvHour,
                    tvMin, tvOfferMytest, tvReportPayment, tvRestore, tvSecond, tvTextExpired5Days,
                    tvTrialDay, tvUpdateAccount, tvUpgradePackage, tvUpgraded1, tvUpgraded2,
                    tvUpgraded3, tvUpgraded4, tvUpgraded5, tvVideoReview, txDay, txHour, txMin,
                    txSecond, txtUserfeedback, viewDay, viewHour, viewMins, viewOfferMytest,
                    viewPagerReview, viewSeconds, viewTab, viewTable);
        }
        // Reached only by a break, with id holding the first ID not found. getResourceName returns
        // the full package:type/entry form, so a missing tv_day becomes
        // com.belmevex.migiihsk:id/tv_day.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so no caller is forced to catch it, and an inflated
        // layout lacking an ID fails at bind time with that ID in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
