/*
 * Shows the purchase tab for a set of packages: the owned package and its remaining marks, the
 * packages for sale with their prices and sale percentages, a sale countdown, a purchase counter
 * with rotating buyer names, video reviews, user feedback and a paged list of certificate images.
 * onViewCreated runs initUi once per retained binding. initUi reads the saved profile into
 * productId, miaTotal and timeExpired, builds the package list through setupMiaPackage, switches
 * between the owned-package card and the buy layout, then fills the review, feedback and
 * certificate lists. setupMiaPackage calls setSaleMia before setTimeSale because setSaleMia writes
 * timeRemain, the seconds that setTimeSale then counts down once per second. Two view model events
 * drive refreshes: a price event re-applies prices through setPricePremium, and a score event
 * rebuilds the whole tab through onUpgradePremium.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTabMiaBinding
import com.belmevex.migiihsk.model.certificate.DataCertificateImage
import com.belmevex.migiihsk.model.certificate.ObjectCertificateLoadMore
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.model.premium.SalePercentObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.JsonCountPurchase
import com.belmevex.migiihsk.model.user.UserFeedBackObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.certificate.CertificateAdapter
import com.belmevex.migiihsk.view.adapter.certificate.VideoReviewAdapter
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.view.adapter.upgrade.MiaPackageAdapter
import com.belmevex.migiihsk.view.adapter.upgrade.UserFeedBackAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import java.io.IOException
import java.util.ArrayList
import java.util.Locale

/**
 * The fragment keeps its binding across view re-creation, and most methods dereference it with !!,
 * so they must run only after onCreateView has inflated it.
 */
class TabMiaFragment : BaseFragment() {
    /**
     * Created on the first onCreateView and then kept, so the same view tree is handed back each
     * time the view is re-created.
     */
    private var binding: FragmentTabMiaBinding? = null
    /**
     * Seconds left on the sale countdown. setSaleMia sets it, and setTimeSale decrements it once
     * per tick and stops posting when it falls below 1; zero or negative means no countdown is
     * shown.
     */
    private var timeRemain = 0
    /**
     * Expiry of the owned time-limited package in epoch milliseconds, compared against
     * System.currentTimeMillis; 0 means no expiry, as for the token and lifetime packages.
     */
    private var timeExpired: Long = 0
    /**
     * Remaining marks of the owned package. A value of 0 selects the single retail package in
     * setupMiaPackage, and values under 5 bring the purchase list back for a top-up.
     */
    private var miaTotal = 0

    /**
     * Called by the continue-learning button.
     */
    private var homeCallback: VoidCallback? = null
    /**
     * Handed to every MiaPackageAdapter built in this fragment.
     */
    internal var itemMiaClick: StringDoubleCallback? = null
    private var itemVideoClick: StringDoubleCallback? = null
    /**
     * Scoped to the activity, so events set by other screens reach this fragment.
     */
    internal val viewModel by activityViewModels<HomeItemViewModel>()
    /**
     * Created on the first countdown tick and reused for every later tick.
     */
    private var handlerCountTime: Handler? = null

    private var listVideoReview: ArrayList<ObjectCertificateLoadMore>? = null
    private var videoReviewAdapter: VideoReviewAdapter? = null

    /**
     * Both are loaded in setupSlideNameUser2, and each one's listener starts the other to cycle
     * through the buyer names.
     */
    private var bottomUpSlideNameUser: Animation? = null
    private var fadeOutSlideNameUser: Animation? = null
    /**
     * Index of the name that animateUserUpdate shows next; it wraps to 0 after the last entry.
     */
    private var posUserUpdate = 0
    /**
     * Read by the bottom-up animation's start callback to build the announcement text.
     */
    private var userNameUpdate = ""

    /**
     * Five fixed certificate images, appended once the server has no more pages.
     */
    private var listCertificateLocal: ArrayList<ObjectCertificateLoadMore>? = null
    /**
     * Server certificates plus, at most one at a time, a trailing loading item marked with
     * typeView -1.
     */
    private var listCertificate: ArrayList<ObjectCertificateLoadMore>? = null
    /**
     * True while a page request is in flight, so the pagination listener does not request the same
     * page again.
     */
    private var isLoadingMoreCertificate = false
    /**
     * Set once a page shorter than defaultLimitPage arrives; after that no more pages are
     * requested.
     */
    private var isLasePageCertificate = false

    private var certificateAdapter: CertificateAdapter? = null

    /**
     * Product id of the owned package from the profile, matched with contains checks in initUi and
     * setPricePremium.
     */
    private var productId = ""
    var isUpgradeMia = false
    /**
     * Packages listed for purchase. setupMiaPackage rebuilds it, setPricePremium may replace it
     * with one retail entry, and setSaleMia writes sale percentages into its entries.
     */
    private var miaPackageList:  MutableList<PremiumPackageObject>? = null
    /**
     * Rebuilt whenever the package list changes; setSaleMia and setPricePremium push price changes
     * into it.
     */
    internal var premiumPackageAdapter: MiaPackageAdapter? = null

    /**
     * Receives the index of the clicked tab; the premium tab sends 0.
     */
    internal var tabClick: IntegerCallback? = null

    /**
     * Page index for the certificate API. It starts at 1 and is raised before each further
     * request.
     */
    private var currentPageCertificate = 1
    /**
     * Page size sent to the API, and also the full-page test: exactly 10 items means another page
     * may exist.
     */
    private val defaultLimitPage = 10

