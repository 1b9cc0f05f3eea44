/*
 * Builds the premium upgrade screen. It has a self-advancing pager of four benefit pages, a
 * carousel of three subscription plans whose prices and sale discounts come from stored
 * preferences, and a countdown for a time-limited offer. For a user who already holds a plan, it
 * shows that plan with an expiry date, a trial card or a custom-plan card in place of the
 * carousel. Setup starts from onViewCreated: initUI builds the pager and plans, setSalePremium
 * works out discounted prices and the countdown length in timeRemain, and setTimeSale ticks that
 * value down once a second on a Handler. Plan taps and restore go out as events on the
 * activity-scoped HomeItemViewModel, and a price-refresh event coming back from it reruns
 * setPricePremium, which resets plan prices before reapplying sales.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentUpgradeBinding
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.user.SaleOffJSONObject
import com.belmevex.migiihsk.view.adapter.upgrade.PremiumPackageAdapter
import com.belmevex.migiihsk.view.adapter.upgrade.UpgradeReviewPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles clicks for the restore button only, through onClick. It relies on BaseFragment for
 * preferenceHelper, globalHelper and the hasInitializedRootView flag.
 */
class UpgradeFragment : BaseFragment(), View.OnClickListener {

    /**
     * The shown code never clears this binding, so the same view tree outlives view destruction
     * and onCreateView hands it back again.
     */
    private var binding: FragmentUpgradeBinding? = null

    private var premiumPackageAdapter: PremiumPackageAdapter? = null
    /**
     * Drives the pager's auto-advance; the touch listener cancels it and restarts it, and onFinish
     * restarts it after each page turn.
     */
    private var timer: CountDownTimer? = null
    /**
     * Index of the review page to show next; it is read back from the pager before each advance,
     * so manual swipes are respected.
     */
    private var currentPagerReview: Int = 0

    /**
     * Both callbacks come only through setListener; percentSaleCallback receives (percent, months)
     * each time a sale is applied to a plan.
     */
    private var percentSaleCallback: IntegerDoubleCallback? = null
    private var scrollCallback: ScrollCallback? = null

    /**
     * Seconds left on the offer countdown; while it is 0 or less, setTimeSale does nothing and the
     * offer views keep their current visibility.
     */
    private var timeRemain: Int = 0
    /**
     * Created lazily on the first tick and reused, so every later tick posts to the same looper.
     */
    private var handlerCountTime: Handler? = null
    /**
     * Sale product ids built from the matched sale entry, such as a base id plus "_sale40". An
     * empty string means no sale id has been matched yet. The values persist across runs, so a
     * later run with no match reuses the previous id.
     */
    private var packagePremiumMonth3: String = ""
    private var packagePremiumMonth6: String = ""
    private var packagePremiumMonth12: String = ""

    /**
     * Shared with the host activity, so events set here reach any other observer scoped to the
     * same activity.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Stores the callbacks on the instance and does not put them in the arguments Bundle. A
     * fragment that the system recreates from saved state therefore starts with both set to null.
     */
    fun setListener(
        percentSaleCallback: IntegerDoubleCallback?,
        scrollCallback: ScrollCallback?
    ) {
        this.percentSaleCallback = percentSaleCallback
        this.scrollCallback = scrollCallback
    }

    /**
     * Forwards the tapped plan's product id to the view model; a null or empty id is dropped so no
     * blank purchase event is sent.
     */
    private val itemPremiumClick: StringCallback = object : StringCallback {
        override fun execute(string: String?) {
            if (string.isNullOrEmpty()) {
                return
            }
            viewModel.setEventClickPremium(string)
        }
    }

