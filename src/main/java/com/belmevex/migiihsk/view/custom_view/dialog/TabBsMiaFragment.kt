/*
 * Shows a purchase tab for the MIA packages. It reads the signed-in user's stored profile to learn
 * which package they hold, builds the package list and its adapter, overlays sale prices from
 * cached in-house ad data, and runs a once-a-second sale countdown. onViewCreated drives this in a
 * fixed order: it fills isUpgradeMia, miaTotal, productId and timeExpired from the profile, then
 * calls setupMiaPackage, which builds the list and then calls setSaleMia and setTimeSale, and only
 * then sets which panels show for the held package. setSaleMia writes into premiumPackageAdapter
 * and timeRemain, so it must run after the adapter exists and before setTimeSale reads timeRemain.
 * Purchases and tab switches leave the fragment only through the itemMiaClick and tabClick
 * callbacks.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTabBsMiaBinding
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.upgrade.MiaPackageAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Locale

class TabBsMiaFragment : BaseFragment() {
    /**
     * Kept across view re-creations so onCreateView can hand back the same inflated tree instead
     * of inflating again.
     */
    private var binding: FragmentTabBsMiaBinding? = null
    /**
     * Receives the selected list serialized as JSON, plus a price key such as the token or
     * lifetime key, when the buy button is pressed.
     */
    var itemMiaClick: StringDoubleCallback? = null
    /**
     * Created lazily on the first countdown tick and reused for every later one-second repost.
     */
    private var handlerCountTime: Handler? = null

    var tabClick: IntegerCallback? = null
    /**
     * Seconds left in the sale countdown; setTimeSale decrements it and stops ticking once it
     * reaches 0.
     */
    private var timeRemain = 0
    var premiumPackageAdapter: MiaPackageAdapter? = null
    /**
     * Rebuilt on every setupMiaPackage call; it is the same list object that the adapter is given.
     */
    private var miaPackageList: MutableList<PremiumPackageObject>? = null
    private var productId = ""
    /**
     * Expiry of the held package in epoch milliseconds; 0 means no expiry is shown, and the token
     * package always gets 0.
     */
    private var timeExpired: Long = 0
    /**
     * Remaining token count from the profile; a value below 5 brings the buy options back for a
     * holder.
     */
    private var miaTotal: Int = 0
    /**
     * True once any MIA entry is found in the signed-in profile; false for signed-out users.
     */
    private var isUpgradeMia = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // First call inflates; later calls reuse the stored binding, whose root may still be
        // attached to the previous container.
        if (null == binding) {
            binding = FragmentTabBsMiaBinding.inflate(inflater, container, false)
        } else {
            // A View can have only one parent, and adding a child that already has one throws
            // IllegalStateException, so the old parent is detached before returning the root.
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A status above 0 is treated as signed in; otherwise the else branch resets all four
        // package fields.
        if (preferenceHelper.statusSignIn > 0) {
            // A malformed stored profile gives null here instead of crashing, which leaves the
            // package fields at their current values.
            val profileUser = try {
                Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }
            if (profileUser != null) {
                val premiums = profileUser.premiumsExtra
                if (premiums != null) {
                    // Every matching entry overwrites the same four fields, so the last MIA entry
                    // in the list decides what is shown.
                    for (premium in premiums) {
                        if (
                            premium.productId
                                .isNullOrEmpty() || !premium.productId!!.contains("migii_hsk_mia")
                        ) {
                            // Entries with a null, empty or non-MIA product id are ignored.
                            continue
                        } else if (premium.productId == "migii_hsk_mia_token") {
                            // token packages never expire
                            isUpgradeMia = true
                            miaTotal = premium.miaTotal ?: 0
                            productId = premium.productId ?: ""
                            timeExpired = 0
                        } else {
                            isUpgradeMia = true
                            miaTotal = premium.miaTotal ?: 0
                            productId = premium.productId ?: ""
                            // Subscription-style packages carry an expiry; a null expiry becomes
                            // 0, which later hides the expiry text.
                            timeExpired = premium.timeExpired ?: 0L
                        }
                    }
                }
            }

        } else {
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0
        }
        // Must run after the package fields are filled, because the list choice and the sale
        // filtering both read isUpgradeMia and miaTotal.
        setupMiaPackage()
        // Ensures that only the first package branch below whose id test matches changes the
        // panels.
        var isDisplayed = false

        // Only holders with tokens left see the upgraded panel; everyone else falls to the else
        // branch that shows the full buy options.
        if (isUpgradeMia && miaTotal > 0) {
            // setTimeSale already ran inside setupMiaPackage. If a tick is pending, its next run
            // drops this 1 to 0 and takes the else branch there, hiding the offer banner and the
            // timer.
            timeRemain = 1
            binding?.apply {
                // check MIA Token
                if (productId.contains("migii_hsk_mia_token")) {
                    isDisplayed = true

                    tvUpgradePackage.text = getString(R.string.retail_package)
                    tvCancel.visibility = View.VISIBLE
                    // Buy options start hidden for a holder and are shown again only when a top-up
                    // condition below holds.
                    recyclerViewPack.visibility = View.GONE
                    btnBuyWithCoupons.visibility = View.GONE
                    llUpgraded.visibility = View.VISIBLE
                    tvMiaTotal.text = getString(R.string.remaining_marks) + " " + miaTotal
                    tvExpire.visibility = View.GONE
                    // With fewer than 5 tokens left, the existing list and buy button are shown
                    // again so the user can top up.
                    if (miaTotal < 5) {
                        recyclerViewPack.visibility = View.VISIBLE
                        btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                }

                // check MIA Lifetime
                if (!isDisplayed && productId.contains("migii_hsk_mia_lifetime")) {
                    isDisplayed = true
                    tvUpgradePackage.text = getString(R.string.life_time)
                    tvCancel.visibility = View.VISIBLE
                    recyclerViewPack.visibility = View.GONE
                    btnBuyWithCoupons.visibility = View.GONE
                    llUpgraded.visibility = View.VISIBLE
                    tvMiaTotal.text = getString(R.string.remaining_marks) + " " + miaTotal
                    tvExpire.visibility = View.GONE
                    // A lifetime holder with fewer than 5 tokens is offered only the token package
                    // in place of the list built by setupMiaPackage.
                    if (miaTotal < 5) {

                        val currency = preferenceHelper.currencyPremium
                        miaPackageList = ArrayList()

                        // Sale percent is passed as 0 here, unlike setupMiaPackage, which passes
                        // the voucher percent from globalHelper.
                        miaPackageList!!.add(
                            PremiumPackageObject(
                                "migii_hsk_mia_token",
                                getString(R.string.retail_package),
                                preferenceHelper.getPricePremium("24-mia"),
                                0,
                                preferenceHelper.getPricePremiumOrigin("24-mia"),
                                currency,
                                true
                            )
                        )
                        // Built after setSaleMia has run, so this adapter shows the plain list
                        // prices; the sale data went to the adapter it replaces.
                        premiumPackageAdapter = MiaPackageAdapter(
                            requireContext(),
                            miaPackageList!!,
                            itemMiaClick,
                            globalHelper,
                            preferenceHelper,
                            true
                        )
                        // Only the adapter is swapped; the layout manager set in setupMiaPackage
                        // stays in place.
                        recyclerViewPack.adapter = premiumPackageAdapter
                        recyclerViewPack.visibility = View.VISIBLE
                        btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                }

                // check MIA 12month
                if (!isDisplayed && productId.contains("migii_hsk_mia_12months")) {
                    isDisplayed = true
                    tvUpgradePackage.text = getString(R.string.year_1)
                    tvCancel.visibility = View.VISIBLE
                    recyclerViewPack.visibility = View.GONE
                    btnBuyWithCoupons.visibility = View.GONE
                    llUpgraded.visibility = View.VISIBLE
                    tvMiaTotal.text = getString(R.string.remaining_marks) + " " + miaTotal
                    // Without a stored expiry, the date is hidden and the buy options stay hidden
                    // unless another branch showed them.
                    if (timeExpired > 0) {
                        tvExpire.visibility = View.VISIBLE
                        tvExpire.text =
                            globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                        if (timeExpired > System.currentTimeMillis()) {
                            // 259200000 ms is 3 days (3 × 24 × 3600 × 1000). For example, expiry
                            // in 2 days (172800000 ms) or fewer than 5 tokens shows the buy
                            // options.
                            if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                                recyclerViewPack.visibility = View.VISIBLE
                                btnBuyWithCoupons.visibility = View.VISIBLE
                            }
                        } else if (System.currentTimeMillis() > timeExpired) {
                            recyclerViewPack.visibility = View.VISIBLE
                            btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    } else {
                        tvExpire.visibility = View.GONE
                    }
                }

                // check MIA 3month
                if (!isDisplayed && productId.contains("migii_hsk_mia_3months")) {
                    tvUpgradePackage.text = getString(R.string.months_3)
                    tvCancel.visibility = View.VISIBLE
                    recyclerViewPack.visibility = View.GONE
                    btnBuyWithCoupons.visibility = View.GONE
                    llUpgraded.visibility = View.VISIBLE
                    tvMiaTotal.text = getString(R.string.remaining_marks) + " " + miaTotal
                    if (timeExpired > 0) {
                        tvExpire.visibility = View.VISIBLE
                        tvExpire.text =
                            globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                        if (timeExpired > System.currentTimeMillis()) {
                            if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                                recyclerViewPack.visibility = View.VISIBLE
                                btnBuyWithCoupons.visibility = View.VISIBLE
                            }
                        } else if (System.currentTimeMillis() > timeExpired) {
                            recyclerViewPack.visibility = View.VISIBLE
                            btnBuyWithCoupons.visibility = View.VISIBLE

                        }
                    } else {
                        tvExpire.visibility = View.GONE
                    }

                }
            }
        } else {
            // Not upgraded, or no tokens left: the package list and buy button show and the
            // upgraded panel is hidden.
            binding?.apply {
                tvCancel.visibility = View.GONE
                recyclerViewPack.visibility = View.VISIBLE
                btnBuyWithCoupons.visibility = View.VISIBLE
                llUpgraded.visibility = View.GONE

            }

        }
        binding?.apply {
            // The press animation runs first, then tabClick receives index 0.
            tabPremium.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        tabClick?.execute(0)
                    }

                }, 0.96f)

            }
            tabMia.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {

                    }

                }, 0.96f)

            }
        }

    }

    /**
     * Picks which packages to offer from isUpgradeMia and miaTotal, binds them to the
     * RecyclerView, applies sales, starts the countdown and wires the buy button. It needs binding
     * and the package fields set first.
     */
    private fun setupMiaPackage() {
        val currency = preferenceHelper.currencyPremium
        miaPackageList = ArrayList()

        // Reads as (premium and no tokens) or (upgraded and no tokens). Either case gets only the
        // token package to refill tokens; any other user gets the lifetime, 12-month and 3-month
        // packages.
        if (preferenceHelper.isPremium && miaTotal == 0 || isUpgradeMia && miaTotal == 0) {
            miaPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_mia_token",
                    getString(R.string.retail_package),
                    preferenceHelper.getPricePremium("24-mia"),
                    globalHelper.percentCalculateMiaVoucherToken,
                    preferenceHelper.getPricePremiumOrigin("24-mia"),
                    currency,
                    true
                )
            )
        } else {
            miaPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_mia_lifetime",
                    getString(R.string.life_time),
                    preferenceHelper.getPricePremium("36-mia"),
                    globalHelper.percentCalculateMiaVoucherForever,
                    preferenceHelper.getPricePremiumOrigin("36-mia"),
                    currency,
                    true
                )
            )
            miaPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_mia_12months",
                    getString(R.string.year_1),
                    preferenceHelper.getPricePremium("12-mia"),
                    globalHelper.percentCalculateMiaVoucher12,
                    preferenceHelper.getPricePremiumOrigin("12-mia"),
                    currency,
                    false
                )
            )
            miaPackageList!!.add(
                PremiumPackageObject(
                    "migii_hsk_mia_3months",
                    getString(R.string.months_3),
                    preferenceHelper.getPricePremium("3-mia"),
                    globalHelper.percentCalculateMiaVoucher3,
                    preferenceHelper.getPricePremiumOrigin("3-mia"),
                    currency,
                    false
                )
            )
        }


        // The adapter gets this exact list, so setSaleMia's later setNewData and
        // setNewDataSkuCoupons calls are what change the displayed prices.
        premiumPackageAdapter =
            MiaPackageAdapter(
                requireContext(),
                miaPackageList!!,
                itemMiaClick,
                globalHelper,
                preferenceHelper,
                true
            )

        binding?.apply {
            recyclerViewPack.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    // Smooth scrollbar sizing is switched off on the list's LinearLayoutManager.
                    isSmoothScrollbarEnabled = false
                }
                adapter = premiumPackageAdapter
            }
        }
        // Sale data must be applied after the adapter above exists, and setTimeSale must follow
        // because it reads the timeRemain that setSaleMia sets.
        setSaleMia()
        setTimeSale()
        binding?.btnBuyWithCoupons?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    if (premiumPackageAdapter != null) {
                        // Reads the adapter's current list rather than miaPackageList, so any
                        // changes the adapter made to its list are what gets bought.
                        val listPackage = premiumPackageAdapter?.getPremiumList()!!
                        for (o in listPackage) {
                            if (o != null && o.isSelect) {
                                // Substring tests also match sale ids built in setSaleMia, which
                                // append a sale suffix to the base id, so a sale variant maps to
                                // its base price key. Ids matching none of the four give an empty
                                // key.
                                val typeQr = if (o.skuId
                                        .contains("migii_hsk_mia_lifetime")
                                ) "36-mia"
                                else if (o.skuId
                                        .contains("migii_hsk_mia_token")
                                ) "24-mia"
                                else if (o.skuId
                                        .contains("migii_hsk_mia_12months")
                                ) "12-mia"
                                else if (o.skuId
                                        .contains("migii_hsk_mia_3months")
                                ) "3-mia"
                                else ""
                                var ads = ""
                                if (premiumPackageAdapter?.getPremiumList() != null) {
                                    val gson = Gson()
                                    // The whole list is sent, not just the selected item; the
                                    // receiver gets the selection from its isSelect flag together
                                    // with typeQr.
                                    ads = gson.toJson(premiumPackageAdapter?.getPremiumList())
                                }
                                itemMiaClick?.execute(ads, typeQr)
                                // Stops at the first selected package; if none is selected, the
                                // tap does nothing.
                                return
                            }
                        }

                    }
                }

            }, 0.96f)

        }
    }

    /**
     * Reads cached in-house ad JSON and, for each package on sale, pushes the matching sale price
     * into the adapter, then sets the offer banner and timeRemain. With no server sale list, it
     * falls back to a local sale on the lifetime and 12-month packages.
     */
    private fun setSaleMia() {
        // Malformed cached JSON counts as no ad data and leads to the local-sale branch at the
        // end.
        val data: DataAdsInHouse? = try {
            Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
        } catch (_: JsonSyntaxException) {
            null
        }
        val lstSaleAndroid = data?.ads?.saleAndroid
        if (!lstSaleAndroid.isNullOrEmpty()) {
            if (data != null) {
                data.ads?.saleAndroid?.let { saleList ->
                    val endTime = data.ads?.endAndroid ?: 0L
                    val serverTime = data.ads?.timeServer ?: 0L
                    var isSaleLocal = preferenceHelper.checkSaleLocal()
                    // When getTimeSale returns 0 or less for the server window, an active local
                    // sale overrides the server percents below.
                    if (globalHelper.getTimeSale(endTime, serverTime).toInt() <= 0) {
                        if (saleList.isNotEmpty() && isSaleLocal) {
                            isSaleLocal = false
                            for (o in saleList) {
                                // Only lifetime and 12-month sale entries get the local percent.
                                // Because the percent is written into the parsed objects, the loop
                                // below picks it up, and isSaleLocal stays true only if such an
                                // entry existed.
                                if (o.premium == "migii_hsk_mia_lifetime" || o.premium == "migii_hsk_mia_12months") {
                                    if (preferenceHelper.isSale60FirstInstallApp) {
                                        o.percent = "60"
                                    } else {
                                        o.percent = "70"
                                    }
                                    isSaleLocal = true
                                }
                            }
                        } else {
                            isSaleLocal = true
                        }
                    }

                    if (saleList.isNotEmpty()) {
                        // A TypeToken keeps the List element type, which Gson cannot read from
                        // List::class because of type erasure.
                        val typeSale = object : TypeToken<List<SalePercentObject>>() {}.type
                        var offer = ""
                        var maxPackage = 0
                        for (sale in saleList) {
                            var percent = 0
                            sale.percent?.let {
                                try {
                                    // Percents arrive as strings; a non-numeric one stays 0 and is
                                    // skipped by the next check.
                                    percent = it.toInt()
                                } catch (_: NumberFormatException) {
                                }
                            }
                            if (percent < 1) continue
                            when (sale.premium) {
                                "migii_hsk_mia_token" -> {
                                    // Skipped when the user already holds this package type, or
                                    // when no sale price JSON is cached for it.
                                    if (!(isUpgradeMia && preferenceHelper.typePremium
                                            .contains("migii_hsk_mia_token")) && preferenceHelper.getPricePremiumSale("24-mia").isNotEmpty()
                                    ) {
                                        val listSale: List<SalePercentObject>? = try {
                                            Gson().fromJson(preferenceHelper.getPricePremiumSale("24-mia"), typeSale)
                                        } catch (_: JsonSyntaxException) {
                                            null
                                        }
                                        if (listSale != null) {
                                            for (item in listSale) {
                                                // Above the voucher threshold, the exact-percent
                                                // price entry is used. At or below it, the entry at
                                                // the percent rounded down to a multiple of ten is
                                                // used instead.
                                                if (percent > GlobalHelper().percentCalculateMiaVoucherToken) {
                                                    if (item.percent == percent) {
                                                        val price = item.price
                                                        val priceOrigin = item.priceOrigin
                                                        // The format string has no specifiers, so the extra
                                                        // argument is ignored and the result is the token id
                                                        // with _sale and the percent appended, for example
                                                        // _sale37 at 37 percent.
                                                        val packageSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_mia_token_sale" + item.percent,
                                                            item.percent
                                                        )
                                                        // base package rounded down to the nearest ten percent
                                                        val baseSale = listSale.firstOrNull { it.percent == percent / 10 * 10 } ?: continue
                                                        // A coupon SKU is attached only when the exact
                                                        // entry's original price is above the rounded
                                                        // entry's; it carries the rounded entry's original
                                                        // price.
                                                        val skuAds = if (priceOrigin > baseSale.priceOrigin) {
                                                            PremiumPackageObject.SkuAdsInHouse(
                                                                String.format(Locale.ENGLISH, "migii_hsk_mia_token_sale" + percent, percent),
                                                                baseSale.priceOrigin
                                                            )
                                                        } else {
                                                            null
                                                        }
                                                        if (premiumPackageAdapter != null) {
                                                            if (skuAds != null) {
                                                                // setNewDataSkuCoupons is called when a coupon SKU
                                                                // exists, and setNewData when it does not. Both are
                                                                // keyed by the sale id built above.
                                                                premiumPackageAdapter?.setNewDataSkuCoupons(packageSale, price, percent, priceOrigin, skuAds)
                                                                maxPackage = item.percent
                                                            } else {
                                                                premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                                if (maxPackage < 24) maxPackage = 24
                                                            }
                                                        }
                                                    }
                                                } else if (item.percent == percent / 10 * 10) {
                                                    val price = item.price
                                                    val priceOrigin = item.priceOrigin
                                                    val package24 = String.format(
                                                        Locale.ENGLISH,
                                                        "migii_hsk_mia_token_sale" + item.percent,
                                                        item.percent
                                                    )
                                                    premiumPackageAdapter?.setNewData(package24, price, percent, priceOrigin)
                                                    if (maxPackage < 24 && item.percent != 0) maxPackage = 24
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                "migii_hsk_mia_lifetime" -> {
                                    // Same steps as the token case, using the lifetime price JSON
                                    // and its voucher threshold; here the offer banner text is
                                    // also set.
                                    if (!(isUpgradeMia && preferenceHelper.typePremium
                                            .contains("migii_hsk_mia_lifetime")) && preferenceHelper.getPricePremiumSale("36-mia").isNotEmpty()
                                    ) {
                                        val listSale: List<SalePercentObject>? = try {
                                            Gson().fromJson(preferenceHelper.getPricePremiumSale("36-mia"), typeSale)
                                        } catch (_: JsonSyntaxException) {
                                            null
                                        }
                                        if (listSale != null) {
                                            for (item in listSale) {
                                                if (percent > GlobalHelper().percentCalculateMiaVoucherForever) {
                                                    if (item.percent == percent) {
                                                        val price = item.price
                                                        val priceOrigin = item.priceOrigin
                                                        val packageSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_mia_lifetime_sale" + item.percent,
                                                            item.percent
                                                        )
                                                        // If no entry sits at the rounded-down percent, this
                                                        // price item is skipped, and no offer text comes
                                                        // from it.
                                                        val baseSale = listSale.firstOrNull { it.percent == percent / 10 * 10 } ?: continue
                                                        val skuAds = if (priceOrigin > baseSale.priceOrigin) {
                                                            PremiumPackageObject.SkuAdsInHouse(
                                                                String.format(Locale.ENGLISH, "migii_hsk_mia_lifetime_sale" + percent, percent),
                                                                baseSale.priceOrigin
                                                            )
                                                        } else {
                                                            null
                                                        }
                                                        if (premiumPackageAdapter != null) {
                                                            if (skuAds != null) {
                                                                premiumPackageAdapter?.setNewDataSkuCoupons(packageSale, price, percent, priceOrigin, skuAds)
                                                                maxPackage = item.percent
                                                            } else {
                                                                premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                                if (maxPackage < 36) maxPackage = 36
                                                            }
                                                            // The banner shows the rounded base percent, for
                                                            // example 30% for a 37 percent sale, and a later
                                                            // package on sale overwrites it.
                                                            offer = baseSale.percent.toString() + "%"
                                                        }
                                                    }
                                                } else if (item.percent == percent / 10 * 10) {
                                                    val price = item.price
                                                    val priceOrigin = item.priceOrigin
                                                    val packageSale = String.format(
                                                        Locale.ENGLISH,
                                                        "migii_hsk_mia_lifetime_sale" + item.percent,
                                                        item.percent
                                                    )
                                                    premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                    if (maxPackage < 36 && item.percent != 0) maxPackage = 36
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                "migii_hsk_mia_3months" -> {
                                    // Same steps as the token case, using the 3-month price JSON
                                    // and its voucher threshold; no offer text is set.
                                    if (!(isUpgradeMia && preferenceHelper.typePremium
                                            .contains("migii_hsk_mia_3months")) && preferenceHelper.getPricePremiumSale("3-mia").isNotEmpty()
                                    ) {
                                        val listSale: List<SalePercentObject>? = try {
                                            Gson().fromJson(preferenceHelper.getPricePremiumSale("3-mia"), typeSale)
                                        } catch (_: JsonSyntaxException) {
                                            null
                                        }
                                        if (listSale != null) {
                                            for (item in listSale) {
                                                if (percent > GlobalHelper().percentCalculateMiaVoucher3) {
                                                    if (item.percent == percent) {
                                                        val price = item.price
                                                        val priceOrigin = item.priceOrigin
                                                        val packageSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_mia_3months_sale" + item.percent,
                                                            item.percent
                                                        )
                                                        val baseSale = listSale.firstOrNull { it.percent == percent / 10 * 10 } ?: continue
                                                        val skuAds = if (priceOrigin > baseSale.priceOrigin) {
                                                            PremiumPackageObject.SkuAdsInHouse(
                                                                String.format(Locale.ENGLISH, "migii_hsk_mia_3months_sale" + percent, percent),
                                                                baseSale.priceOrigin
                                                            )
                                                        } else {
                                                            null
                                                        }
                                                        if (premiumPackageAdapter != null) {
                                                            if (skuAds != null) {
                                                                premiumPackageAdapter?.setNewDataSkuCoupons(packageSale, price, percent, priceOrigin, skuAds)
                                                                maxPackage = item.percent
                                                            } else {
                                                                premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                                if (maxPackage < 3) maxPackage = 3
                                                            }
                                                        }
                                                    }
                                                } else if (item.percent == percent / 10 * 10) {
                                                    val price = item.price
                                                    val priceOrigin = item.priceOrigin
                                                    val package3 = String.format(
                                                        Locale.ENGLISH,
                                                        "migii_hsk_mia_3months_sale" + item.percent,
                                                        item.percent
                                                    )
                                                    premiumPackageAdapter?.setNewData(package3, price, percent, priceOrigin)
                                                    if (maxPackage < 3 && item.percent != 0) maxPackage = 3
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }

                                "migii_hsk_mia_12months" -> {
                                    // Same steps as the lifetime case, using the 12-month price
                                    // JSON and its voucher threshold, including the offer text.
                                    if (!(isUpgradeMia && preferenceHelper.typePremium
                                            .contains("migii_hsk_mia_12months")) && preferenceHelper.getPricePremiumSale("12-mia").isNotEmpty()
                                    ) {
                                        val listSale: List<SalePercentObject>? = try {
                                            Gson().fromJson(preferenceHelper.getPricePremiumSale("12-mia"), typeSale)
                                        } catch (_: JsonSyntaxException) {
                                            null
                                        }
                                        if (listSale != null) {
                                            for (item in listSale) {
                                                if (percent > GlobalHelper().percentCalculateMiaVoucher12) {
                                                    if (item.percent == percent) {
                                                        val price = item.price
                                                        val priceOrigin = item.priceOrigin
                                                        val packageSale = String.format(
                                                            Locale.ENGLISH,
                                                            "migii_hsk_mia_12months_sale" + item.percent,
                                                            item.percent
                                                        )
                                                        val baseSale = listSale.firstOrNull { it.percent == percent / 10 * 10 } ?: continue
                                                        val skuAds = if (priceOrigin > baseSale.priceOrigin) {
                                                            PremiumPackageObject.SkuAdsInHouse(
                                                                String.format(Locale.ENGLISH, "migii_hsk_mia_12months_sale" + percent, percent),
                                                                baseSale.priceOrigin
                                                            )
                                                        } else {
                                                            null
                                                        }
                                                        if (premiumPackageAdapter != null) {
                                                            if (skuAds != null) {
                                                                premiumPackageAdapter?.setNewDataSkuCoupons(packageSale, price, percent, priceOrigin, skuAds)
                                                                maxPackage = item.percent
                                                            } else {
                                                                premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                                if (maxPackage < 12) maxPackage = 12
                                                            }
                                                            offer = baseSale.percent.toString() + "%"
                                                        }
                                                    }
                                                } else if (item.percent == percent / 10 * 10) {
                                                    val price = item.price
                                                    val priceOrigin = item.priceOrigin
                                                    val packageSale = String.format(
                                                        Locale.ENGLISH,
                                                        "migii_hsk_mia_12months_sale" + item.percent,
                                                        item.percent
                                                    )
                                                    premiumPackageAdapter?.setNewData(packageSale, price, percent, priceOrigin)
                                                    if (maxPackage < 12 && item.percent != 0) maxPackage = 12
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The banner shows only when a lifetime or 12-month sale above its
                        // threshold was applied to an existing adapter.
                        if (offer.isNotEmpty()) {
                            binding!!.viewOfferMytest.visibility = View.VISIBLE
                            binding!!.tvOfferMytest.text = offer
                        } else {
                            binding!!.viewOfferMytest.visibility = View.GONE
                        }
                        // A local sale lasts one day from the stored push timestamp. For example,
                        // 3600 seconds after it, timeRemain is 86400 − 3600 = 82800; once more
                        // than a day has passed, the value is negative and the countdown does not
                        // start.
                        if (isSaleLocal) {
                            timeRemain =
                                86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
                        } else if (data.ads?.endAndroid != null && data.ads?.endAndroid != 0L
                            && data.ads?.timeServer != null && data.ads?.timeServer != 0L
                        ) {
                            timeRemain = globalHelper.getTimeSale(
                                data.ads?.endAndroid ?: 0L,
                                data.ads?.timeServer ?: 0L
                            ).toInt()
                        }
                    } else if (isSaleLocal) {
                        timeRemain =
                            86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
                    }
                }
            }
        } else if (preferenceHelper.checkSaleLocal()) {
            miaPackageList?.let {
                for (o in it) {
                    if (o.skuId == "migii_hsk_mia_lifetime") {
                        if (preferenceHelper.isSale60FirstInstallApp) {
                            o.sale = 60
                        } else {
                            o.sale = 70
                        }
                    } else if (o.skuId == "migii_hsk_mia_12months") {
                        if (preferenceHelper.isSale60FirstInstallApp) {
                            o.sale = 60
                        } else {
                            o.sale = 70
                        }
                    }
                }
            }
            // Same one-day window as above, counted from the stored push timestamp.
            timeRemain =
                86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
        }

    }

    /**
     * Counts down one second per call and reschedules itself on the current looper. It hides the
     * offer and timer views once the count runs out or the user is premium.
     */
    private fun setTimeSale() {
        // A tick may still fire after the fragment is detached; this check stops it from touching
        // views or resources then.
        if (!isAdded) return
        // A count already at 0 or below neither updates the views nor schedules another tick.
        if (timeRemain > 0) {
            timeRemain -= 1
            binding?.apply {
                // Holders of a MIA package never see the countdown digits, though the ticking
                // below still runs.
                if (!isUpgradeMia) {
                    layoutTime.visibility = View.VISIBLE
                    // Splits the seconds into units. For example, 90061 gives 1 day, 1 hour, 1
                    // minute and 1 second.
                    val days = timeRemain / 60 / 60 / 24
                    val hours = timeRemain / 60 / 60 % 24
                    val mins = timeRemain / 60 % 60
                    val seconds = timeRemain % 60
                    // Values below 10 are zero-padded to two digits, such as 07.
                    tvDay.text = if (days < 10) "0$days" else days.toString()
                    tvHour.text = if (hours < 10) "0$hours" else hours.toString()
                    tvMin.text = if (mins < 10) "0$mins" else mins.toString()
                    tvSecond.text = if (seconds < 10) "0$seconds" else seconds.toString()

                    // Values below 2, including 0, use the singular label.
                    txDay.text =
                        (if (days < 2) getString(R.string.day) else getString(R.string.days))
                    txHour.text =
                        (if (hours < 2) getString(R.string.hour) else getString(R.string.hours))
                    txMin.text =
                        (if (mins < 2) getString(R.string.min) else getString(R.string.mins))
                    txSecond.text =
                        (if (seconds < 2) getString(R.string.second) else getString(R.string.seconds))

                }
                // Keeps ticking only while seconds remain and the user is not premium; the last
                // tick, or becoming premium, hides the offer banner and timer.
                if (timeRemain >= 1 && !preferenceHelper.isPremium) {
                    if (handlerCountTime == null) {
                        // Bound to the looper of the calling thread, so every tick runs where the
                        // first call ran.
                        handlerCountTime = Handler(Looper.myLooper()!!)
                    }

                    handlerCountTime?.postDelayed({
                        setTimeSale()
                    }, 1000)
                } else {
                    viewOfferMytest.visibility = View.GONE
                    layoutTime.visibility = View.GONE
                }
            }


        }
    }

    companion object {

        /**
         * The callbacks are plain fields, not in the arguments Bundle. A fragment re-created by
         * the system from its arguments starts with them null, and the ?. calls on them then do
         * nothing.
         */
        @JvmStatic
        fun newInstance(itemMiaClick: StringDoubleCallback?, tabClick: IntegerCallback?): TabBsMiaFragment {
            return TabBsMiaFragment().apply {
                arguments = Bundle().apply {
                }
                this.itemMiaClick = itemMiaClick
                this.tabClick = tabClick
            }
        }
    }
}