    /**
     * Exposes the same list object that setupMiaPackage built, read-only through its type; it is
     * null until that has run.
     */
    val packagePremiumList: List<PremiumPackageObject>?
        get() =  miaPackageList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }

        // Observed with the fragment as lifecycle owner rather than its view, so the observer
        // stays active across view re-creation.
        viewModel.getEventPriceUpgrade().observe(this, Observer { s ->
            if (s == "ON_UPGRADE_PRICE") {
                // The event is cleared before it is handled. LiveData re-delivers the last value
                // to an observer that becomes active again, and without the reset that re-delivery
                // would trigger a second refresh.
                viewModel.setEventPriceUpgrade("")
                setPricePremium()
            }
        })

        // Uses the same clearing pattern: the score event is reset to an empty string, then the
        // whole tab is rebuilt from the saved profile.
        viewModel.getEventMiaScore().observe(this, Observer { s ->
            if(s == "ON_EVENT_MIA_SCORE") {
                viewModel.setEventMiaScore("")
                onUpgradePremium()
            }
        })
    }

    /**
     * Inflates only on the first call. Later calls detach the kept root from its old parent,
     * because Android throws when a view that still has a parent is added to another.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentTabMiaBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView belongs to BaseFragment and lives as long as the kept binding, so
        // initUi and the click listeners are set up only on the first pass.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
        } else {
            return
        }

        // Pads the bottom by twice the stored action bar height; with no stored height, no padding
        // is added.
        if (preferenceHelper.actionBarHeight > 0) {
            binding!!.clParent.setPadding(0, 0, 0, preferenceHelper.actionBarHeight * 2)
        }

        initUi()
        onClick()
    }

    /**
     * Builds the tab's state from scratch. It reads ownership from the profile, builds the package
     * list and sale, then sets visibility by the owned product, checking token, lifetime, 12-month
     * and 3-month in that order, where the first match wins. It ends by filling the review,
     * feedback and certificate lists; onUpgradePremium calls it again to refresh.
     */
    private fun initUi() {
        if (!isSafe()) {
            return
        }
        // A positive sign-in status means a saved profile may exist. Unreadable JSON leaves obj
        // null, so no package is found.
        if (preferenceHelper.statusSignIn > 0) {
            var obj: UserProfileObj? = null
            try {
                obj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) { }

            // Every premium entry whose product id contains the package prefix overwrites all four
            // fields, so when several entries match, the last one in the list wins.
            if (obj != null && obj.premiumsExtra != null) {
                for (premiumObject in obj.premiumsExtra!!) {
                    if (!premiumObject.productId.isNullOrEmpty() && premiumObject.productId!!.contains("migii_hsk_mia")) {
                        // The token package has no expiry, so timeExpired is set to 0. The other
                        // packages take their expiry from the entry, or 0 when it is missing.
                        if (premiumObject.productId == "migii_hsk_mia_token") {
                            isUpgradeMia = true
                            miaTotal = premiumObject.miaTotal ?: 0
                            productId = premiumObject.productId ?: ""
                            timeExpired = 0
                        } else {
                            isUpgradeMia = true
                            miaTotal = premiumObject.miaTotal ?: 0
                            productId = premiumObject.productId ?: ""
                            timeExpired = premiumObject.timeExpired ?: 0
                        }
                    }
                }
            }
        } else {
            // Signed out: all ownership state is reset, so the buy layout is shown.
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0
        }

        // Starts the purchase counter request; its result arrives asynchronously.
        setupSlideNameUser()

        // Must run before the visibility logic below, which may replace the adapter created here.
        setupMiaPackage()

        // Owning a package with zero marks falls through to the buy layout, the same as owning
        // nothing.
        if (isUpgradeMia && miaTotal > 0) {
            var isOnUpgraded = false
            // Setting 1 here means that a countdown tick already posted by setTimeSale decrements
            // it to 0, then hides the timer and offer views.
            timeRemain = 1

            binding!!.tvRestore.visibility = View.GONE
            binding!!.tvReportPayment.visibility = View.GONE

            // isOnUpgraded makes the four checks mutually exclusive. Each one shows the
            // owned-package card and hides the list, then shows the list again when a top-up is
            // due.
            if (!isOnUpgraded && productId.contains("migii_hsk_mia_token")) {
                isOnUpgraded = true

                binding!!.tvUpgradePackage.text = getString(R.string.retail_package)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.recyclerViewPack.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
                binding!!.tvExpire.visibility = View.GONE

                // Under 5 marks the package list comes back so the user can buy more; for the
                // token package it keeps the adapter built by setupMiaPackage.
                if (miaTotal < 5) {
                    binding!!.recyclerViewPack.visibility = View.VISIBLE
                    binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                }
            }
            if (!isOnUpgraded && productId.contains("migii_hsk_mia_lifetime")) {
                isOnUpgraded = true

                binding!!.tvUpgradePackage.text = getString(R.string.life_time)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.recyclerViewPack.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
                binding!!.tvExpire.visibility = View.GONE

                // For a lifetime owner the adapter is replaced by a single retail entry with sale
                // 0 and the original price, so only the token top-up is offered. Example: a
                // lifetime owner with 3 marks sees just that one retail row.
                if (miaTotal < 5) {
                    val currency = preferenceHelper.currencyPremium
                    val retailList: MutableList<PremiumPackageObject> = ArrayList()
                    retailList.add(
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
                    premiumPackageAdapter = MiaPackageAdapter(
                        requireContext(),
                        retailList,
                        itemMiaClick,
                        globalHelper,
                        preferenceHelper,
                        true
                    )

                    binding!!.recyclerViewPack.adapter = premiumPackageAdapter
                    binding!!.recyclerViewPack.visibility = View.VISIBLE
                    binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                }
            }
            if (!isOnUpgraded && productId.contains("migii_hsk_mia_12months")) {
                isOnUpgraded = true

                binding!!.tvUpgradePackage.text = getString(R.string.year_1)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.recyclerViewPack.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
                // With no stored expiry the date line is hidden, and the list stays hidden.
                if (timeExpired > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                    // 259200000 ms is 72 hours. The list comes back within three days of expiry or
                    // when fewer than 5 marks remain, and always comes back after expiry. Example:
                    // expiry 2 days away with 20 marks shows the list; 10 days away with 20 marks
                    // does not.
                    if (timeExpired > System.currentTimeMillis()) {
                        //Còn hạn sử dụng
                        if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                            binding!!.recyclerViewPack.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    } else {
                        if (System.currentTimeMillis() > timeExpired) {
                            //Hết hạn sử dụng
                            binding!!.recyclerViewPack.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    }
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            }
            // Follows the same rules as the 12-month branch, with its own package label.
            if (!isOnUpgraded && productId.contains("migii_hsk_mia_3months")) {
                isOnUpgraded = true

                binding!!.tvUpgradePackage.text = getString(R.string.months_3)
                binding!!.tvCancel.visibility = View.VISIBLE
                binding!!.recyclerViewPack.visibility = View.GONE
                binding!!.btnBuyWithCoupons.visibility = View.GONE
                binding!!.llUpgraded.visibility = View.VISIBLE
                binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
                if (timeExpired > 0) {
                    binding!!.tvExpire.visibility = View.VISIBLE
                    binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                    if (timeExpired > System.currentTimeMillis()) {
                        //Còn hạn sử dụng
                        if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                            binding!!.recyclerViewPack.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    } else {
                        if (System.currentTimeMillis() > timeExpired) {
                            //Hết hạn sử dụng
                            binding!!.recyclerViewPack.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    }
                } else {
                    binding!!.tvExpire.visibility = View.GONE
                }
            }
        } else {
            // Buy layout: the packages, coupon button and restore link are shown, and the
            // owned-package card is hidden.
            binding!!.apply {
                tvCancel.visibility = View.GONE
                recyclerViewPack.visibility = View.VISIBLE
                btnBuyWithCoupons.visibility = View.VISIBLE
                llUpgraded.visibility = View.GONE
                tvRestore.visibility = View.VISIBLE

                // The payment report link is hidden when the stored country code is vn in any
                // letter case. Otherwise it is shown as HTML, and clicks on it go to
                // orderPremiumVNListener.
                if (preferenceHelper.countryCode.lowercase(Locale.getDefault()) == "vn") {
                    binding!!.tvReportPayment.visibility = View.GONE
                } else {
                    binding!!.tvReportPayment.visibility = View.VISIBLE
                    globalHelper.setTextViewHTML(binding!!.tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener)
                }
            }
        }
        // These three fill lists that do not depend on ownership, so they run in every branch.
        setListVideoReview()
        setupListFeedback()
        setListCertificate()
    }

    private fun onClick() {
        // Each button runs its action from the callback of AnimationHelper.scaleAnimation with a
        // 0.96 factor, so the action follows the press effect.
        binding!!.tvRestore.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    // The callback object receives the fragment itself.
                    RestorePremiumCallback(this@TabMiaFragment).execute()
                }
            }, 0.96f)
        }

        // Runs without the press animation, and does nothing when no callback was given.
        binding!!.tvContinueLearning.setOnClickListener { homeCallback?.execute() }

        binding!!.btnBuyWithCoupons.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    PremiumSelectionCallback(this@TabMiaFragment).execute()
                }
            }, 0.96f)
        }

        binding!!.tabPremium.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {
                    tabClick?.execute(0)
                }
            }, 0.96f)
        }
        // Its callback is empty, so a click here only plays the press effect.
        binding!!.tabMia.setOnClickListener { v ->
            AnimationHelper.scaleAnimation(v, object : VoidCallback {
                override fun execute() {}
            }, 0.96f)
        }
    }

    /**
     * Hides the counter row for premium users. Otherwise it fetches the purchase count and buyer
     * names, and falls back to the last cached response when the new one lacks a count or names.
     */
    private fun setupSlideNameUser() {
        if (preferenceHelper.isPremium) {
            binding!!.llSlideNameUser.visibility = View.GONE
        } else {
            MigiiApiHelper().countPurchaseGet(20, object : ObjectCallback<JsonCountPurchase> {
                override fun execute(obj: JsonCountPurchase?) {
                    // A usable response needs a count and a non-empty name list, and only such a
                    // response is cached.
                    if (obj?.user != null && obj.user!!.count != null && obj.user!!.userList != null && obj.user!!.userList!!.isNotEmpty()) {
                        preferenceHelper.jsonCountPurchaseGet = Gson().toJson(obj)

                        setupSlideNameUser2(obj.user!!)
                    } else {
                        // Fall back to the last saved purchase count
                        if (preferenceHelper.jsonCountPurchaseGet.isNotEmpty()) {
                            // Unreadable cached JSON leaves objSaved null, which hides the row.
                            var objSaved: JsonCountPurchase? = null
                            try {
                                objSaved = Gson().fromJson(preferenceHelper.jsonCountPurchaseGet, JsonCountPurchase::class.java)
                            } catch (e: JsonSyntaxException) { }
                            if (objSaved?.user != null && objSaved.user!!.count != null && objSaved.user!!.userList != null && objSaved.user!!.userList!!.isNotEmpty()) {
                                setupSlideNameUser2(objSaved.user!!)
                            } else {
                                binding!!.llSlideNameUser.visibility = View.GONE
                            }
                        } else {
                            binding!!.llSlideNameUser.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows the count split across single-digit views and starts the name animation loop. Digit
     * views beyond the count's length are hidden: 47 shows 4 and 7 in the last two views, and
     * 12345 shows 1, 2, 3, 4, 5. Above 99999 the first view takes all the leading digits, so
     * 123456 shows 12, 3, 4, 5, 6.
     */
    private fun setupSlideNameUser2(user: JsonCountPurchase.User) {
        // The request callback can arrive after the fragment is detached, when requireContext
        // would throw.
        if (!isAdded) {
            return
        }

        // A local var captured by the animation listener below. The listener increments it once
        // per displayed name, so the shown count grows by one each cycle.
        var countUpgrade = user.count ?: 0

        if (countUpgrade > 9999) {
            binding!!.tvUpgraded1.text = (countUpgrade / 10000).toString()
            binding!!.tvUpgraded1.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded1.visibility = View.GONE
        }
        if (countUpgrade > 999) {
            binding!!.tvUpgraded2.text = (countUpgrade % 10000 / 1000).toString()
            binding!!.tvUpgraded2.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded2.visibility = View.GONE
        }
        if (countUpgrade > 99) {
            binding!!.tvUpgraded3.text = (countUpgrade % 1000 / 100).toString()
            binding!!.tvUpgraded3.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded3.visibility = View.GONE
        }
        if (countUpgrade > 9) {
            binding!!.tvUpgraded4.text = (countUpgrade % 100 / 10).toString()
            binding!!.tvUpgraded4.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded4.visibility = View.GONE
        }
        binding!!.tvUpgraded5.text = (countUpgrade % 10).toString()
        binding!!.tvUpgraded5.visibility = View.VISIBLE

        // The fade-out hides the previous name; when it ends, the bottom-up animation brings in
        // the next one.
        fadeOutSlideNameUser = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_100)
        fadeOutSlideNameUser?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Checked because the bottom-up animation is loaded only after this listener is set.
            override fun onAnimationEnd(animation: Animation) {
                if (bottomUpSlideNameUser != null) {
                    binding?.tvUpdateAccount?.visibility = View.VISIBLE
                    binding?.tvUpdateAccount?.startAnimation(bottomUpSlideNameUser!!)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // Loaded second. Its listener updates the text and counter at start and schedules the next
        // cycle at end.
        bottomUpSlideNameUser = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up_500)
        bottomUpSlideNameUser?.setAnimationListener(object : Animation.AnimationListener {
            // Sets the announcement text, with the name inside a coloured font tag, and redraws
            // the digits from the raised count using the same split as above.
            override fun onAnimationStart(animation: Animation) {
                if (!isAdded) {
                    return
                }

                binding?.tvUpdateAccount?.visibility = View.VISIBLE
                binding?.tvUpdateAccount?.setText(
                    HtmlCompat.fromHtml(
                        String.format(getString(R.string.account_update), "<font color='#2E7A71'>$userNameUpdate</font>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )

                countUpgrade++

                if (countUpgrade > 9999) {
                    binding!!.tvUpgraded1.text = (countUpgrade / 10000).toString()
                    binding!!.tvUpgraded1.visibility = View.VISIBLE
                } else {
                    binding!!.tvUpgraded1.visibility = View.GONE
                }
                if (countUpgrade > 999) {
                    binding!!.tvUpgraded2.text = (countUpgrade % 10000 / 1000).toString()
                    binding!!.tvUpgraded2.visibility = View.VISIBLE
                } else {
                    binding!!.tvUpgraded2.visibility = View.GONE
                }
                if (countUpgrade > 99) {
                    binding!!.tvUpgraded3.text = (countUpgrade % 1000 / 100).toString()
                    binding!!.tvUpgraded3.visibility = View.VISIBLE
                } else {
                    binding!!.tvUpgraded3.visibility = View.GONE
                }
                if (countUpgrade > 9) {
                    binding!!.tvUpgraded4.text = (countUpgrade % 100 / 10).toString()
                    binding!!.tvUpgraded4.visibility = View.VISIBLE
                } else {
                    binding!!.tvUpgraded4.visibility = View.GONE
                }
                binding!!.tvUpgraded5.text = (countUpgrade % 10).toString()
                binding!!.tvUpgraded5.visibility = View.VISIBLE
            }

            // After the name has slid in, waits 1.5 s and advances to posUserUpdate. This closes
            // the loop of fade-out, bottom-up, delay, fade-out.
            override fun onAnimationEnd(animation: Animation) {
                if (!isAdded) {
                    return
                }

                Handler(Looper.getMainLooper()).postDelayed({
                    animateUserUpdate(posUserUpdate, user)
                }, 1500)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // The first name appears 1.5 s after the data arrives. It starts from index 1 when there
        // are at least two names, else from 0.
        if (user.userList != null && user.userList!!.isNotEmpty()) {
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.llSlideNameUser.visibility = View.VISIBLE
                animateUserUpdate(if (user.userList!!.size > 1) 1 else 0, user)
            }, 1500)
        }
    }

    /**
     * Picks the name for pos, stores the following index, then starts the fade-out that leads into
     * the slide-in. The loop stops once the user is premium or the list is empty, because no
     * animation is started then.
     */
    private fun animateUserUpdate(pos: Int, user: JsonCountPurchase.User) {
        if (!preferenceHelper.isPremium && user.userList != null && user.userList!!.isNotEmpty()) {
            // An index past the end falls back to the first name.
            userNameUpdate = if (pos >= user.userList!!.size) {
                user.userList!![0].name ?: ""
            } else {
                user.userList!![pos].name ?: ""
            }

            // Wraps around: with 3 names, pos 0 gives next 1, pos 1 gives 2, and pos 2 gives 0.
            posUserUpdate = if (pos <= user.userList!!.size - 2) {
                pos + 1
            } else {
                0
            }

            if (fadeOutSlideNameUser != null) {
                binding!!.tvUpdateAccount.startAnimation(fadeOutSlideNameUser)
            }
        }
    }

    /**
     * Builds the purchase list. It holds only the retail token package when the user is premium or
     * owns a package with no marks left; otherwise it holds lifetime, 12-month and 3-month. Each
     * entry takes its price and original price from the stored price keys, and a default
     * percentage from globalHelper.
     */
    private fun setupMiaPackage() {
        var mCurrentCurrency = preferenceHelper.currencyPremium

        miaPackageList = ArrayList()
        // && binds tighter than ||, so this reads as (premium and no marks) or (owns a package and
        // no marks).
        if (preferenceHelper.isPremium && miaTotal == 0 || isUpgradeMia && miaTotal == 0) {
            miaPackageList!!.add(
                PremiumPackageObject("migii_hsk_mia_token",
                    getString(R.string.retail_package),
                    preferenceHelper.getPricePremium("24-mia"),
                    globalHelper.percentCalculateMiaVoucherToken,
                    preferenceHelper.getPricePremiumOrigin("24-mia"),
                    mCurrentCurrency,
                    true))
        } else {
            miaPackageList!!.add(
                PremiumPackageObject("migii_hsk_mia_lifetime",
                    getString(R.string.life_time),
                    preferenceHelper.getPricePremium("36-mia"),
                    globalHelper.percentCalculateMiaVoucherForever,
                    preferenceHelper.getPricePremiumOrigin("36-mia"),
                    mCurrentCurrency, true))
            miaPackageList!!.add(
                PremiumPackageObject("migii_hsk_mia_12months",
                    getString(R.string.year_1),
                    preferenceHelper.getPricePremium("12-mia"),
                    globalHelper.percentCalculateMiaVoucher12,
                    preferenceHelper.getPricePremiumOrigin("12-mia"),
                    mCurrentCurrency,
                    false))
            miaPackageList!!.add(
                PremiumPackageObject("migii_hsk_mia_3months",
                    getString(R.string.months_3),
                    preferenceHelper.getPricePremium("3-mia"),
                    globalHelper.percentCalculateMiaVoucher3,
                    preferenceHelper.getPricePremiumOrigin("3-mia"),
                    mCurrentCurrency,
                    false))
        }

        // A new adapter replaces any earlier one, so sale data set on the previous adapter is not
        // carried over.
        premiumPackageAdapter = MiaPackageAdapter(requireContext(), miaPackageList!!, itemMiaClick, globalHelper, preferenceHelper,true)
        binding!!.recyclerViewPack.apply {
            // The layout manager is also replaced on every call.
            layoutManager = LinearLayoutManager(requireContext()).apply { isSmoothScrollbarEnabled = false }
            adapter = premiumPackageAdapter
        }

        // setSaleMia must come first: it sets timeRemain, which setTimeSale consumes.
        setSaleMia()
        setTimeSale()
    }

    /**
     * One countdown tick. It decrements timeRemain, shows it as two-digit days, hours, minutes and
     * seconds unless a package is owned, and re-posts itself one second later. Example: 90061
     * becomes 90060, shown as 01 day, 01 hour, 01 min, 00 second, all with singular labels.
     */
    private fun setTimeSale() {
        // A tick posted before the fragment was detached ends the chain here.
        if (!isAdded) {
            return
        }

        if (timeRemain > 0) {
            timeRemain -= 1
            binding!!.run {
                if (!isUpgradeMia) {
                    layoutTime.visibility = View.VISIBLE
                    // Plain integer division: 3725 gives 0 days, 1 hour, 2 min and 5 second.
                    val second = timeRemain % 60
                    val min = timeRemain / 60 % 60
                    val hour = timeRemain / 60 / 60 % 24
                    val day = timeRemain / 60 / 60 / 24

                    tvDay.text = if (day < 10) "0$day" else day.toString()
                    tvHour.text = if (hour < 10) "0$hour" else hour.toString()
                    tvMin.text = if (min < 10) "0$min" else min.toString()
                    tvSecond.text = if (second < 10) "0$second" else second.toString()

                    // Values 0 and 1 take the singular label; 2 and above take the plural.
                    txDay.text = getString(if (day < 2) R.string.day else R.string.days)
                    txHour.text = getString(if (hour < 2) R.string.hour else R.string.hours)
                    txMin.text = getString(if (min < 2) R.string.min else R.string.mins)
                    txSecond.text = getString(if (second < 2) R.string.second else R.string.seconds)
                }

                // Tick once per second until the countdown ends
                if (timeRemain >= 1 && !preferenceHelper.isPremium) {
                    if (handlerCountTime == null) {
                        // Bound to the looper of the thread that runs the first tick.
                        handlerCountTime = Handler(Looper.myLooper()!!)
                    }
                    handlerCountTime!!.postDelayed({ setTimeSale() }, 1000)
                } else {
                    // When the count reaches 0 or the user is premium, both the timer and the
                    // offer badge are hidden and no further tick is posted.
                    viewOfferMytest.visibility = View.GONE
                    layoutTime.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Applies sale percentages to the package list and adapter, and sets timeRemain for the
     * countdown. With no server sale list it applies the local sale; otherwise it walks the server
     * entries and takes prices from the stored sale table of each product.
     */
    private fun setSaleMia() {
        // Unreadable JSON leaves it null, which leads to the local-sale branch.
        var dataAdsInHouse: DataAdsInHouse? = null
        try {
            dataAdsInHouse = Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
        } catch (e: JsonSyntaxException) { }
        if (dataAdsInHouse?.ads?.saleAndroid.isNullOrEmpty() || dataAdsInHouse == null || dataAdsInHouse.ads?.saleAndroid == null) {
            // No server sale: apply the local sale to lifetime and 12-month packages
            if (preferenceHelper.checkSaleLocal()) {
                // Lifetime and 12-month entries get 60 when the first-install flag is set, and 70
                // otherwise; other entries keep their default percentage.
                if (miaPackageList != null) {
                    for (pkg in miaPackageList!!) {
                        if (pkg.skuId == "migii_hsk_mia_lifetime") {
                            if (preferenceHelper.isSale60FirstInstallApp) pkg.sale = 60 else pkg.sale = 70
                        } else if (pkg.skuId == "migii_hsk_mia_12months") {
                            if (preferenceHelper.isSale60FirstInstallApp) pkg.sale = 60 else pkg.sale = 70
                        }
                    }
                }

                // The local sale lasts 86400 seconds, or 24 hours, from the stored notify
                // timestamp, which is in milliseconds. Example: a stamp set 3600 s ago gives
                // 82800. A stamp more than a day old gives a negative value, and no countdown
                // runs.
                timeRemain = 86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
            }
        } else {
            // Seconds left on the server sale, worked out by globalHelper from the end time and
            // the server time; missing fields are passed as 0.
            val timeSale = globalHelper.getTimeSale(dataAdsInHouse.ads!!.endAndroid ?: 0, dataAdsInHouse.ads!!.timeServer ?: 0).toInt()

            // From here on, checkSaleLocal decides whether the countdown uses the local 24-hour
            // window or the server end time.
            var checkSaleLocal = preferenceHelper.checkSaleLocal()

            // Once the server sale has ended, an active local sale rewrites the server's lifetime
            // and 12-month entries to 60 or 70, and the flag stays true only if at least one such
            // entry exists. With no local sale, the flag is set to true.
            if (timeSale <= 0) {
                if (checkSaleLocal) {
                    if (dataAdsInHouse.ads?.saleAndroid != null && dataAdsInHouse.ads?.saleAndroid!!.isNotEmpty()) {
                        checkSaleLocal = false
                        for (android in dataAdsInHouse.ads?.saleAndroid!!) {
                            if (android.premium == "migii_hsk_mia_lifetime" || android.premium == "migii_hsk_mia_12months") {
                                if (preferenceHelper.isSale60FirstInstallApp) android.percent = "60" else android.percent = "70"
                                checkSaleLocal = true
                            }
                        }
                    }
                } else {
                    checkSaleLocal = true
                }
            }
            if (dataAdsInHouse.ads?.saleAndroid.isNullOrEmpty()) {
                if (checkSaleLocal) {
                    timeRemain = 86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
                }
            } else {
                // Type used to parse each product's stored sale table into SalePercentObject
                // entries, each with a percent, a price and an original price.
                val type = object : TypeToken<MutableList<SalePercentObject>>() {}.type

                var maxPrice = 0
                // Stays empty unless a lifetime or 12-month sale above its threshold finds its
                // tier. In that case it holds the percent rounded down to tens, for the offer
                // badge.
                var offerText = ""
                for (saleAndroid in dataAdsInHouse.ads?.saleAndroid!!) {
                    // Entries whose percent is missing, non-numeric or below 1 are skipped. The
                    // elvis operator binds tighter than the comparison.
                    if (saleAndroid.percent?.toIntOrNull() ?: 0 < 1) {
                        continue
                    }

                    when (saleAndroid.premium) {
                        "migii_hsk_mia_token" -> {
                            // Skips the product the user already owns, and any product with no
                            // stored sale table; continue here moves on to the next server entry.
                            if (isUpgradeMia && preferenceHelper.typePremium.contains("migii_hsk_mia_token") || preferenceHelper.getPricePremiumSale("24-mia").isEmpty()) {
                                continue
                            }

                            var priceSalesList: MutableList<SalePercentObject>? = null
                            try {
                                priceSalesList = Gson().fromJson(preferenceHelper.getPricePremiumSale("24-mia"), type)
                            } catch (e: JsonSyntaxException) { }

                            // A percent above this product's threshold looks for an exact tier and
                            // compares it with the tier rounded down to tens. A percent at or
                            // below the threshold uses the rounded tier directly and stops at the
                            // first match.
                            if (priceSalesList != null) {
                                for (sale in priceSalesList) {
                                    if (saleAndroid.percent!!.toInt() > GlobalHelper().percentCalculateMiaVoucherToken) {
                                        if (sale.percent == saleAndroid.percent!!.toInt()) {
                                            // The sale key is the product id followed by _sale and
                                            // the percent, for example _sale65 for 65.
                                            val keySub = "migii_hsk_mia_token_sale" + sale.percent.toString()
                                            val price = sale.price
                                            val priceOrigin = sale.priceOrigin

                                            // Price of the tier rounded down to the nearest ten
                                            var priceOriginNext: Long? = null
                                            // Example: percent 65 looks for the tier with percent
                                            // 60. When no such tier exists, continue moves on to
                                            // the next table entry, and this product is left
                                            // unchanged for that entry.
                                            for (profit in priceSalesList) {
                                                if (profit.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                                    priceOriginNext = profit.priceOrigin
                                                    break
                                                }
                                            }
                                            if (priceOriginNext == null) {
                                                continue
                                            }

                                            var skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse? = null
                                            // When the rounded tier has a lower original price, it
                                            // becomes a coupon sku carrying that lower price and
                                            // is passed with setNewDataSkuCoupons; otherwise the
                                            // exact tier's prices are set plainly.
                                            if (priceOrigin > priceOriginNext) {
                                                skuAdsInHouse = PremiumPackageObject.SkuAdsInHouse("migii_hsk_mia_token_sale" + saleAndroid.percent!!.toInt(), priceOriginNext)
                                            }
                                            if (premiumPackageAdapter != null) {
                                                if (skuAdsInHouse != null) {
                                                    premiumPackageAdapter!!.setNewDataSkuCoupons(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin, skuAdsInHouse)
                                                    maxPrice = sale.percent
                                                } else {
                                                    premiumPackageAdapter!!.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)
                                                    maxPrice = maxPrice.coerceAtLeast(24)
                                                }
                                            }
                                        }
                                    } else if (sale.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                        // Here the rounded percent goes into the key, but the
                                        // server percent is passed to the adapter. So 45 selects
                                        // tier 40 and key _sale40, while the adapter receives 45.
                                        val price = sale.price
                                        val priceOrigin = sale.priceOrigin

                                        val keySub = "migii_hsk_mia_token_sale" + sale.percent
                                        premiumPackageAdapter?.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)

                                        if (sale.percent != 0) {
                                            maxPrice = maxPrice.coerceAtLeast(24)
                                        }
                                        // Only the first matching tier is applied.
                                        break
                                    }
                                }
                            }
                        }
                        "migii_hsk_mia_lifetime" -> {
                            // Uses the same matching as the token branch, against the lifetime
                            // sale table. This branch and the 12-month one also set the offer
                            // badge text.
                            if (isUpgradeMia && preferenceHelper.typePremium.contains("migii_hsk_mia_lifetime") || preferenceHelper.getPricePremiumSale("36-mia").isEmpty()) {
                                continue
                            }

                            var priceSalesList: MutableList<SalePercentObject>? = null
                            try {
                                priceSalesList = Gson().fromJson(preferenceHelper.getPricePremiumSale("36-mia"), type)
                            } catch (e: JsonSyntaxException) { }

                            if (priceSalesList != null) {
                                for (sale in priceSalesList) {
                                    if (saleAndroid.percent!!.toInt() > GlobalHelper().percentCalculateMiaVoucherForever) {
                                        if (sale.percent == saleAndroid.percent!!.toInt()) {
                                            val keySub = "migii_hsk_mia_lifetime_sale" + sale.percent.toString()
                                            val price = sale.price
                                            val priceOrigin = sale.priceOrigin

                                            var priceOriginNext: Long? = null
                                            for (profit in priceSalesList) {
                                                if (profit.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                                    priceOriginNext = profit.priceOrigin
                                                    break
                                                }
                                            }
                                            if (priceOriginNext == null) {
                                                continue
                                            }

                                            var skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse? = null
                                            if (priceOrigin > priceOriginNext) {
                                                skuAdsInHouse = PremiumPackageObject.SkuAdsInHouse("migii_hsk_mia_lifetime_sale" + saleAndroid.percent!!.toInt(), priceOriginNext)
                                            }
                                            if (premiumPackageAdapter != null) {
                                                if (skuAdsInHouse != null) {
                                                    premiumPackageAdapter!!.setNewDataSkuCoupons(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin, skuAdsInHouse)
                                                    maxPrice = sale.percent
                                                } else {
                                                    premiumPackageAdapter!!.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)
                                                    maxPrice = maxPrice.coerceAtLeast(36)
                                                }

                                                // Example: percent 65 gives the badge text 60%.
                                                offerText = "${saleAndroid.percent!!.toInt() / 10 * 10}%"
                                            }
                                        }
                                    } else if (sale.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                        val price = sale.price
                                        val priceOrigin = sale.priceOrigin

                                        val keySub = "migii_hsk_mia_lifetime_sale" + sale.percent
                                        premiumPackageAdapter?.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)

                                        if (sale.percent != 0) {
                                            maxPrice = maxPrice.coerceAtLeast(36)
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        "migii_hsk_mia_3months" -> {
                            // Uses the same matching against the 3-month table. This branch never
                            // sets the badge.
                            if (isUpgradeMia && preferenceHelper.typePremium.contains("migii_hsk_mia_3months") || preferenceHelper.getPricePremiumSale("3-mia").isEmpty()) {
                                continue
                            }

                            var priceSalesList: MutableList<SalePercentObject>? = null
                            try {
                                priceSalesList = Gson().fromJson(preferenceHelper.getPricePremiumSale("3-mia"), type)
                            } catch (e: JsonSyntaxException) { }

                            if (priceSalesList != null) {
                                for (sale in priceSalesList) {
                                    if (saleAndroid.percent!!.toInt() > GlobalHelper().percentCalculateMiaVoucher3) {
                                        if (sale.percent == saleAndroid.percent!!.toInt()) {
                                            val keySub = "migii_hsk_mia_3months_sale" + sale.percent.toString()
                                            val price = sale.price
                                            val priceOrigin = sale.priceOrigin

                                            var priceOriginNext: Long? = null
                                            for (profit in priceSalesList) {
                                                if (profit.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                                    priceOriginNext = profit.priceOrigin
                                                    break
                                                }
                                            }
                                            if (priceOriginNext == null) {
                                                continue
                                            }

                                            var skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse? = null
                                            if (priceOrigin > priceOriginNext) {
                                                skuAdsInHouse = PremiumPackageObject.SkuAdsInHouse("migii_hsk_mia_3months_sale" + saleAndroid.percent!!.toInt(), priceOriginNext)
                                            }
                                            if (premiumPackageAdapter != null) {
                                                if (skuAdsInHouse != null) {
                                                    premiumPackageAdapter!!.setNewDataSkuCoupons(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin, skuAdsInHouse)
                                                    maxPrice = sale.percent
                                                } else {
                                                    premiumPackageAdapter!!.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)
                                                    maxPrice = maxPrice.coerceAtLeast(3)
                                                }
                                            }
                                        }
                                    } else if (sale.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                        val price = sale.price
                                        val priceOrigin = sale.priceOrigin

                                        val keySub = "migii_hsk_mia_3months_sale" + sale.percent
                                        premiumPackageAdapter?.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)

                                        if (sale.percent != 0) {
                                            maxPrice = maxPrice.coerceAtLeast(3)
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        "migii_hsk_mia_12months" -> {
                            // Uses the same matching against the 12-month table and also sets the
                            // badge. If both lifetime and 12-month set it, the later server entry
                            // wins.
                            if (isUpgradeMia && preferenceHelper.typePremium.contains("migii_hsk_mia_12months") || preferenceHelper.getPricePremiumSale("12-mia").isEmpty()) {
                                continue
                            }

                            var priceSalesList: MutableList<SalePercentObject>? = null
                            try {
                                priceSalesList = Gson().fromJson(preferenceHelper.getPricePremiumSale("12-mia"), type)
                            } catch (e: JsonSyntaxException) { }

                            if (priceSalesList != null) {
                                for (sale in priceSalesList) {
                                    if (saleAndroid.percent!!.toInt() > GlobalHelper().percentCalculateMiaVoucher12) {
                                        if (sale.percent == saleAndroid.percent!!.toInt()) {
                                            val keySub = "migii_hsk_mia_12months_sale" + sale.percent.toString()
                                            val price = sale.price
                                            val priceOrigin = sale.priceOrigin

                                            var priceOriginNext: Long? = null
                                            for (profit in priceSalesList) {
                                                if (profit.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                                    priceOriginNext = profit.priceOrigin
                                                    break
                                                }
                                            }
                                            if (priceOriginNext == null) {
                                                continue
                                            }

                                            var skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse? = null
                                            if (priceOrigin > priceOriginNext) {
                                                skuAdsInHouse = PremiumPackageObject.SkuAdsInHouse("migii_hsk_mia_12months_sale" + saleAndroid.percent!!.toInt(), priceOriginNext)
                                            }
                                            if (premiumPackageAdapter != null) {
                                                if (skuAdsInHouse != null) {
                                                    premiumPackageAdapter!!.setNewDataSkuCoupons(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin, skuAdsInHouse)
                                                    maxPrice = sale.percent
                                                } else {
                                                    premiumPackageAdapter!!.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)
                                                    maxPrice = maxPrice.coerceAtLeast(12)
                                                }

                                                offerText = "${saleAndroid.percent!!.toInt() / 10 * 10}%"
                                            }
                                        }
                                    } else if (sale.percent == saleAndroid.percent!!.toInt() / 10 * 10) {
                                        val price = sale.price
                                        val priceOrigin = sale.priceOrigin

                                        val keySub = "migii_hsk_mia_12months_sale" + sale.percent
                                        premiumPackageAdapter?.setNewData(keySub, price, saleAndroid.percent!!.toInt(), priceOrigin)

                                        if (sale.percent != 0) {
                                            maxPrice = maxPrice.coerceAtLeast(12)
                                        }
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
                // The badge appears only when offerText was set.
                if (offerText.isNotEmpty()) {
                    binding!!.viewOfferMytest.visibility = View.VISIBLE
                    binding!!.tvOfferMytest.text = offerText
                } else binding!!.viewOfferMytest.visibility = View.GONE

                // With a local sale, the countdown is the 24-hour window from the stored
                // timestamp. Otherwise the server end time is used only when both the end time and
                // the server time are present and non-zero; if not, timeRemain keeps its previous
                // value.
                if (checkSaleLocal) {
                    timeRemain = 86400 - ((System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000).toInt()
                } else {
                    if (dataAdsInHouse.ads != null && dataAdsInHouse.ads?.endAndroid != null && dataAdsInHouse.ads?.endAndroid != 0L && dataAdsInHouse.ads?.timeServer != null && dataAdsInHouse.ads?.timeServer != 0L) {
                        timeRemain = globalHelper.getTimeSale(dataAdsInHouse.ads!!.endAndroid ?: 0, dataAdsInHouse.ads!!.timeServer ?: 0).toInt()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole tab. It runs when the score event fires and is public, so callers holding
     * the fragment can also use it.
     */
    fun onUpgradePremium() {
        initUi()
    }

    /**
     * Refreshes prices after a price update. The owned package's card is redrawn as in initUi,
     * every other package in the adapter is reset to its base price with sale 0, and setSaleMia
     * then re-applies the sale percentages.
     */
    private fun setPricePremium() {
        if (!isAdded) {
            // When not attached, the event is re-sent after 2 seconds, so the refresh is retried
            // until the fragment is added.
            Handler(Looper.getMainLooper()).postDelayed({ viewModel.setEventPriceUpgrade("ON_UPGRADE_PRICE") }, 2000)
            return
        }

        var isOnUpgraded = false

        if (!isOnUpgraded && productId.contains("migii_hsk_mia_token")) {
            isOnUpgraded = true

            binding!!.tvUpgradePackage.text = getString(R.string.retail_package)
            binding!!.tvCancel.visibility = View.VISIBLE
            binding!!.recyclerViewPack.visibility = View.GONE
            binding!!.btnBuyWithCoupons.visibility = View.GONE
            binding!!.llUpgraded.visibility = View.VISIBLE
            binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
            binding!!.tvExpire.visibility = View.GONE

            if (miaTotal < 5) {
                binding!!.recyclerViewPack.visibility = View.VISIBLE
                binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
            }
        } else {
            // For a package that is not owned, only this row's price in the current adapter is
            // reset.
            premiumPackageAdapter?.setNewData("migii_hsk_mia_token", preferenceHelper.getPricePremium("24-mia"), 0, preferenceHelper.getPricePremiumOrigin("24-mia"))
        }
        if (!isOnUpgraded && productId.contains("migii_hsk_mia_lifetime")) {
            isOnUpgraded = true

            binding!!.tvUpgradePackage.text = getString(R.string.life_time)
            binding!!.tvCancel.visibility = View.VISIBLE
            binding!!.recyclerViewPack.visibility = View.GONE
            binding!!.btnBuyWithCoupons.visibility = View.GONE
            binding!!.llUpgraded.visibility = View.VISIBLE
            binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
            binding!!.tvExpire.visibility = View.GONE

            // Replaces both miaPackageList and the adapter with one retail entry. The later resets
            // for other products therefore target an adapter that holds only the retail row.
            if (miaTotal < 5) {
                val currency = preferenceHelper.currencyPremium
                miaPackageList = ArrayList()
                (miaPackageList as ArrayList<PremiumPackageObject>).add(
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
                premiumPackageAdapter = MiaPackageAdapter(
                    requireContext(),
                    miaPackageList!!,
                    itemMiaClick,
                    globalHelper,
                    preferenceHelper,
                    true
                )

                binding!!.recyclerViewPack.adapter = premiumPackageAdapter
                binding!!.recyclerViewPack.visibility = View.VISIBLE
                binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
            }
        } else {
            premiumPackageAdapter?.setNewData("migii_hsk_mia_lifetime", preferenceHelper.getPricePremium("36-mia"), 0, preferenceHelper.getPricePremiumOrigin("36-mia"))
        }
        if (!isOnUpgraded && productId.contains("migii_hsk_mia_12months")) {
            isOnUpgraded = true

            binding!!.tvUpgradePackage.text = getString(R.string.year_1)
            binding!!.tvCancel.visibility = View.VISIBLE
            binding!!.recyclerViewPack.visibility = View.GONE
            binding!!.btnBuyWithCoupons.visibility = View.GONE
            binding!!.llUpgraded.visibility = View.VISIBLE
            binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
            if (timeExpired > 0) {
                binding!!.tvExpire.visibility = View.VISIBLE
                binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                if (timeExpired > System.currentTimeMillis()) {
                    //Còn hạn sử dụng
                    if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                        binding!!.recyclerViewPack.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                } else {
                    if (System.currentTimeMillis() > timeExpired) {
                        //Hết hạn sử dụng
                        binding!!.recyclerViewPack.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                }
            } else {
                binding!!.tvExpire.visibility = View.GONE
            }
        } else {
            premiumPackageAdapter?.setNewData("migii_hsk_mia_12months", preferenceHelper.getPricePremium("12-mia"), 0, preferenceHelper.getPricePremiumOrigin("12-mia"))
        }
        // Redraws the 3-month card with the same expiry rules as the 12-month case.
        if (!isOnUpgraded && productId.contains("migii_hsk_mia_3months")) {
            binding!!.tvUpgradePackage.text = getString(R.string.months_3)
            binding!!.tvCancel.visibility = View.VISIBLE
            binding!!.recyclerViewPack.visibility = View.GONE
            binding!!.btnBuyWithCoupons.visibility = View.GONE
            binding!!.llUpgraded.visibility = View.VISIBLE
            binding!!.tvMiaTotal.text = "${getString(R.string.remaining_marks)} $miaTotal"
            if (timeExpired > 0) {
                binding!!.tvExpire.visibility = View.VISIBLE
                binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                if (timeExpired > System.currentTimeMillis()) {
                    //Còn hạn sử dụng
                    if (timeExpired - System.currentTimeMillis() <= 259200000 || miaTotal < 5) {
                        binding!!.recyclerViewPack.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                } else {
                    if (System.currentTimeMillis() > timeExpired) {
                        //Hết hạn sử dụng
                        binding!!.recyclerViewPack.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    }
                }
            } else {
                binding!!.tvExpire.visibility = View.GONE
            }
        } else {
            premiumPackageAdapter?.setNewData("migii_hsk_mia_3months", preferenceHelper.getPricePremium("3-mia"), 0, preferenceHelper.getPricePremiumOrigin("3-mia"))
        }

        // Runs last, so the sale prices override the base prices just set.
        setSaleMia()
    }

    /**
     * Called from the HTML link in the payment report text. Only the report_payment action opens
     * an email, which is passed the country code.
     */
    private val orderPremiumVNListener = object : StringCallback {
        override fun execute(callback: String?) {
            if (callback == "report_payment") {
                globalHelper.sendEmail(requireActivity(), getString(R.string.order_migii), preferenceHelper.countryCode)
            }
        }
    }

    /**
     * Fills the video review carousel from five fixed entries, each with a drawable name, a
     * display name and a video link; clicks go to itemVideoClick.
     */
    private fun setListVideoReview() {
        listVideoReview = ArrayList()

        val ex1 = ObjectCertificateLoadMore()
        ex1.typeView = 0
        ex1.data = "img_video_review_2"
        ex1.nameVideo = "@Mai Phuong"
        ex1.dataVideo = "https://cdn.example/uploads/review_certificate/245be5b401c6b31d949ce2d6addb9abb.mp4"
        val ex2 = ObjectCertificateLoadMore()
        ex2.typeView = 0
        ex2.data = "img_video_review_5"
        ex2.nameVideo = "@Liwen"
        ex2.dataVideo = "https://cdn.example/uploads/review_certificate/a08e4ea5c710540f156613ff3ff7ab62.mp4"
        val ex3 = ObjectCertificateLoadMore()
        ex3.typeView = 0
        ex3.data = "img_video_review_3"
        ex3.nameVideo = "@Tuan Kiet"
        ex3.dataVideo = "https://cdn.example/uploads/review_certificate/c61c1815b0238d05b44130265f6c994f.mp4"
        val ex4 = ObjectCertificateLoadMore()
        ex4.typeView = 0
        ex4.data = "img_video_review_1"
        ex4.nameVideo = "@Bich Thuy"
        ex4.dataVideo = "https://cdn.example/uploads/review_certificate/a99d578bce17fb51b03e95454e1a09fd.mp4"
        val ex5 = ObjectCertificateLoadMore()
        ex5.typeView = 0
        ex5.data = "img_video_review_4"
        ex5.nameVideo = "@Van Son"
        ex5.dataVideo = "https://cdn.example/uploads/review_certificate/6fc745e1eb64c81550eb233e6062d46d.mp4"

        listVideoReview!!.add(ex1)
        listVideoReview!!.add(ex2)
        listVideoReview!!.add(ex3)
        listVideoReview!!.add(ex4)
        listVideoReview!!.add(ex5)

        videoReviewAdapter = VideoReviewAdapter(listVideoReview!!, itemVideoClick, 1)

        binding?.rvVideoReview?.setHasFixedSize(true)
        binding?.rvVideoReview?.adapter = videoReviewAdapter
        // Items away from the centre shrink to 93%, pivoting at the bottom centre.
        binding?.rvVideoReview?.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.93f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build()
        )
    }

    /**
     * Loads user feedback from a bundled JSON asset, keeps only the entries in the device
     * language, shuffles them and shows them in a carousel. A missing or unreadable asset, or no
     * matching entries, hides the section.
     */
    private fun setupListFeedback() {
        if (activity == null || context == null) {
            return
        }

        var dataString = ""
        try {
            dataString = globalHelper.getStringFromAsset(requireActivity(), "json_feedback_user.json")
        } catch (e: IOException) { }
        var userFeedBacks: MutableList<UserFeedBackObject>? = null
        if (dataString.isNotEmpty()) {
            try {
                userFeedBacks = Gson().fromJson(dataString, object : TypeToken<MutableList<UserFeedBackObject>>() {}.type)
            } catch (e: JsonSyntaxException) { }
        }

        if (userFeedBacks != null) {
            // Keep only feedback in the device language
            var i = 0
            // i-- after removeAt re-checks the element that slid into index i. Example with device
            // language vi and entries en, vi, vi, en: index 0 is removed, i goes to -1 and then 0,
            // both vi entries are kept, and the last en is removed.
            while (i < userFeedBacks.size) {
                if (userFeedBacks[i].language != preferenceHelper.languageDevice) {
                    userFeedBacks.removeAt(i)
                    i--
                }
                i++
            }
            if (userFeedBacks.size > 0) {
                binding?.discreteScrollview?.visibility = View.VISIBLE
                binding?.txtUserfeedback?.visibility = View.VISIBLE

                binding?.discreteScrollview?.setHasFixedSize(true)
                // Shuffled so each visit starts at a random entry.
                userFeedBacks.shuffle()
                val adapter = UserFeedBackAdapter(requireContext(), userFeedBacks, preferenceHelper, 1)
                binding?.discreteScrollview?.adapter = adapter
                binding?.discreteScrollview?.setItemTransformer(
                    ScaleTransformer.Builder()
                        .setMaxScale(1.05f)
                        .setMinScale(0.8f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
                )
            } else {
                binding?.discreteScrollview?.visibility = View.GONE
                binding?.txtUserfeedback?.visibility = View.GONE
            }
        } else {
            binding?.discreteScrollview?.visibility = View.GONE
            binding?.txtUserfeedback?.visibility = View.GONE
        }
    }

    /**
     * Resets the certificate lists and paging flags, attaches the pagination listener and requests
     * page 1 with 10 items. The five local images are kept aside until the last page arrives.
     */
    private fun setListCertificate() {
        listCertificate = ArrayList()
        listCertificateLocal = ArrayList()

        val itemImage1 = ObjectCertificateLoadMore()
        itemImage1.typeView = 0
        itemImage1.data = "img_certificate_1"

        val itemImage2 = ObjectCertificateLoadMore()
        itemImage2.typeView = 0
        itemImage2.data = "img_certificate_2"

        val itemImage3 = ObjectCertificateLoadMore()
        itemImage3.typeView = 0
        itemImage3.data = "img_certificate_3"

        val itemImage4 = ObjectCertificateLoadMore()
        itemImage4.typeView = 0
        itemImage4.data = "img_certificate_4"

        val itemImage5 = ObjectCertificateLoadMore()
        itemImage5.typeView = 0
        itemImage5.data = "img_certificate_5"

        // Kept in their own list so they can be appended once, after the final server page.
        listCertificateLocal?.add(itemImage1)
        listCertificateLocal?.add(itemImage2)
        listCertificateLocal?.add(itemImage3)
        listCertificateLocal?.add(itemImage4)
        listCertificateLocal?.add(itemImage5)

        // Reset together with the lists above, so the listener will request pages again.
        isLoadingMoreCertificate = false
        isLasePageCertificate = false

        binding?.rvCertificate?.setHasFixedSize(true)
        binding?.rvCertificate?.setItemTransformer(
            ScaleTransformer.Builder()
                .setMaxScale(1f)
                .setMinScale(0.93f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build()
        )
        // The listener asks for more only when isLoading and isLastPage both return false.
        binding!!.rvCertificate.apply {
            val linearLayoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : PaginationRecyclerView(linearLayoutManager) {
                override fun loadMoreItem() {
                    // Set before the request, so scrolling during the request does not start
                    // another one.
                    isLoadingMoreCertificate = true
                    loadNextPage()
                }

                override fun isLoading(): Boolean =
                    isLoadingMoreCertificate

                override fun isLastPage(): Boolean =
                    isLasePageCertificate
            })
        }

        // Sent with an empty search string and a null argument; the result goes to
        // onPostCertificate.
        MigiiApiHelperV2().getCertificate(currentPageCertificate, defaultLimitPage, "", getAccessTokenUser(), null, onPostCertificate)
    }

    /**
     * Increments the page first, so page 2 is the first page requested here.
     */
    private fun loadNextPage() {
        currentPageCertificate++
        MigiiApiHelperV2().getCertificate(currentPageCertificate, defaultLimitPage, "", getAccessTokenUser(), null, onPostCertificateLoadMore)
    }

    /**
     * First-page handler. It wraps each returned image string as an item and creates a new
     * adapter. A full page of 10 adds a loading item; a shorter page marks the last page and
     * appends the local images. A null response creates no adapter, so the local images go into
     * the list without any adapter being notified.
     */
    private val onPostCertificate = object : ObjectCallback<DataCertificateImage> {
        override fun execute(obj: DataCertificateImage?) {
            var size = 0
            isLoadingMoreCertificate = false
            if (obj != null) {
                size = obj.data?.size ?: 0
                for (item in obj.data!!) {
                    val itemImage1 = ObjectCertificateLoadMore()
                    itemImage1.typeView = 0
                    itemImage1.data = item

                    listCertificate?.add(itemImage1)
                }

                // Creating the adapter here sets rvCertificate's contents for page 1; later pages
                // only notify this same adapter.
                certificateAdapter = CertificateAdapter(listCertificate!!)
                binding!!.rvCertificate.adapter = certificateAdapter
            }

            // A full page means more may follow: append a loading item
            if (size == defaultLimitPage) {
                // The loading item is always kept last, which lets the handlers find and remove it
                // by checking the last index.
                val itemImage = ObjectCertificateLoadMore()
                itemImage.typeView = -1
                itemImage.data = ""

                listCertificate!!.add(itemImage)

                certificateAdapter?.addItemLoading(listCertificate!!)
            } else {
                // No loader can be present on the first page, so in practice this only appends the
                // local images; the check matters in the later-page handler.
                isLasePageCertificate = true
                val lastIndex = listCertificate!!.size - 1
                if (lastIndex >= 0 && listCertificate!![lastIndex].typeView == -1) {
                    listCertificate!!.removeAt(lastIndex)
                    certificateAdapter?.removeItemLoading(lastIndex, listCertificate!!)
                }
                // The local images always come after the server images.
                listCertificate?.addAll(listCertificateLocal!!)
                certificateAdapter?.notifyAddMore(listCertificateLocal!!)
            }
        }
    }

    /**
     * Later-page handler. It removes the trailing loading item first, appends the new items
     * through notifyAddMore, then either adds a new loading item or finishes as onPostCertificate
     * does. Example: server pages of 10, 10 and 4 give 24 server images followed by the 5 local
     * ones.
     */
    private val onPostCertificateLoadMore = object : ObjectCallback<DataCertificateImage> {
        override fun execute(obj: DataCertificateImage?) {
            var size = 0
            isLoadingMoreCertificate = false
            if (obj != null) {
                size = obj.data?.size ?: 0
                // Removed before appending, so the new items land after the previous ones and not
                // after the loader.
                val loadingIndex = listCertificate!!.size - 1
                if (loadingIndex >= 0 && listCertificate!![loadingIndex].typeView == -1) {
                    listCertificate!!.removeAt(loadingIndex)
                    certificateAdapter?.removeItemLoading(loadingIndex, listCertificate!!)
                }
                val items = ArrayList<ObjectCertificateLoadMore>()
                for (item in obj.data!!) {
                    val itemImage = ObjectCertificateLoadMore()
                    itemImage.typeView = 0
                    itemImage.data = item

                    items.add(itemImage)
                }
                listCertificate?.addAll(items)
                certificateAdapter?.notifyAddMore(items)
            }

            // Another full page keeps paging open; anything shorter, including a null response,
            // ends it.
            if (size == defaultLimitPage) {
                val itemImage = ObjectCertificateLoadMore()
                itemImage.typeView = -1
                itemImage.data = ""

                listCertificate!!.add(itemImage)

                certificateAdapter?.addItemLoading(listCertificate!!)
            } else {
                isLasePageCertificate = true
                val lastIndex = listCertificate!!.size - 1
                if (lastIndex >= 0 && listCertificate!![lastIndex].typeView == -1) {
                    listCertificate!!.removeAt(lastIndex)
                    certificateAdapter?.removeItemLoading(lastIndex, listCertificate!!)
                }
                listCertificate?.addAll(listCertificateLocal!!)
                certificateAdapter?.notifyAddMore(listCertificateLocal!!)
            }
        }
    }

    /**
     * Access token from the saved profile. An unreadable profile or a missing token gives an empty
     * string, which is still sent with the request.
     */
    private fun getAccessTokenUser(): String {
        var profile: UserProfileObj? = null
        try {
            profile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) { }

        return if (profile != null && profile.accessToken != null) profile.accessToken.toString() else ""
    }

    companion object {
        /**
         * Builds the fragment and stores the four callbacks in fields, while the arguments bundle
         * stays empty. A fragment re-created by the framework through its no-argument constructor
         * starts with all four null, and the ?. calls on them then do nothing.
         */
        @JvmStatic
        fun newInstance(homeCallback: VoidCallback?, itemMiaClick: StringDoubleCallback?, tabClick: IntegerCallback?, itemVideoClick: StringDoubleCallback?) = TabMiaFragment().apply {
            arguments = Bundle().apply {
            }

            this.itemMiaClick = itemMiaClick
            this.homeCallback = homeCallback
            this.tabClick = tabClick
            this.itemVideoClick = itemVideoClick
        }
    }
}