    /**
     * Receives the link key from the HTML text set on tvReportPayment; only "report_payment" is
     * acted on, by opening an email with the order subject string and the stored country code.
     */
    private val orderPremiumVNListener: StringCallback = object : StringCallback {
        override fun execute(string: String?) {
            when (string) {
                "report_payment" -> {
                    globalHelper.sendEmail(
                        requireActivity(),
                        getString(R.string.order_migii),
                        preferenceHelper.countryCode
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            percentSaleCallback: IntegerDoubleCallback?,
            scrollCallback: ScrollCallback?
        ) =
            UpgradeFragment().apply {
                // The Bundle is empty; the callbacks bypass it and are set directly on the new
                // instance.
                arguments = Bundle()
                setListener(percentSaleCallback, scrollCallback)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed against the fragment lifecycle from onCreate, so the observer lives longer than
        // any single view.
        viewModel.getEventPriceUpgrade().observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                if (t == "ON_UPGRADE_PRICE") {
                    // The event is cleared before acting, so LiveData redelivering the latest
                    // value when the observer becomes active again does not rerun the price
                    // refresh.
                    viewModel.setEventPriceUpgrade("")
                    setPricePremium()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once. Later calls reuse the existing tree, which keeps the state set up by
        // initUI.
        if (binding == null) {
            binding = FragmentUpgradeBinding.inflate(inflater, container, false)
        } else {
            // A View can have only one parent, so the reused root is detached from its old
            // container before it is returned again.
            val parent = binding!!.root.parent as? ViewGroup
            parent?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the flag is set here, later onViewCreated calls for the reused binding skip
        // padding, initUI and click wiring.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            // Adds bottom padding of twice the stored action bar height so the last content can
            // scroll clear of overlaid bars; a stored height of 0 adds no padding.
            if (preferenceHelper.actionBarHeight > 0)
                binding!!.linearParent.setPadding(
                    0,
                    0,
                    0,
                    preferenceHelper.actionBarHeight * 2
                )
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        // Every step below reads string resources and the binding, so nothing runs without an
        // attached context.
        if (context == null) {
            return
        }
        setupViewPagerReview()
        // Plans are built and sale prices applied before the premium check, so the sale logic runs
        // even for users who already own a plan.
        setupPremiumPackage()
        if (preferenceHelper.isPremium) {
            // Set after setupPremiumPackage has already run setTimeSale, so it only matters to a
            // countdown tick that is already posted. That tick lowers it to 0, sees the value
            // below 1 and hides the offer views, which ends the countdown chain.
            timeRemain = 1
            binding!!.btnRestore.invisible()
            binding!!.tvReportPayment.hide()
            var isPremiumPackage = false
            // Plan checks run from longest to shortest, and isPremiumPackage stops lower checks
            // after a match. typePremium is matched with contains, so a stored value naming
            // several products shows only the first one in this order.
            if (preferenceHelper.typePremium.contains("migii_hsk_12months_auto")) {
                isPremiumPackage = true
                binding!!.tvUpgradePackage.text = getString(R.string.annual)
                binding!!.tvCancel.show()
                binding!!.rvPremiumPackage.hide()
                binding!!.cardUpgraded.show()
                if (preferenceHelper.getPurchasedTime("migii_hsk_12months_auto") > 0) {
                    binding!!.tvExpire.show()
                    // 360 days after purchase
                    val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_12months_auto") + 31104000000
                    binding!!.tvExpire.text = globalHelper.getTextExpires(
                        getString(R.string.expires_on),
                        timeExpire
                    )
                } else {
                    binding!!.tvExpire.hide()
                }
            }
            if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_6months_auto")) {
                isPremiumPackage = true
                binding!!.tvUpgradePackage.text = getString(R.string.semiannual)
                binding!!.tvCancel.show()
                binding!!.rvPremiumPackage.hide()
                binding!!.cardUpgraded.show()
                if (preferenceHelper.getPurchasedTime("migii_hsk_6months_auto") > 0) {
                    binding!!.tvExpire.show()
                    // 180 days after purchase
                    val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_6months_auto") + 15552000000
                    binding!!.tvExpire.text = globalHelper.getTextExpires(
                        getString(R.string.expires_on),
                        timeExpire
                    )
                } else {
                    binding!!.tvExpire.hide()
                }
            }
            if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_3months_auto")) {
                isPremiumPackage = true
                binding!!.tvUpgradePackage.text = getString(R.string.quarterly)
                binding!!.tvCancel.show()
                binding!!.rvPremiumPackage.hide()
                binding!!.cardUpgraded.show()
                if (preferenceHelper.getPurchasedTime("migii_hsk_3months_auto") > 0) {
                    binding!!.tvExpire.show()
                    // 90 days after purchase
                    val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_3months_auto") + 7776000000
                    binding!!.tvExpire.text = globalHelper.getTextExpires(
                        getString(R.string.expires_on),
                        timeExpire
                    )
                } else {
                    binding!!.tvExpire.hide()
                }
            }
            // The trial card shows the stored trial time formatted as dd/MM/yyyy. Its label
            // depends on typeSkuTrail; a value outside the four listed cases leaves the label text
            // unchanged.
            if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_trial")) {
                binding!!.cardPre5day.show()
                if (preferenceHelper.getPurchasedTime("migii_hsk_trial") > 0) {
                    binding!!.tvTextExpired5Days.show()
                    binding!!.tvExpired5Days.show()
                    val date = Date(preferenceHelper.getPurchasedTime("migii_hsk_trial"))
                    val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val formattedDate = df.format(date)
                    binding!!.tvExpired5Days.text = formattedDate
                    when (preferenceHelper.typeSkuTrail) {
                        "pre5days" -> {
                            binding!!.tvTrialDay.text = getString(R.string.trial_5_day)
                        }

                        "pre7days" -> {
                            binding!!.tvTrialDay.text = getString(R.string.trial_7_day)
                        }

                        "pre1months" -> {
                            binding!!.tvTrialDay.text = getString(R.string.trial_1_month)
                        }

                        "pre15days" -> {
                            binding!!.tvTrialDay.text = getString(R.string.trial_15_day)
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the card's layout from shifting when no
                    // trial time is stored.
                    binding!!.tvTextExpired5Days.invisible()
                    binding!!.tvExpired5Days.invisible()
                }
            } else {
                binding!!.cardPre5day.hide()
            }
            // Unlike the timed plans, the stored time for sku_custom is shown as the expiry
            // directly, with no duration added.
            if (!isPremiumPackage && preferenceHelper.typePremium.contains("sku_custom")) {
                binding!!.tvUpgradePackage.text = getString(R.string.premium)
                binding!!.tvCancel.show()
                binding!!.rvPremiumPackage.hide()
                binding!!.cardUpgraded.show()
                if (preferenceHelper.getPurchasedTime("sku_custom") > 0) {
                    binding!!.tvExpire.show()
                    val timeExpire = preferenceHelper.getPurchasedTime("sku_custom")
                    binding!!.tvExpire.text = globalHelper.getTextExpires(
                        getString(R.string.expires_on),
                        timeExpire
                    )
                } else {
                    binding!!.tvExpire.hide()
                }
            }
        } else {
            // Non-premium users see the plan carousel and the restore button, and all owned-plan
            // and trial cards are hidden.
            binding!!.tvCancel.hide()
            binding!!.rvPremiumPackage.show()
            binding!!.cardUpgraded.hide()
            binding!!.btnRestore.show()
            binding!!.cardPre5day.hide()
            // The payment-problem link is shown only outside country code "vn"; the comparison
            // lowercases the code first, so "VN" also matches.
            if (preferenceHelper.countryCode.lowercase(Locale.getDefault()) == "vn") {
                binding!!.tvReportPayment.hide()
            } else {
                binding!!.tvReportPayment.show()
                globalHelper.setTextViewHTML(
                    binding!!.tvReportPayment,
                    getString(R.string.happend_payment),
                    orderPremiumVNListener
                )
            }
        }

        // Reports scroll direction to the host. The first argument is true only when scrolling
        // down from a point below the top: for example, old 0 and new 40 gives false, while old 40
        // and new 80 gives true.
        binding!!.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollCallback != null)
                scrollCallback!!.execute(
                    oldScrollY >= 1 && scrollY > oldScrollY, 2
                )
        })
    }

    private fun setupViewPagerReview() {
        if (!isAdded) return
        // Four pages are built here, and the timer wraps its index at exactly 4, so adding or
        // removing a page means changing that wrap value too.
        val items = arrayListOf<UpgradeReviewFragment>()
        items.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_unlock",
                getString(R.string.upgrade_review_title_1),
                getString(R.string.upgrade_review_content_1)
            )
        )
        items.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_offline",
                getString(R.string.upgrade_review_title_4),
                getString(R.string.upgrade_review_content_4)
            )
        )
        items.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_no_ads",
                getString(R.string.upgrade_review_title_3),
                getString(R.string.upgrade_review_content_3)
            )
        )
        items.add(
            UpgradeReviewFragment.newInstance(
                "ic_update_theory",
                getString(R.string.upgrade_review_title_2),
                getString(R.string.upgrade_review_content_2)
            )
        )
        // Uses childFragmentManager so the review page fragments are owned by this fragment and
        // not by the activity.
        val pagerAdapter = UpgradeReviewPagerAdapter(childFragmentManager, items)
        binding!!.viewPagerReview.adapter = pagerAdapter

        // Auto-advance and the dot indicator are wired only after the adapter is set, since both
        // read the pager's pages.
        setupEventViewPagerReview()
    }

    private fun setupEventViewPagerReview() {
        setupAutoPagerReview()
        binding!!.viewPagerReview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Pressing the pager pauses auto-advance and lifting the finger starts a fresh 3 s
                // wait, so the pager does not jump under a finger in the middle of a swipe.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (timer != null)
                            timer!!.cancel()
                    }

                    MotionEvent.ACTION_UP -> {
                        if (timer != null)
                            timer!!.start()
                    }
                }
                // Returning false leaves the touch unconsumed, so the pager still handles swipes.
                return false
            }

        })
        // Attached after the adapter is set so the dots match the page count.
        binding!!.dotsIndicator.setViewPager(binding!!.viewPagerReview)
    }

    private fun setupAutoPagerReview() {
        // Only onFinish matters: it fires once 3000 ms have passed, and onTick every 1000 ms does
        // nothing.
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(p0: Long) {}

            override fun onFinish() {
                currentPagerReview = binding!!.viewPagerReview.currentItem
                // Advances one page and wraps after the last one: current item 3 becomes 4, which
                // is reset to 0.
                currentPagerReview++
                if (currentPagerReview == 4) {
                    currentPagerReview = 0
                }
                // A failed page change is logged and swallowed, and the timer is restarted below
                // either way.
                try {
                    binding!!.viewPagerReview.setCurrentItem(currentPagerReview, true)
                } catch (error: OutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError")
                } catch (error: IllegalStateException) {
                    Log.e("error", "IllegalStateException")
                }
                // Restarting from onFinish turns the one-shot countdown into a repeating 3 s loop.
                timer!!.start()
            }
        }
        timer!!.start()
    }

    private fun setupPremiumPackage() {
        val currency = preferenceHelper.currencyPremium
        // List order is 6, 12 and 3 months; scrollToPosition(1) below depends on the 12-month plan
        // sitting at index 1. Each plan starts with a discount percent of 0.
        val listPackageObject = arrayListOf<PremiumPackageObject>()
        listPackageObject.add(
            PremiumPackageObject(
                "migii_hsk_6months_auto",
                getString(R.string.semiannual),
                preferenceHelper.getPricePremium(6),
                0,
                preferenceHelper.getPricePremiumOrigin(6),
                currency
            )
        )
        listPackageObject.add(
            PremiumPackageObject(
                "migii_hsk_12months_auto",
                getString(R.string.annual),
                preferenceHelper.getPricePremium(12),
                0,
                preferenceHelper.getPricePremiumOrigin(12),
                currency
            )
        )
        listPackageObject.add(
            PremiumPackageObject(
                "migii_hsk_3months_auto",
                getString(R.string.quarterly),
                preferenceHelper.getPricePremium(3),
                0,
                preferenceHelper.getPricePremiumOrigin(3),
                currency
            )
        )
        // Kept in a field because setSalePremium and setPricePremium later update its items by
        // product id.
        premiumPackageAdapter =
            PremiumPackageAdapter(requireContext(), listPackageObject, itemPremiumClick)
        binding!!.rvPremiumPackage.apply {
            adapter = premiumPackageAdapter
            // Uses the discrete scroll view API: a 150 ms snap and a scale transform that shrinks
            // side items to 0.75 and enlarges the centred one to 1.1.
            setItemTransitionTimeMillis(150)
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(0.75f)
                    .setMaxScale(1.1f)
                    .build()
            )
            // Centres the annual plan at start.
            scrollToPosition(1)
            // Keeps the horizontal carousel from passing nested scroll to the enclosing
            // NestedScrollView.
            setNestedScrollingEnabled(false)
        }
        // Sales need the adapter assigned above, and setTimeSale needs the timeRemain that
        // setSalePremium computes, so this order must hold.
        setSalePremium()
        setTimeSale()
    }

    private fun setSalePremium() {
        // The stored sale config is JSON. An empty string or malformed JSON leaves saleOffObject
        // null, which falls through to the push-window-only branch at the end.
        val jsonDataSaleOff = preferenceHelper.dataSaleOff
        var saleOffObject: SaleOffJSONObject? = null
        if (jsonDataSaleOff.isNotEmpty()) {
            try {
                saleOffObject = Gson().fromJson(
                    jsonDataSaleOff,
                    SaleOffJSONObject::class.java
                )
            } catch (e: JsonSyntaxException) {
            }
        }
        // saleAndroid holds a JSON string of its own, which is parsed a second time below into a
        // list of PercentSale.
        val jsonSale = saleOffObject?.sale?.saleAndroid
        if (jsonSale != null) {
            if (jsonSale.isNotEmpty()) {
                val saleListType = object : TypeToken<List<SaleOffJSONObject.PercentSale>>() {}.type
                val typeSale: List<SaleOffJSONObject.PercentSale>? = try {
                    Gson().fromJson(
                        jsonSale,
                        saleListType
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
                // within a day of the premium push notification the annual sale is raised to 70%
                val flag = run {
                    if (preferenceHelper.timeStampPushNotifyPremium != 0L) {
                        val time = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                        if (time > 0 && time < 86400000) {
                            // Inside the one-day window: with no sale list the window still
                            // counts, with a list lacking "pre12months" it does not, and otherwise
                            // the annual entry is raised.
                            if (typeSale.isNullOrEmpty())
                                return@run true
                            val j = typeSale.firstOrNull { sale -> sale.premium == "pre12months" }
                            if (j == null)
                                return@run false
                            // Mutates the parsed entry, so the forEach below sees 70 for
                            // "pre12months" no matter what the stored config said.
                            j.percent = "70"
                            return@run true
                        } else if (time > 86400000) {
                            // Clears the stored push time once a full day has passed. A gap of
                            // exactly 86400000 ms neither counts nor clears.
                            preferenceHelper.timeStampPushNotifyPremium = 0L
                        }
                    }
                    false
                }
                if (!typeSale.isNullOrEmpty()) {
                    val type = object : TypeToken<List<SalePercentObject>>() {}.type
                    typeSale.forEach i@{
                        // A non-numeric percent parses to 0 and the entry is skipped by the check
                        // below, as are zero and negative values.
                        var percent: Int = try {
                            it.percent.toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                        if (percent < 1)
                            return@i
                        when (it.premium) {
                            "pre3months" -> {
                                // A sale is applied only when the user does not already own this
                                // plan and a stored sale-price list exists for it.
                                if ((!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains(
                                        "migii_hsk_3months_auto"
                                    )) && preferenceHelper.getPricePremiumSale(3).isNotEmpty()
                                ) {
                                    var listData: List<SalePercentObject>? = null

                                    try {
                                        listData = Gson().fromJson(
                                            preferenceHelper.getPricePremiumSale(3),
                                            type
                                        )
                                    } catch (e: JsonSyntaxException) {
                                    }
                                    if (listData != null) {
                                        // The host is told about the sale before any price match
                                        // is found, so it hears about the percent even if no
                                        // priced entry exists.
                                        percentSaleCallback?.execute(percent, 3)
                                        var priceSale = preferenceHelper.getPricePremium(3)
                                        var priceOrigin = 0L
                                        // Matches on the percent rounded down to a multiple of 10:
                                        // a 45% sale looks up the 40% price entry, and 70 looks up
                                        // 70.
                                        val item = listData.firstOrNull { data -> data.percent == ((percent / 10) * 10) }
                                        if (item != null) {
                                            priceSale = item.price
                                            priceOrigin = item.priceOrigin
                                            // Builds the sale product id from the matched entry's
                                            // percent, such as a 40 percent entry giving the base
                                            // id plus "_sale40".
                                            packagePremiumMonth3 = "migii_hsk_3months_auto_sale" + item.percent
                                        }
                                        // If nothing matched this run, the id from an earlier run
                                        // is reused together with the base price and an origin
                                        // price of 0. On a first run with no match, the adapter is
                                        // not touched.
                                        if (packagePremiumMonth3.isNotEmpty()) {
                                            premiumPackageAdapter?.setNewData(
                                                packagePremiumMonth3,
                                                priceSale,
                                                percent,
                                                priceOrigin
                                            )
                                        }
                                    }
                                }
                            }

                            "pre6months" -> {
                                // Same flow as the quarterly case, using the 6-month keys and the
                                // 6-month price lists.
                                if ((!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains(
                                        "migii_hsk_6months_auto"
                                    )) && preferenceHelper.getPricePremiumSale(6).isNotEmpty()
                                ) {
                                    var listData: List<SalePercentObject>? = null

                                    try {
                                        listData = Gson().fromJson(
                                            preferenceHelper.getPricePremiumSale(6),
                                            type
                                        )
                                    } catch (e: JsonSyntaxException) {
                                    }
                                    if (listData != null) {
                                        percentSaleCallback?.execute(percent, 6)
                                        var priceSale = preferenceHelper.getPricePremium(6)
                                        var priceOrigin = 0L
                                        val item = listData.firstOrNull { data -> data.percent == ((percent / 10) * 10) }
                                        if (item != null) {
                                            priceSale = item.price
                                            priceOrigin = item.priceOrigin
                                            packagePremiumMonth6 = "migii_hsk_6months_auto_sale" + item.percent
                                        }
                                        if (packagePremiumMonth6.isNotEmpty()) {
                                            premiumPackageAdapter?.setNewData(
                                                packagePremiumMonth6,
                                                priceSale,
                                                percent,
                                                priceOrigin
                                            )
                                        }
                                    }
                                }
                            }

                            "pre12months" -> {
                                // Same flow again for the annual plan; during the push window its
                                // percent has already been forced to 70 above.
                                if ((!preferenceHelper.isPremium || !preferenceHelper.typePremium.contains(
                                        "migii_hsk_12months_auto"
                                    )) && preferenceHelper.getPricePremiumSale(12).isNotEmpty()
                                ) {
                                    var listData: List<SalePercentObject>? = null

                                    try {
                                        listData = Gson().fromJson(
                                            preferenceHelper.getPricePremiumSale(12),
                                            type
                                        )
                                    } catch (e: JsonSyntaxException) {
                                    }
                                    if (listData != null) {
                                        percentSaleCallback?.execute(percent, 12)
                                        var priceSale = preferenceHelper.getPricePremium(12)
                                        var priceOrigin = 0L
                                        val item = listData.firstOrNull { data -> data.percent == ((percent / 10) * 10) }
                                        if (item != null) {
                                            priceSale = item.price
                                            priceOrigin = item.priceOrigin
                                            packagePremiumMonth12 =
                                                "migii_hsk_12months_auto_sale" + item.percent
                                        }
                                        if (packagePremiumMonth12.isNotEmpty()) {
                                            premiumPackageAdapter?.setNewData(
                                                packagePremiumMonth12,
                                                priceSale,
                                                percent,
                                                priceOrigin
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // During the push window the countdown runs to the end of that day: a
                    // notification 3600000 ms ago gives 86400 − 3600 = 82800 seconds.
                    if (flag) {
                        val seconds =
                            (86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt())
                        timeRemain = seconds
                    } else {
                        // Otherwise the countdown comes from the config's end value; the helper's
                        // result is divided by 1000 to get whole seconds.
                        val saleTimeStamp = saleOffObject?.sale?.endAndroid
                        if (!saleTimeStamp.isNullOrEmpty())
                            timeRemain = (globalHelper.getTimeSale(saleTimeStamp) / 1000).toInt()
                    }
                } else if (flag) {
                    val seconds =
                        (86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt())
                    timeRemain = seconds
                }
            }
        } else {
            // With no sale list configured, only the push window can start a countdown, and it
            // carries no price change.
            val flag = run {
                if (preferenceHelper.timeStampPushNotifyPremium != 0L) {
                    val time = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                    if (time > 0 && time < 86400000) {
                        return@run true
                    } else if (time > 86400000) {
                        preferenceHelper.timeStampPushNotifyPremium = 0L
                    }
                }
                false
            }
            if (flag) {
                val seconds =
                    (86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt())
                timeRemain = seconds
            }
        }
    }

    private fun setTimeSale() {
        // Bails out once the fragment is detached, which also ends a posted countdown chain.
        if (!isAdded) {
            return
        }
        if (timeRemain > 0) {
            // Decrements before drawing, so a starting value of 1 draws 00:00:00:00 and is then
            // hidden in the same call.
            timeRemain--
            binding!!.tvOfferMytest.show()
            binding!!.tvOffer.show()
            binding!!.layoutTime.show()
            // Splits the seconds into days, hours, minutes and seconds: 90061 gives 1 day, 1 hour,
            // 1 min and 1 s, each drawn with a leading zero as "01".
            val seconds = timeRemain % 60
            val mins = (timeRemain / 60) % 60
            val hours = (timeRemain / 3600) % 24
            val days = (timeRemain / 86400)

            binding!!.tvDay.text = if (days < 10) "0$days" else "$days"
            binding!!.tvHour.text = if (hours < 10) "0$hours" else "$hours"
            binding!!.tvMin.text = if (mins < 10) "0$mins" else "$mins"
            binding!!.tvSecond.text = if (seconds < 10) "0$seconds" else "$seconds"
            // Values 0 and 1 take the singular label; 2 and above take the plural.
            binding!!.txDay.text = if (days < 2) getString(R.string.day) else getString(R.string.days)
            binding!!.txHour.text =
                if (hours < 2) getString(R.string.hour) else getString(R.string.hours)
            binding!!.txMin.text =
                if (mins < 2) getString(R.string.min) else getString(R.string.mins)
            binding!!.txSecond.text =
                if (seconds < 2) getString(R.string.second) else getString(R.string.seconds)
            // The countdown also stops once the user becomes premium, even with time left.
            if (timeRemain < 1 || preferenceHelper.isPremium) {
                binding!!.tvOfferMytest.hide()
                binding!!.tvOffer.hide()
                binding!!.layoutTime.hide()
            } else {
                if (handlerCountTime == null)
                    // Bound to the calling thread's looper; the calls come from lifecycle methods
                    // and from this handler itself, so ticks stay on that thread.
                    handlerCountTime = Handler(Looper.myLooper()!!)
                // Reschedules itself every second; the chain ends only through the checks above.
                handlerCountTime!!.postDelayed(object : Runnable {
                    override fun run() {
                        setTimeSale()
                    }
                }, 1000)
            }
        }
    }

    /**
     * Reapplies plan state when the view model signals a price update. An owned plan shows its
     * card; each plan not owned is reset to its base price, except the annual plan during the push
     * window, which gets the 70% price. setSalePremium then runs last to lay configured sales on
     * top.
     */
    private fun setPricePremium() {
        if (!isAdded) {
            // If the fragment is not attached, the event is re-sent after 2 s, so the observer
            // retries until the fragment is added.
            Handler(Looper.getMainLooper()).postDelayed({
                viewModel.setEventPriceUpgrade("ON_UPGRADE_PRICE")
            }, 2000)
            return
        }
        var isPremiumPackage = false
        if (preferenceHelper.typePremium.contains("migii_hsk_12months_auto")) {
            isPremiumPackage = true
            binding!!.tvUpgradePackage.text = getString(R.string.annual)
            binding!!.tvCancel.show()
            binding!!.rvPremiumPackage.hide()
            binding!!.cardUpgraded.show()
            if (preferenceHelper.getPurchasedTime("migii_hsk_12months_auto") > 0) {
                binding!!.tvExpire.show()
                val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_12months_auto") + 31104000000
                binding!!.tvExpire.text = globalHelper.getTextExpires(
                    getString(R.string.expires_on),
                    timeExpire
                )
            } else {
                binding!!.tvExpire.hide()
            }
        } else {
            // Same one-day push window as in setSalePremium, except that an expired timestamp is
            // not cleared here.
            val flag =
                (if (preferenceHelper.timeStampPushNotifyPremium != 0L) {
                    val time =
                        System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                    if (time > 0 && time < 86400000) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                })

            if (flag) {
                val type = object : TypeToken<List<SalePercentObject>>() {}.type
                var listData: List<SalePercentObject>? = null
                try {
                    listData = Gson().fromJson(
                        preferenceHelper.getPricePremiumSale(12),
                        type
                    )
                } catch (e: JsonSyntaxException) {
                }
                if (listData != null) {
                    // Reports a 70% annual sale to the host as soon as the sale list parses,
                    // before a 70 entry is confirmed.
                    percentSaleCallback?.execute(70, 12)
                    var priceSale = preferenceHelper.getPricePremium(12)
                    var priceOrigin = 0L
                    // Only an entry of exactly 70 matches here, with no rounding.
                    val item = listData.firstOrNull {
                            data -> data.percent == 70 }
                    if (item != null) {
                        priceSale = item.price
                        priceOrigin = item.priceOrigin
                        // Builds the same id form as setSalePremium, so both paths refer to the
                        // same sale item.
                        packagePremiumMonth12 =
                            "migii_hsk_12months_auto" + "_sale" + item.percent
                    }
                    if (packagePremiumMonth12.isNotEmpty()) {
                        premiumPackageAdapter?.setNewData(
                            packagePremiumMonth12,
                            priceSale,
                            70,
                            priceOrigin
                        )
                    }
                }
            } else
                premiumPackageAdapter?.setNewData(
                    "migii_hsk_12months_auto",
                    preferenceHelper.getPricePremium(12),
                    0,
                    preferenceHelper.getPricePremiumOrigin(12)
                )

        }

        // A 6-month owner sees the semiannual card; anyone else has the 6-month item reset to its
        // base price with no discount.
        if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_6months_auto")) {
            isPremiumPackage = true
            binding!!.tvUpgradePackage.text = getString(R.string.semiannual)
            binding!!.tvCancel.show()
            binding!!.rvPremiumPackage.hide()
            binding!!.cardUpgraded.show()
            if (preferenceHelper.getPurchasedTime("migii_hsk_6months_auto") > 0) {
                binding!!.tvExpire.show()
                // 15552000000 ms is 180 days after purchase.
                val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_6months_auto") + 15552000000
                binding!!.tvExpire.text = globalHelper.getTextExpires(
                    getString(R.string.expires_on),
                    timeExpire
                )
            } else {
                binding!!.tvExpire.hide()
            }
        } else
            premiumPackageAdapter?.setNewData(
                "migii_hsk_6months_auto",
                preferenceHelper.getPricePremium(6),
                0,
                preferenceHelper.getPricePremiumOrigin(6)
            )
        // This branch leaves isPremiumPackage false, so the trial and custom checks below still
        // run after a quarterly match.
        if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_3months_auto")) {
            binding!!.tvUpgradePackage.text = getString(R.string.quarterly)
            binding!!.tvCancel.show()
            binding!!.rvPremiumPackage.hide()
            binding!!.cardUpgraded.show()
            if (preferenceHelper.getPurchasedTime("migii_hsk_3months_auto") > 0) {
                binding!!.tvExpire.show()
                // 7776000000 ms is 90 days after purchase.
                val timeExpire = preferenceHelper.getPurchasedTime("migii_hsk_3months_auto") + 7776000000
                binding!!.tvExpire.text = globalHelper.getTextExpires(
                    getString(R.string.expires_on),
                    timeExpire
                )
            } else {
                binding!!.tvExpire.hide()
            }
        } else
            premiumPackageAdapter?.setNewData(
                "migii_hsk_3months_auto",
                preferenceHelper.getPricePremium(3),
                0,
                preferenceHelper.getPricePremiumOrigin(3)
            )

        // Mirrors the trial handling in initUI, including the INVISIBLE fallback when no trial
        // time is stored.
        if (!isPremiumPackage && preferenceHelper.typePremium.contains("migii_hsk_trial")) {
            binding!!.cardPre5day.show()
            if (preferenceHelper.getPurchasedTime("migii_hsk_trial") > 0) {
                binding!!.tvTextExpired5Days.show()
                binding!!.tvExpired5Days.show()
                val date = Date(preferenceHelper.getPurchasedTime("migii_hsk_trial"))
                val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val formattedDate = df.format(date)
                binding!!.tvExpired5Days.text = formattedDate
                when (preferenceHelper.typeSkuTrail) {
                    "pre5days" -> {
                        binding!!.tvTrialDay.text = getString(R.string.trial_5_day)
                    }

                    "pre7days" -> {
                        binding!!.tvTrialDay.text = getString(R.string.trial_7_day)
                    }

                    "pre1months" -> {
                        binding!!.tvTrialDay.text = getString(R.string.trial_1_month)
                    }

                    "pre15days" -> {
                        binding!!.tvTrialDay.text = getString(R.string.trial_15_day)
                    }
                }
            } else {
                binding!!.tvTextExpired5Days.invisible()
                binding!!.tvExpired5Days.invisible()
            }
        } else {
            binding!!.cardPre5day.hide()
        }
        // As in initUI, the stored custom-plan time is used as the expiry itself.
        if (!isPremiumPackage && preferenceHelper.typePremium.contains("sku_custom")) {
            binding!!.tvUpgradePackage.text = getString(R.string.premium)
            binding!!.tvCancel.show()
            binding!!.rvPremiumPackage.hide()
            binding!!.cardUpgraded.show()
            if (preferenceHelper.getPurchasedTime("sku_custom") > 0) {
                binding!!.tvExpire.show()
                val timeExpire = preferenceHelper.getPurchasedTime("sku_custom")
                binding!!.tvExpire.text = globalHelper.getTextExpires(
                    getString(R.string.expires_on),
                    timeExpire
                )
            } else {
                binding!!.tvExpire.hide()
            }
        }
        // Runs after the base-price resets so that configured sales overwrite them. setTimeSale is
        // not called here, so a new timeRemain only shows if a countdown tick is already pending.
        setSalePremium()
    }

    private fun setOnClick() {
        // Only the restore button goes through onClick; plan taps come through itemPremiumClick.
        binding!!.btnRestore.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.btn_restore -> {
                // The restore event is sent only after the press animation (scaled to 0.96)
                // finishes.
                AnimationHelper.scaleAnimation(
                    v,
                    object : VoidCallback {
                        override fun execute() {
                            // Already-premium users get the animation but no restore event.
                            if (!preferenceHelper.isPremium) {
                                viewModel.setEventClickPremium("onPremium_restore")
                            }
                        }

                    },
                    0.96f
                )
            }
        }
    }

    /**
     * Reruns the full setup without checking hasInitializedRootView. This rebuilds the pager, plan
     * adapter and auto-advance timer, and starts another countdown chain through setTimeSale when
     * time remains.
     */
    fun onUpgradePremium() {
        initUI()
    }
}

/**
 * The view is visible and takes layout space.
 */
private fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE removes the view from layout entirely, so the views around it close the gap.
 */
private fun View.hide() {
    visibility = View.GONE
}

/**
 * INVISIBLE hides the view but keeps its layout space, so the views around it do not move.
 */
private fun View.invisible() {
    visibility = View.INVISIBLE
}
