/*
 * Builds the premium upgrade tab: a review carousel, a list of purchasable packages with any
 * current sale prices, and a countdown for a running sale. onViewCreated reads the stored profile
 * and preference flags and decides between showing the package list with the coupon button or the
 * block for a plan the user already owns. It then calls setupViewPagerReview and
 * setupPremiumPackage in that order; the second creates premiumPackageAdapter, which
 * setSalePremium and the click handlers both use. setSalePremium writes timeRemain, which
 * setTimeSale counts down once per second through a Handler. Two repeating loops share fragment
 * state: the carousel's CountDownTimer and that Handler.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogUpgradePremiumBsBinding
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.upgrade.PremiumPackageAdapter
import com.belmevex.migiihsk.view.adapter.upgrade.UpgradeReviewPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * Fragment for one tab of the upgrade dialog. Its clicks are reported outward only through the two
 * callbacks that newInstance stores.
 */
class TabBsPremiumFragment : BaseFragment() {

    companion object {
        /**
         * Puts the callbacks straight into fields, not into the arguments Bundle, which stays
         * empty. A fragment that the system recreates from saved state therefore has both
         * callbacks null, and its purchase and tab clicks do nothing.
         */
        @JvmStatic
        fun newInstance(
            itemPremiumClick: StringDoubleCallback?,
            tabClick: IntegerCallback?
        ): TabBsPremiumFragment {
            val fragment = TabBsPremiumFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.itemPremiumClick = itemPremiumClick
            fragment.tabClick = tabClick
            return fragment
        }
    }

    /**
     * Receives the JSON of the full package list plus a price-type key such as "12-pre" when the
     * coupon button is pressed. It is also handed to PremiumPackageAdapter.
     */
    internal var itemPremiumClick: StringDoubleCallback? = null
    /**
     * Called with 1 when the tabMia view is tapped.
     */
    internal var tabClick: IntegerCallback? = null
    /**
     * Kept across onDestroyView and onCreateView, so later views reuse the same inflated layout
     * instead of inflating a new one.
     */
    private var binding: DialogUpgradePremiumBsBinding? = null
    internal lateinit var premiumPackageAdapter: PremiumPackageAdapter
    /**
     * Rebuilt on each setupPremiumPackage call. The adapter receives this same list object, and
     * the local-sale branch of setSalePremium edits the sale value of its items.
     */
    private var premiumPackageList: MutableList<PremiumPackageObject>? = null
    /**
     * Index of the carousel page, read from the pager each time the auto-advance timer fires.
     */
    private var currentPagerReview: Int = 0
    /**
     * Auto-advance timer for the carousel. It is cancelled on touch-down and in onDestroyView, and
     * restarted on touch-up.
     */
    private var timer: CountDownTimer? = null
    /**
     * Created lazily on the first countdown tick and reused for every later one-second post.
     */
    private var handlerCountTime: Handler? = null
    /**
     * Seconds left in the sale countdown. setSalePremium sets it, and setTimeSale lowers it by one
     * on each tick; it stays 0 when no sale applies.
     */
    private var timeRemain: Int = 0
    /**
     * Set from the first premium extra whose product id qualifies, in onViewCreated. isUpgradeMia
     * keeps the plan-owned layout visible even when preferenceHelper.isPremium is false.
     */
    private var isUpgradeMia = false
    private var miaTotal = 0
    private var productId: String = ""
    /**
     * Expiry time in epoch milliseconds of that extra. The fallback branch of the owned-plan
     * layout compares it with System.currentTimeMillis().
     */
    private var timeExpired: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the kept binding is reused, its root may still be attached to the container of an
        // earlier view. It is detached first, because Android throws IllegalStateException when a
        // view that already has a parent is added again.
        if (binding == null) {
            binding = DialogUpgradePremiumBsBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * Order matters here. The profile scan must finish before the visibility branch reads
     * isUpgradeMia and timeExpired, and setupPremiumPackage must run before any click can reach
     * the lateinit premiumPackageAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Profile JSON is read only when statusSignIn is positive. Malformed JSON becomes null, so
        // the fields keep their defaults instead of crashing the view.
        if (preferenceHelper.statusSignIn > 0) {
            val userProfile = try {
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // No break in this loop, so if several extras qualify, the last one's values win.
            userProfile?.premiumsExtra?.let {
                for (premiumExtra in it) {
                    // A qualifying product id contains "migii_hsk_mia" and is not exactly
                    // "migii_hsk_mia_token". For example, "migii_hsk_mia_pro" qualifies, while the
                    // token id and null or empty ids are skipped.
                    if (!premiumExtra.productId.isNullOrEmpty() && premiumExtra.productId != "migii_hsk_mia_token" && premiumExtra.productId!!.contains(
                            "migii_hsk_mia"
                        )
                    ) {
                        isUpgradeMia = true
                        miaTotal = premiumExtra.miaTotal ?: 0
                        productId = premiumExtra.productId ?: ""
                        timeExpired = premiumExtra.timeExpired ?: 0L
                    }
                }
            }
        } else {
            // Signed-out users get these reset explicitly, because the fragment object and its
            // fields can outlive an earlier view.
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0
        }

        // The same six views get the dark or the light rounded background, chosen by the
        // night-mode preference.
        if (preferenceHelper.isNightMode) {
            binding!!.llUpgraded.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewDay.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewHour.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewMins.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewSeconds.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewPagerReview.setBackgroundResource(R.drawable.bg_black_child_radius_16)
        } else {
            binding!!.llUpgraded.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewDay.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewHour.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewMins.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewSeconds.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewPagerReview.setBackgroundResource(R.drawable.bg_white_radius_16)
        }

        // The carousel is built first and the package list second. setupPremiumPackage also starts
        // the sale countdown.
        setupViewPagerReview()
        setupPremiumPackage()

        // Only a user with no premium flag and no qualifying extra sees the purchase list and
        // coupon button; every other user gets the owned-plan block.
        if (!preferenceHelper.isPremium && !isUpgradeMia) {
            binding!!.tvCancel.visibility = View.GONE
            binding!!.rvPremiumPackage.visibility = View.VISIBLE
            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
            binding!!.llUpgraded.visibility = View.GONE
        } else {
            // typePremium is matched with contains, and lifetime is tested first, so a value
            // holding several ids is shown as the first match in the order lifetime, 12 months, 3
            // months, custom.
            if (preferenceHelper.typePremium.contains("migii_hsk_lifetime_auto")) {
                binding!!.tvUpgradePackage.text = getString(R.string.life_time)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.rvPremiumPackage.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                binding!!.tvExpire.visibility = View.GONE
            } else if (preferenceHelper.typePremium.contains("migii_hsk_12months_auto")) {
                binding!!.tvUpgradePackage.text = getString(R.string.year_1)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.rvPremiumPackage.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                // The expiry text is shown only when a positive purchase expiry is stored for that
                // id; a value of 0 hides the line.
                if (preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto") > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    val time = preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto")
                    binding!!.tvExpire.text =
                        globalHelper.getTextExpires(getString(R.string.expires_on), time)
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            } else if (preferenceHelper.typePremium.contains("migii_hsk_3months_auto")) {
                binding!!.tvUpgradePackage.text = getString(R.string.months_3)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.rvPremiumPackage.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                if (preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto") > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    val time = preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto")
                    binding!!.tvExpire.text =
                        globalHelper.getTextExpires(getString(R.string.expires_on), time)
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            } else if (preferenceHelper.typePremium.contains("sku_custom")) {
                binding!!.tvUpgradePackage.text = getString(R.string.premium)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.rvPremiumPackage.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                if (preferenceHelper.getPurchasedTimeExpired("sku_custom") > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    val time = preferenceHelper.getPurchasedTimeExpired("sku_custom")
                    binding!!.tvExpire.text =
                        globalHelper.getTextExpires(getString(R.string.expires_on), time)
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            } else {
                // Fallback for premium that matches none of the known ids, including the
                // qualifying extra from the profile. Its expiry comes from timeExpired rather than
                // from preferences.
                binding!!.tvUpgradePackage.text = getString(R.string.premium)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.rvPremiumPackage.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                if (timeExpired > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    binding!!.tvExpire.text =
                        globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                    // Still valid but close to expiry: the purchase list and coupon button
                    // reappear next to the owned block. For example, 172,800,000 ms left (two
                    // days) passes the check below.
                    if (timeExpired > System.currentTimeMillis()) {
                        // within 3 days of expiry
                        if (timeExpired - System.currentTimeMillis() <= 259200000L) {
                            binding!!.rvPremiumPackage.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    } else if (System.currentTimeMillis() > timeExpired) {
                        binding!!.llUpgraded.visibility = View.GONE
                        binding!!.tvCancel.visibility = View.GONE
                        binding!!.rvPremiumPackage.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            }
        }

        // After the press animation, reports the selected package. The price-type key is chosen
        // with contains, so an id such as "migii_hsk_12months_auto_sale50" still maps to "12-pre".
        binding!!.btnBuyWithCoupons.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    var type = ""
                    // Only the first selected package is handled, because of the break below. If
                    // none is selected, the callback is not called; an id matching none of the
                    // three cases sends an empty type.
                    for (premiumPackageObject in premiumPackageAdapter.getPremiumList()) {
                        if (premiumPackageObject != null && premiumPackageObject.isSelect) {
                            if (premiumPackageObject.skuId.contains("migii_hsk_lifetime_auto")) {
                                type = "24-pre"
                            } else if (premiumPackageObject.skuId.contains("migii_hsk_12months_auto")) {
                                type = "12-pre"
                            } else if (premiumPackageObject.skuId.contains("migii_hsk_3months_auto")) {
                                type = "3-pre"
                            }
                            // The whole package list is sent as JSON, not only the selected item,
                            // so the receiver sees every entry's current sale data.
                            val skuDis = Gson().toJson(premiumPackageAdapter.getPremiumList())
                            itemPremiumClick?.execute(skuDis, type)
                            break
                        }
                    }
                }
            }, 0.96f)
        }

        binding!!.btnBuyWithCoupons.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    var type = ""
                    for (premiumPackageObject in premiumPackageAdapter.getPremiumList()) {
                        if (premiumPackageObject != null && premiumPackageObject.isSelect) {
                            if (premiumPackageObject.skuId.contains("migii_hsk_lifetime_auto")) {
                                type = "24-pre"
                            } else if (premiumPackageObject.skuId.contains("migii_hsk_12months_auto")) {
                                type = "12-pre"
                            } else if (premiumPackageObject.skuId.contains("migii_hsk_3months_auto")) {
                                type = "3-pre"
                            }
                            val skuDis = Gson().toJson(premiumPackageAdapter.getPremiumList())
                            itemPremiumClick?.execute(skuDis, type)
                            break
                        }
                    }
                }
            }, 0.96f)
        }

        // Plays only the press animation; this tab is the one already shown.
        binding!!.tabPremium.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                }
            }, 0.96f)
        }

        // Hands tab index 1 to the host through tabClick.
        binding!!.tabMia.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    tabClick?.execute(1)
                }
            }, 0.96f)
        }
    }

    /**
     * Fills the review carousel with the valid in-house banners first, then four fixed slides.
     * Finally it attaches the adapter and starts auto-scrolling.
     */
    private fun setupViewPagerReview() {
        // getString and childFragmentManager need an attached fragment, so the method does nothing
        // while detached.
        if (!isAdded) return
        val reviewShowList = ArrayList<UpgradeReviewFragment>()

        //priority ads in-house
        if (preferenceHelper.dataAdsInHouse.isNotEmpty()) {
            // An empty stored string skips parsing. Malformed JSON, or a missing ads or
            // top4AdsObject node, yields null, and then no banner slides are added.
            val banners = try {
                Gson().fromJson(
                    preferenceHelper.dataAdsInHouse,
                    DataAdsInHouse::class.java
                )?.ads?.top4AdsObject
            } catch (e: JsonSyntaxException) {
                null
            }
            if (!banners.isNullOrEmpty()) {
                for (banner in banners) {
                    // A banner becomes a slide only when image, title and description are all
                    // non-empty; banners missing any one of them are dropped silently.
                    if (!banner.image.isNullOrEmpty() && !banner.title.isNullOrEmpty() && !banner.description.isNullOrEmpty()) {
                        reviewShowList.add(
                            UpgradeReviewFragment.newInstance(
                                banner.image!!,
                                banner.title!!,
                                banner.description!!
                            )
                        )
                    }
                }
            }
        }

        // The four built-in slides are always added after any banners, so with two valid banners
        // the carousel has six pages.
        reviewShowList.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_unlock",
                getString(R.string.upgrade_review_title_1),
                getString(R.string.upgrade_review_content_1)
            )
        )
        reviewShowList.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_offline",
                getString(R.string.upgrade_review_title_4),
                getString(R.string.upgrade_review_content_4)
            )
        )
        reviewShowList.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_no_ads",
                getString(R.string.upgrade_review_title_3),
                getString(R.string.upgrade_review_content_3)
            )
        )
        reviewShowList.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_theory",
                getString(R.string.upgrade_review_title_2),
                getString(R.string.upgrade_review_content_2)
            )
        )

        // Uses childFragmentManager because the slides are fragments nested inside this one.
        val adapter = UpgradeReviewPagerAdapter(childFragmentManager, reviewShowList)
        binding!!.viewPagerReview.setAdapter(adapter)
        setupEventViewPagerReview()
    }

    /**
     * Starts the auto-advance timer, pauses it while the user touches the pager, and links the
     * dots indicator to the pager.
     */
    private fun setupEventViewPagerReview() {
        setupAutoPagerReview()

        // Touch-down cancels the running countdown and touch-up starts it again from the full
        // three seconds, so a page is not switched while the finger is on it.
        binding!!.viewPagerReview.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    timer?.cancel()
                }
                MotionEvent.ACTION_UP -> {
                    timer?.start()
                }
            }
            // Returning false leaves the event unconsumed, so the pager still handles the swipe
            // itself.
            return@setOnTouchListener false
        }

        // Attached after the adapter is set in setupViewPagerReview, so the indicator can read the
        // page count.
        binding!!.dotsIndicator.setViewPager(binding!!.viewPagerReview)
    }

    /**
     * Creates a three-second timer that moves the carousel one page forward when it finishes and
     * then restarts itself. The result is an endless cycle that only cancel stops.
     */
    private fun setupAutoPagerReview() {
        // The one-second tick interval is not used; onTick is empty and only onFinish acts.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                currentPagerReview = binding!!.viewPagerReview.currentItem
                // The index wraps to 0 once it reaches 4, so the carousel cycles through pages 0
                // to 3 whatever the adapter's page count. For example, from page 3 the next value
                // 4 becomes 0.
                currentPagerReview++
                if (currentPagerReview == 4) {
                    currentPagerReview = 0
                }
                // Page changes that throw OutOfMemoryError or IllegalStateException are logged,
                // and the loop continues.
                try {
                    binding!!.viewPagerReview.setCurrentItem(currentPagerReview, true)
                } catch (err: OutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError")
                } catch (err: IllegalStateException) {
                    Log.e("error", "IllegalStateException")
                }
                // Restarting from inside onFinish keeps the cycle going; the same timer object is
                // reused.
                timer!!.start()
            }
        }.start()
    }

    /**
     * Stops the carousel loop before the view goes away. The binding itself is kept for reuse.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    /**
     * Builds three packages with prices from preferences, each keyed by a price-type string
     * ("24-pre", "12-pre", "3-pre"). It then creates the adapter, attaches it to the list, applies
     * any sale, and starts the countdown.
     */
    private fun setupPremiumPackage() {
        val currencyPremium = preferenceHelper.currencyPremium
        premiumPackageList = ArrayList()
        // When configIapPremium is 0, lifetime is listed first and gets the true trailing flag.
        // Any other value puts 12 months first with that flag. In both cases the 3-month package
        // is last and exactly one entry gets true.
        if (preferenceHelper.configIapPremium == 0) {
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_lifetime_auto",
                    getString(R.string.life_time),
                    preferenceHelper.getPricePremium("24-pre"),
                    globalHelper.percentCalculateVoucher24,
                    preferenceHelper.getPricePremiumOrigin("24-pre"),
                    currencyPremium,
                    true
                )
            )
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_12months_auto",
                    getString(R.string.year_1),
                    preferenceHelper.getPricePremium("12-pre"),
                    globalHelper.percentCalculateVoucher12,
                    preferenceHelper.getPricePremiumOrigin("12-pre"),
                    currencyPremium,
                    false
                )
            )
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_3months_auto",
                    getString(R.string.months_3),
                    preferenceHelper.getPricePremium("3-pre"),
                    globalHelper.percentCalculateVoucher3,
                    preferenceHelper.getPricePremiumOrigin("3-pre"),
                    currencyPremium,
                    false
                )
            )
        } else {
            // Alternate order: 12 months, lifetime, then 3 months.
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_12months_auto",
                    getString(R.string.year_1),
                    preferenceHelper.getPricePremium("12-pre"),
                    globalHelper.percentCalculateVoucher12,
                    preferenceHelper.getPricePremiumOrigin("12-pre"),
                    currencyPremium,
                    true
                )
            )
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_lifetime_auto",
                    getString(R.string.life_time),
                    preferenceHelper.getPricePremium("24-pre"),
                    globalHelper.percentCalculateVoucher24,
                    preferenceHelper.getPricePremiumOrigin("24-pre"),
                    currencyPremium,
                    false
                )
            )
            premiumPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_3months_auto",
                    getString(R.string.months_3),
                    preferenceHelper.getPricePremium("3-pre"),
                    globalHelper.percentCalculateVoucher3,
                    preferenceHelper.getPricePremiumOrigin("3-pre"),
                    currencyPremium,
                    false
                )
            )
        }
        // Assigned here, before setSalePremium runs, because the sale code calls setNewData and
        // setNewDataSkuCoupons on this adapter.
        premiumPackageAdapter = PremiumPackageAdapter(
            requireContext(),
            premiumPackageList!!, itemPremiumClick, globalHelper, preferenceHelper, false
        )
        // Vertical linear list with smooth scrollbar sizing turned off.
        binding!!.rvPremiumPackage.let {
            val mLinearLayoutManager = LinearLayoutManager(requireContext())
            mLinearLayoutManager.isSmoothScrollbarEnabled = false
            it.layoutManager = mLinearLayoutManager
            it.adapter = premiumPackageAdapter
        }

        // setSalePremium computes timeRemain and setTimeSale then displays it, so these two calls
        // must stay in this order.
        setSalePremium()
        setTimeSale()
    }

    /**
     * Applies sale prices to the packages from the in-house ads JSON and the per-package sale
     * price lists stored in preferences. It also sets the offer badge and sets timeRemain for the
     * countdown.
     */
    private fun setSalePremium() {
        // Parses the same preference as the carousel. An empty string or malformed JSON gives null
        // banners and falls through to the local-sale branch at the end.
        val banners = try {
            Gson().fromJson(
                preferenceHelper.dataAdsInHouse,
                DataAdsInHouse::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        // A non-empty saleAndroid list selects the server-sale path; otherwise only the local sale
        // from checkSaleLocal can apply.
        val adsSale = banners?.ads?.saleAndroid
        if (!adsSale.isNullOrEmpty()) {
            val timeEnd = banners?.ads?.endAndroid ?: 0L
            val timeServer = banners?.ads?.timeServer ?: 0L

            // Starts as the local-sale state. The block below may change it, and it later decides
            // whether timeRemain comes from the local 24-hour window or from the server end time.
            var isChangePriceLocal =
                preferenceHelper.checkSaleLocal()

            // Missing endAndroid or timeServer values become 0 before getTimeSale is called.
            // Values of zero or less mean the server sale is not running.
            val timeSale = globalHelper.getTimeSale(timeEnd, timeServer)
            // With the server sale over and a local sale active, the lifetime and 12-month entries
            // get a percent of 60 or 70 written into the parsed ads objects. The flag stays true
            // only if at least one such entry exists.
            if (timeSale.toInt() <= 0) {
                if (adsSale.isNotEmpty() && isChangePriceLocal) {
                    isChangePriceLocal = false
                    // These percent strings are written into the objects that the loop below
                    // reads, so the local 60 or 70 overrides the server value for those two
                    // packages.
                    for (sale in adsSale) {
                        if (sale.premium == "preforevermonths" || sale.premium == "pre12months") {
                            if (preferenceHelper.isSale60FirstInstallApp) {
                                sale.percent = "60"
                            } else {
                                sale.percent = "70"
                            }
                            isChangePriceLocal = true
                        }
                    }
                } else {
                    // With the server sale over but no local sale active, the flag is set true
                    // anyway, so the countdown uses the local 24-hour window.
                    isChangePriceLocal = true
                }
            }

            if (adsSale.isNotEmpty()) {
                var percentSale = 0
                var msgTermSale = ""
                // Gson needs a TypeToken to rebuild a generic List<SalePercentObject>, since a
                // plain class literal loses the element type.
                val salePremiumListType =
                    object : TypeToken<List<SalePercentObject>>() {}.type
                for (sale in adsSale) {
                    // Missing or non-numeric percents count as 0, and anything below 1 is skipped,
                    // so "abc" or null changes nothing.
                    val percent = sale.percent?.toIntOrNull() ?: 0
                    //check percent
                    if (percent >= 1) {
                        //check sku sale
                        when (sale.premium) {
                            "preforevermonths" -> {
                                // The sale is skipped for a user who is premium and whose
                                // typePremium already contains this package's id. Users without
                                // premium, or with another plan, still see it.
                                if (!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains("migii_hsk_lifetime_auto")) {
                                    // Stored JSON list of price entries for this package at
                                    // different percents. If it is empty or malformed, this sale
                                    // entry is ignored.
                                    if (preferenceHelper.getPricePremiumSale("24-pre").isNotEmpty()) {
                                        val priceSale =
                                            try {
                                                Gson().fromJson<List<SalePercentObject>>(
                                                    preferenceHelper.getPricePremiumSale("24-pre"),
                                                    salePremiumListType
                                                )
                                            } catch (e: JsonSyntaxException) {
                                                null
                                            }
                                        priceSale?.let {
                                            for (itemPriceSale in it) {
                                                // When the sale percent is above the package's
                                                // voucher percent, an entry with exactly that
                                                // percent is required. Otherwise the branch below
                                                // uses the entry at the percent rounded down to a
                                                // multiple of ten. For example, 67 rounds down to
                                                // 60.
                                                if (percent > GlobalHelper().percentCalculateVoucher24) {
                                                    if (itemPriceSale.percent == percent) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        // The pattern has no format specifiers, so the
                                                        // trailing argument is ignored and the result is the
                                                        // base id plus "_sale" plus the percent. A percent
                                                        // of 67 gives "migii_hsk_lifetime_auto_sale67".
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_lifetime_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        var skuSaleCoupon: PremiumPackageObject.SkuAdsInHouse? =
                                                            null
                                                        var itemCoupon: SalePercentObject? = null
                                                        // Looks up the entry at the rounded-down percent.
                                                        // When the exact-percent entry lists a higher
                                                        // original price than that entry, a coupon SKU
                                                        // carrying the lower original price is built. For
                                                        // example, with a 67 entry at origin 100 and a 60
                                                        // entry at origin 80, the coupon gets 80.
                                                        for (itemCheck in it) {
                                                            if (itemCheck.percent == (percent / 10 * 10)) {
                                                                itemCoupon = itemCheck
                                                                val priceOriginReal =
                                                                    itemCheck.priceOrigin
                                                                // Coupon data is attached only when the
                                                                // exact-percent original price is strictly greater;
                                                                // equal or lower prices fall back to plain
                                                                // setNewData.
                                                                if (priceOrigin > priceOriginReal) {
                                                                    val skuCoupon =
                                                                        String.format(
                                                                            Locale.ENGLISH,
                                                                            "migii_hsk_lifetime_auto" + "_sale" + percent,
                                                                            percent
                                                                        )
                                                                    skuSaleCoupon =
                                                                        PremiumPackageObject.SkuAdsInHouse(
                                                                            skuCoupon,
                                                                            priceOriginReal
                                                                        )
                                                                }
                                                                break
                                                            }
                                                        }
                                                        // no entry at the rounded-down percent: skip this one
                                                        if (itemCoupon == null) continue
                                                        // The coupon variant gives the adapter both the sale
                                                        // SKU and the coupon SKU; otherwise only the sale
                                                        // SKU and its prices are sent.
                                                        if (skuSaleCoupon != null) {
                                                            premiumPackageAdapter.setNewDataSkuCoupons(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin,
                                                                skuSaleCoupon
                                                            )
                                                            percentSale = itemPriceSale.percent
                                                        } else {
                                                            premiumPackageAdapter.setNewData(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin
                                                            )
                                                            if (percentSale < 24) {
                                                                percentSale = 24
                                                            }
                                                        }
                                                        // Only the lifetime branch sets the badge text, to
                                                        // the rounded-down entry's percent followed by "%".
                                                        // For example, a 67 sale found at 60 shows "60%".
                                                        msgTermSale = itemCoupon.percent.toString() + "%"
                                                    }
                                                } else {
                                                    // The first entry at the rounded-down percent is
                                                    // used, and the break stops the scan. With a sale of
                                                    // 45 and entries at 30, 40 and 50, the 40 entry is
                                                    // sent to setNewData, while the sale percent passed
                                                    // along stays 45.
                                                    if (itemPriceSale.percent == (percent / 10 * 10)) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_lifetime_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        premiumPackageAdapter.setNewData(
                                                            skuSale,
                                                            price,
                                                            percent,
                                                            priceOrigin
                                                        )
                                                        if (percentSale < 24 && itemPriceSale.percent != 0) {
                                                            percentSale = 24
                                                        }
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            "pre12months" -> {
                                // Same matching rules as the lifetime branch, applied to the
                                // 12-month package and its "12-pre" price list, except that the
                                // badge text is not set here.
                                if (!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains("migii_hsk_12months_auto")) {
                                    if (preferenceHelper.getPricePremiumSale("12-pre").isNotEmpty()) {
                                        val priceSale =
                                            try {
                                                Gson().fromJson<List<SalePercentObject>>(
                                                    preferenceHelper.getPricePremiumSale("12-pre"),
                                                    salePremiumListType
                                                )
                                            } catch (e: JsonSyntaxException) {
                                                null
                                            }
                                        priceSale?.let {
                                            for (itemPriceSale in it) {
                                                if (percent > GlobalHelper().percentCalculateVoucher12) {
                                                    if (itemPriceSale.percent == percent) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_12months_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        var skuSaleCoupon: PremiumPackageObject.SkuAdsInHouse? =
                                                            null
                                                        var itemCoupon: SalePercentObject? = null
                                                        for (itemCheck in it) {
                                                            if (itemCheck.percent == (percent / 10 * 10)) {
                                                                itemCoupon = itemCheck
                                                                val priceOriginReal =
                                                                    itemCheck.priceOrigin
                                                                if (priceOrigin > priceOriginReal) {
                                                                    val skuCoupon =
                                                                        String.format(
                                                                            Locale.ENGLISH,
                                                                            "migii_hsk_12months_auto" + "_sale" + percent,
                                                                            percent
                                                                        )
                                                                    skuSaleCoupon =
                                                                        PremiumPackageObject.SkuAdsInHouse(
                                                                            skuCoupon,
                                                                            priceOriginReal
                                                                        )
                                                                }
                                                                break
                                                            }
                                                        }
                                                        // no entry at the rounded-down percent: skip this one
                                                        if (itemCoupon == null) continue
                                                        if (skuSaleCoupon != null) {
                                                            premiumPackageAdapter.setNewDataSkuCoupons(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin,
                                                                skuSaleCoupon
                                                            )
                                                            percentSale = itemPriceSale.percent
                                                        } else {
                                                            premiumPackageAdapter.setNewData(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin
                                                            )
                                                            if (percentSale < 12) {
                                                                percentSale = 12
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (itemPriceSale.percent == (percent / 10 * 10)) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_12months_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        premiumPackageAdapter.setNewData(
                                                            skuSale,
                                                            price,
                                                            percent,
                                                            priceOrigin
                                                        )
                                                        if (percentSale < 12 && itemPriceSale.percent != 0) {
                                                            percentSale = 12
                                                        }
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            "pre3months" -> {
                                // Same matching rules again for the 3-month package and its
                                // "3-pre" price list; this branch also leaves the badge text
                                // unchanged.
                                if (!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains("migii_hsk_3months_auto")) {
                                    if (preferenceHelper.getPricePremiumSale("3-pre").isNotEmpty()) {
                                        val priceSale =
                                            try {
                                                Gson().fromJson<List<SalePercentObject>>(
                                                    preferenceHelper.getPricePremiumSale("3-pre"),
                                                    salePremiumListType
                                                )
                                            } catch (e: JsonSyntaxException) {
                                                null
                                            }
                                        priceSale?.let {
                                            for (itemPriceSale in it) {
                                                if (percent > GlobalHelper().percentCalculateVoucher3) {
                                                    if (itemPriceSale.percent == percent) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_3months_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        var skuSaleCoupon: PremiumPackageObject.SkuAdsInHouse? =
                                                            null
                                                        var itemCoupon: SalePercentObject? = null
                                                        for (itemCheck in it) {
                                                            if (itemCheck.percent == (percent / 10 * 10)) {
                                                                itemCoupon = itemCheck
                                                                val priceOriginReal =
                                                                    itemCheck.priceOrigin
                                                                if (priceOrigin > priceOriginReal) {
                                                                    val skuCoupon =
                                                                        String.format(
                                                                            Locale.ENGLISH,
                                                                            "migii_hsk_3months_auto" + "_sale" + percent,
                                                                            percent
                                                                        )
                                                                    skuSaleCoupon =
                                                                        PremiumPackageObject.SkuAdsInHouse(
                                                                            skuCoupon,
                                                                            priceOriginReal
                                                                        )
                                                                }
                                                                break
                                                            }
                                                        }
                                                        // no entry at the rounded-down percent: skip this one
                                                        if (itemCoupon == null) continue
                                                        if (skuSaleCoupon != null) {
                                                            premiumPackageAdapter.setNewDataSkuCoupons(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin,
                                                                skuSaleCoupon
                                                            )
                                                            percentSale = itemPriceSale.percent
                                                        } else {
                                                            premiumPackageAdapter.setNewData(
                                                                skuSale,
                                                                price,
                                                                percent,
                                                                priceOrigin
                                                            )
                                                            if (percentSale < 3) {
                                                                percentSale = 3
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (itemPriceSale.percent == (percent / 10 * 10)) {
                                                        val price = itemPriceSale.price
                                                        val priceOrigin =
                                                            itemPriceSale.priceOrigin
                                                        val skuSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_3months_auto" + "_sale" + itemPriceSale.percent,
                                                            itemPriceSale.percent
                                                        )
                                                        premiumPackageAdapter.setNewData(
                                                            skuSale,
                                                            price,
                                                            percent,
                                                            priceOrigin
                                                        )
                                                        if (percentSale < 3 && itemPriceSale.percent != 0) {
                                                            percentSale = 3
                                                        }
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // The badge is shown only when the lifetime branch found a rounded-down entry, and
                // hidden otherwise.
                if (msgTermSale.isNotEmpty()) {
                    binding!!.viewOfferMytest.visibility = View.VISIBLE
                    binding!!.tvOfferMytest.text = msgTermSale
                } else {
                    binding!!.viewOfferMytest.visibility = View.GONE
                }

                // Local mode counts down from 86,400 seconds (24 hours) since the stored push
                // timestamp. For example, one hour elapsed leaves 82,800, and a timestamp more
                // than a day old gives a negative value, so no countdown appears.
                if (isChangePriceLocal) {
                    timeRemain =
                        24 * 60 * 60 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
                } else {
                    // The server end time is used only when both endAndroid and timeServer are
                    // present and non-zero; otherwise timeRemain keeps its previous value.
                    if (banners?.ads?.endAndroid != null && banners.ads?.endAndroid != 0L && banners.ads?.timeServer != null && banners.ads?.timeServer != 0L) {
                        timeRemain =
                            globalHelper.getTimeSale(
                                banners.ads?.endAndroid ?: 0,
                                banners.ads?.timeServer ?: 0
                            )
                                .toInt()
                    }
                }
            } else if (isChangePriceLocal) {
                timeRemain =
                    24 * 60 * 60 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
            }
        } else if (preferenceHelper.checkSaleLocal()) {
            premiumPackageList?.let {
                for (premiumPackageObject in it) {
                    when (premiumPackageObject.skuId) {
                        "migii_hsk_lifetime_auto" -> {
                            if (preferenceHelper.isSale60FirstInstallApp) {
                                premiumPackageObject.sale = 60
                            } else {
                                premiumPackageObject.sale = 70
                            }
                        }
                        "migii_hsk_12months_auto" -> {
                            if (preferenceHelper.isSale60FirstInstallApp) {
                                premiumPackageObject.sale = 60
                            } else {
                                premiumPackageObject.sale = 70
                            }
                        }
                    }
                }
            }
            // Same 24-hour window from the push timestamp as above.
            timeRemain =
                24 * 60 * 60 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
        }
    }

    /**
     * Shows one second less of timeRemain as days, hours, minutes and seconds. It then reposts
     * itself one second later while time remains and the user is not premium, so each call is one
     * tick of the countdown.
     */
    private fun setTimeSale() {
        // Stops the loop once the fragment is detached, because the later getString calls need a
        // context.
        if (!isAdded) return
        binding!!.let {
            timeRemain.let { timeRemain ->
                if (timeRemain > 0) {
                    // When timeRemain is 0 or negative on entry, nothing runs: the countdown is
                    // not shown and no tick is scheduled, and layoutTime keeps its current
                    // visibility.
                    this.timeRemain = timeRemain - 1
                    it.layoutTime.visibility = View.VISIBLE
                    // Breaks the seconds into units. For example, 90,060 gives 0 seconds, then
                    // 1,501 minutes, which is 1 minute and 25 hours, which is 1 hour and 1 day.
                    var time = this.timeRemain
                    val seconds = ((time % 60))
                    time -= seconds
                    time /= 60
                    val minutes = ((time % 60))
                    time -= minutes
                    time /= 60
                    val hours = ((time % 24))
                    time -= hours
                    time /= 24
                    val days = time

                    // Values below 10 are zero-padded to two digits; days can grow past two
                    // digits.
                    it.tvDay.text = if (days < 10) "0$days" else days.toString()
                    it.tvHour.text = if (hours < 10) "0$hours" else hours.toString()
                    it.tvMin.text = if (minutes < 10) "0$minutes" else minutes.toString()
                    it.tvSecond.text = if (seconds < 10) "0$seconds" else seconds.toString()

                    // Values of 0 and 1 get the singular label and 2 or more get the plural, so 1
                    // day reads with "day" and 0 seconds with "second".
                    it.txDay.text =
                        if (days < 2) getString(R.string.day) else getString(R.string.days)
                    it.txHour.text =
                        if (hours < 2) getString(R.string.hour) else getString(R.string.hours)
                    it.txMin.text = if (minutes < 2) getString(R.string.min) else getString(R.string.mins)
                    it.txSecond.text =
                        if (seconds < 2) getString(R.string.second) else getString(R.string.seconds)

                    // The loop continues while at least one second remains and the user is still
                    // not premium, so it stops when premium is granted during the countdown.
                    if (this.timeRemain >= 1 && !preferenceHelper.isPremium) {
                        // Built on the calling thread's looper. This code path reaches it from
                        // onViewCreated, so the ticks run on the main thread.
                        if (handlerCountTime == null) {
                            handlerCountTime =
                                Handler(Looper.myLooper()!!)
                        }
                        handlerCountTime!!.postDelayed({ setTimeSale() }, 1000)
                    } else {
                        // When the countdown ends or premium is active, the offer badge and the
                        // timer row are both hidden.
                        it.viewOfferMytest.visibility = View.GONE
                        it.layoutTime.visibility = View.GONE
                    }
                }
            }
        }
    }
}
