/*
 * Builds the upgrade tab. It decides from stored preferences and the cached user profile whether
 * to offer premium packages or show the current subscription card, prices those packages from
 * local or server sale data, and runs a per-second sale countdown. initUI does the full pass: it
 * themes the cards, then builds the review pager, the package list with its sale pass, the
 * feedback carousel, the purchase-count ticker, the video reviews and the paged certificate list.
 * It runs once from onViewCreated and again when the shared view model raises the upgrade event,
 * while the price event re-runs only the subscription branch and the sale pass through
 * setPricePremium. Several Handler and CountDownTimer loops reschedule themselves, and the support
 * icons fade in or out one at a time while statusViewAnimation records the progress.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentTabUpgradeBinding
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
import com.belmevex.migiihsk.view.adapter.upgrade.PremiumPackageAdapter
import com.belmevex.migiihsk.view.adapter.upgrade.UpgradeReviewPagerAdapter
import com.belmevex.migiihsk.view.adapter.upgrade.UserFeedBackAdapter
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.premium.BsReasonRejectPayment
import com.belmevex.migiihsk.view.fragment.premium.BsSupportCountryCode
import com.belmevex.migiihsk.view.fragment.upgrade.UpgradeReviewFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleStringCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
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
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Fragment for the upgrade tab. The host gives it its callbacks through newInstance or
 * setListener. The inflated binding is kept for the life of the instance, so the views, adapters
 * and listeners built once in onViewCreated are reused each time the view is recreated.
 */
class TabUpgradeFragment : BaseFragment() {

    /**
     * Holds the binding from the first inflation onward and is never cleared. onCreateView returns
     * the same root again, and hasInitializedRootView stops the setup from running a second time.
     */
    private var binding: FragmentTabUpgradeBinding? = null
    /**
     * Receives the sale percent to announce, the number 24 and a label such as "60%". Every call
     * in this class passes 24 as the middle argument.
     */
    private var percentSaleCallback: IntegerDoubleStringCallback? = null
    /**
     * Called on every scroll of the main NestedScrollView with a downward-scroll flag and the
     * constant 2.
     */
    private var scrollCallback: ScrollCallback? = null
    /**
     * Called with 4 by startTutorial when the user is already premium, so the host can skip the
     * package step of the tutorial.
     */
    internal var tutorialListener: IntegerCallback? = null
    private var homeCallback: VoidCallback? = null
    /**
     * Passed into PremiumPackageAdapter when setupPremiumPackage builds it. Reassigning this field
     * later does not reach an adapter that already exists.
     */
    internal var itemPremiumClick: StringDoubleCallback? = null
    /**
     * Captured by VideoReviewAdapter in setListVideoReview, so it must be set before initUI runs.
     */
    private var itemVideoClick: StringDoubleCallback? = null
    internal var tabClick: IntegerCallback? = null

    /**
     * Auto-advance timer for the review pager. setupAutoPagerReview creates it and it restarts
     * itself after each page change. A touch down cancels it and a touch up starts it again.
     */
    private var timer: CountDownTimer? = null
    /**
     * Expiry time in epoch milliseconds of the matching premiumsExtra entry. The fallback branch
     * of the subscription display compares it with System.currentTimeMillis().
     */
    private var timeExpired: Long = 0L
    /**
     * True when the signed-in profile holds a qualifying mia product. Together with isPremium it
     * selects the subscribed layout in initUI and setPricePremium.
     */
    private var isUpgradeMia: Boolean = false
    private var miaTotal: Int = 0
    private var productId: String = ""
    /**
     * Seconds left on the sale countdown. setSalePremium sets it, and setTimeSale decrements it
     * once per second until it reaches 0.
     */
    private var timeRemain = 0
    /**
     * Created lazily on the looper of the first setTimeSale call, then reused for each one-second
     * repost.
     */
    private var handlerCountTime: Handler? = null
    /**
     * True while a certificate page request is in flight. It is reported through isLoading() so
     * the scroll listener does not request the same page twice.
     */
    private var isLoadingMoreCertificate = false
    /**
     * Set once the server returns fewer than defaultLimitPage items. It is reported through
     * isLastPage() and stops further load-more requests.
     */
    private var isLasePageCertificate = false
    /**
     * Created by onPostCertificate over listCertificate. Both callbacks mirror each insert and
     * removal into it through addItemLoading, removeItemLoading and notifyAddMore.
     */
    private var certificateAdapter: CertificateAdapter? = null
    /**
     * Items backing the certificate carousel. Entries with typeView 0 hold an image value. One
     * trailing entry with typeView -1 and empty data marks that another page can be loaded.
     */
    private var listCertificate: ArrayList<ObjectCertificateLoadMore>? = null
    /**
     * The five bundled certificate images. They are appended after the last server page, so they
     * always come after the remote items.
     */
    private var listCertificateLocal: ArrayList<ObjectCertificateLoadMore>? = null
    /**
     * Page size sent with each certificate request. A response with exactly this many items is
     * taken to mean more pages may follow.
     */
    private val defaultLimitPage = 10
    /**
     * Page number of the next certificate request. It starts at 1, and loadNextPage increments it
     * before each load-more call.
     */
    private var currentPageCertificate = 1
    /**
     * The five fixed video review entries built by setListVideoReview.
     */
    private var listVideoReview: ArrayList<ObjectCertificateLoadMore>? = null
    private var videoReviewAdapter: VideoReviewAdapter?= null
    /**
     * Scratch value for the auto pager. It is read back from the pager's current item on every
     * tick.
     */
    private var currentPagerReview = 0
    /**
     * Fade-out that ends the display of one buyer name. Its end listener starts
     * bottomUpSlideNameUser.
     */
    private var fadeOutSlideNameUser: Animation? = null
    /**
     * Slide-up that shows the next buyer name and bumps the counter. Its end listener schedules
     * the next fade-out, so the two animations form a loop.
     */
    private var bottomUpSlideNameUser: Animation? = null
    /**
     * Name inserted into the account_update text when the next slide-up starts. animateUserUpdate
     * sets it.
     */
    private var userNameUpdate: String = ""
    /**
     * Index of the user the ticker shows next. It wraps to 0 after the last entry.
     */
    private var posUserUpdate = 0
    /**
     * State of the support-icon animation: 1 while icons are fading in or out, 0 once all are
     * hidden and 2 once all are shown.
     */
    internal var statusViewAnimation: Int = 0
    internal var premiumPackageAdapter: PremiumPackageAdapter? = null
    private var premiumPackageList: List<PremiumPackageObject>? = null
    /**
     * Set to true when the package-list tutorial is laid out. Dismissing or closing the
     * review-pager tutorial sets it to false.
     */
    internal var isTutorialLayout = false
    /**
     * Activity-scoped view model that carries one-shot string events. Each handler resets its
     * event to an empty string before acting on it.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Handles the first certificate page. It wraps each returned value as a typeView 0 item,
     * builds a new adapter over listCertificate and attaches it. Example: 10 items come back, so a
     * loading sentinel is appended and paging continues. With 4 items, the 4 remote items are
     * followed by the 5 local images, 9 in all, and paging stops. A null result counts as a short
     * page, but no adapter is built then.
     */
    private val onPostCertificate = object : ObjectCallback<DataCertificateImage> {
        override fun execute(obj: DataCertificateImage?) {
            var itemSize = 0
            // Cleared before any other work so that the scroll listener may ask for the next page
            // once this one is in.
            isLoadingMoreCertificate = false

            obj?.apply {
                itemSize = data?.size ?: 0
                data?.forEach {
                    val item = ObjectCertificateLoadMore()
                    item.typeView = 0
                    item.data = it
                    listCertificate!!.add(item)
                }
                // A new adapter is created on every first-page result, so a repeated initUI
                // replaces the one from the previous pass.
                certificateAdapter = CertificateAdapter(listCertificate!!)
                binding!!.rvCertificate.adapter = certificateAdapter
            }

            // Exactly 10 items means another page may exist. A trailing typeView -1 item with
            // empty data acts as the loading row the adapter shows.
            if (itemSize == defaultLimitPage) {
                val itemLoad = ObjectCertificateLoadMore()
                itemLoad.typeView = -1
                itemLoad.data = ""
                listCertificate!!.add(itemLoad)
                if (certificateAdapter != null) {
                    certificateAdapter!!.addItemLoading(listCertificate!!)
                }
            } else {
                // Fewer than 10 items, including a null or empty result: paging is finished, any
                // trailing sentinel is dropped, and the bundled images are appended once.
                isLasePageCertificate = true
                val i = listCertificate!!.size - 1
                if (i >= 0) {
                    if (listCertificate!![i].typeView == -1) {
                        listCertificate!!.removeAt(i)
                        if (certificateAdapter != null) {
                            certificateAdapter!!.removeItemLoading(i, listCertificate!!)
                        }
                    }
                }
                listCertificate!!.addAll(listCertificateLocal!!)
                if (certificateAdapter != null) {
                    certificateAdapter!!.notifyAddMore(listCertificateLocal!!)
                }
            }
        }
    }
    /**
     * Handles pages after the first. It removes the trailing loading sentinel before appending the
     * new items, then makes the same full-or-short page decision as onPostCertificate. Example:
     * page 2 returns 10, so the sentinel is swapped out, 10 items are added and a new sentinel
     * goes on the end. Page 3 returns 3, so 3 items are added, isLasePageCertificate becomes true
     * and the local images follow.
     */
    private val onPostCertificateLoadMore = object : ObjectCallback<DataCertificateImage> {
        override fun execute(obj: DataCertificateImage?) {
            var itemSize = 0
            isLoadingMoreCertificate = false
            obj?.apply {
                itemSize = data?.size ?: 0
                // The sentinel is always the last item when present, so only the final index needs
                // checking before removal.
                val i = listCertificate!!.size - 1
                if (i >= 0) {
                    if (listCertificate!![i].typeView == -1) {
                        listCertificate!!.removeAt(i)
                        certificateAdapter?.removeItemLoading(i, listCertificate!!)
                    }
                }
                val listItem = ArrayList<ObjectCertificateLoadMore>()
                data?.forEach {
                    val item = ObjectCertificateLoadMore()
                    item.typeView = 0
                    item.data = it
                    listItem.add(item)
                }
                listCertificate!!.addAll(listItem)
                certificateAdapter?.notifyAddMore(listItem)
            }
            if (itemSize == defaultLimitPage) {
                val itemLoad = ObjectCertificateLoadMore()
                itemLoad.typeView = -1
                itemLoad.data = ""
                listCertificate!!.add(itemLoad)
                certificateAdapter?.addItemLoading(listCertificate!!)
            } else {
                isLasePageCertificate = true
                // This second removal normally finds no sentinel, because one was removed above.
                // It matters when obj is null and the earlier removal block did not run.
                val i = listCertificate!!.size - 1
                if (i >= 0) {
                    if (listCertificate!![i].typeView == -1) {
                        listCertificate!!.removeAt(i)
                        certificateAdapter?.removeItemLoading(i, listCertificate!!)
                    }
                }
                listCertificate!!.addAll(listCertificateLocal!!)
                certificateAdapter?.notifyAddMore(listCertificateLocal!!)
            }
        }
    }

    /**
     * Link handler for the HTML text in tvReportPayment. Only the "report_payment" action opens an
     * email through globalHelper with the order_migii subject text and the stored country code.
     */
    private val orderPremiumVNListener = object : StringCallback {
        override fun execute(string: String?) {
            if(string == "report_payment") {
                globalHelper.sendEmail(requireActivity(), getString(R.string.order_migii), preferenceHelper.countryCode)
            }
        }
    }

    /**
     * Shared no-op callback, given as the dismiss handler to both bottom sheets this class shows.
     */
    private val dismissCallback = NoOpCallback()
    /**
     * Forwards an event name from the reject-payment sheet to trackerEvent with an empty second
     * argument. A null name is ignored.
     */
    private val trackingCallback = object : StringCallback {
        override fun execute(string: String?) {
            string?.apply {
                trackerEvent(this,"")
            }
        }
    }

    /**
     * Handles actions from the reject-payment sheet. "support" opens the country-code support
     * sheet as a child fragment, "reason" opens the rejection-reason dialog for the stored user
     * id, and any other string does nothing.
     */
    private val actionCallback = object : StringCallback{
        override fun execute(string: String?) {
            when(string) {
                "support" -> {
                    val bs = BsSupportCountryCode.newInstance(preferenceHelper.countryCode, dismissCallback)
                    if(!bs.isAdded) {
                        bs.show(childFragmentManager, bs.tag)
                    }
                }
                "reason" -> globalHelper.showDialogReasonRejectPayment(requireActivity(), preferenceHelper.idUser)
            }
        }
    }

    /**
     * Stores every host callback in one call. newInstance calls it before the fragment is
     * attached, which matters because initUI hands itemPremiumClick and itemVideoClick to adapters
     * that keep the values they were built with.
     */
    fun setListener(
        percentSaleCallback: IntegerDoubleStringCallback?,
        scrollCallback: ScrollCallback?,
        tutorialListener: IntegerCallback?,
        homeCallback: VoidCallback?,
        itemPremiumClick: StringDoubleCallback?,
        tabClick: IntegerCallback?,
        itemVideoClick: StringDoubleCallback?
    ) {
        this.percentSaleCallback = percentSaleCallback
        this.scrollCallback = scrollCallback
        this.tutorialListener = tutorialListener
        this.homeCallback = homeCallback
        this.itemPremiumClick = itemPremiumClick
        this.tabClick = tabClick
        this.itemVideoClick = itemVideoClick
    }

    /**
     * The two observers use the fragment itself as lifecycle owner, so they stay registered across
     * view recreation. Each one clears its event to an empty string before running, so a later
     * delivery of the cleared value matches no branch and the work is not repeated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {}
        viewModel.getEventUpgradePremium().observe(this) { actionEvent ->
            if (actionEvent == "ON_UPGRADE_PREMIUM") {
                viewModel.setEventUpgradePremium("")
                initUI()
            }
        }
        viewModel.getEventPriceUpgrade().observe(this) { actionEvent ->
            if (actionEvent == "ON_UPGRADE_PRICE") {
                viewModel.setEventPriceUpgrade("")
                setPricePremium()
            }
        }
    }

    /**
     * Read-only view of the package list. It is null until setupPremiumPackage has run.
     */
    val packagePremiumList : List<PremiumPackageObject>?
        get() = premiumPackageList

    /**
     * Inflates once and reuses the binding afterwards. Before returning the cached root it is
     * removed from any previous parent, because a View can have only one parent and adding it
     * again would throw IllegalStateException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentTabUpgradeBinding.inflate(inflater, container, false)
        } else {
            val parent = binding!!.root.parent
            if (parent is ViewGroup) {
                parent.removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    /**
     * hasInitializedRootView makes the setup below run only once per instance, even though the
     * root view is returned again after recreation. The bottom padding is twice the stored action
     * bar height, and it is applied only when that height is known, that is, greater than 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            if(preferenceHelper.actionBarHeight > 0) {
                binding!!.linearParent.setPadding(0, 0, 0, preferenceHelper.actionBarHeight * 2)
            }
            initUI()
            setOnClick()
            setUpViewSupport()
        }
    }

    /**
     * Runs the full tab setup in a fixed order. It reads the mia state from the profile, themes
     * the cards, and builds the review pager and the package list; the package list runs the sale
     * pass and starts the countdown. Next it picks the subscription display, then builds the
     * feedback carousel, buyer ticker, video reviews and certificate list, and finally attaches
     * the scroll listener. It returns at once with no context, and every binding access afterwards
     * assumes the view exists.
     */
    private fun initUI() {
        if (context == null) return
        // Profile parsing happens only when statusSignIn is positive. Malformed JSON is swallowed
        // and leaves the mia fields as they were. When signed out they are all reset.
        if (preferenceHelper.statusSignIn > 0) {
            try {
                val userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
                userProfileObj?.premiumsExtra?.forEach {
                    // Picks any extra whose productId contains the mia prefix but is not the token
                    // product itself. If several extras qualify, the last one in the list
                    // overwrites the fields.
                    if(!it.productId.isNullOrEmpty() && it.productId !="migii_hsk_mia_token" && it.productId!!.contains("migii_hsk_mia")) {
                        isUpgradeMia = true
                        miaTotal = it.miaTotal ?: 0
                        productId = it.productId ?: ""
                        timeExpired = it.timeExpired ?: 0L
                    }
                }
            } catch (ignore: JsonSyntaxException) {
            }
        } else {
            isUpgradeMia = false
            miaTotal = 0
            productId = ""
            timeExpired = 0L
        }
        // Night mode gives the nine rounded cards the dark radius-16 background, and day mode
        // gives them the white one. Both branches cover the same nine views.
        if (preferenceHelper.isNightMode) {
            binding!!.llUpgraded.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewDay.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewHour.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewMins.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewSeconds.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.cardPre5day.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.llSlideNameUser.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewTable.setBackgroundResource(R.drawable.bg_black_child_radius_16)
            binding!!.viewPagerReview.setBackgroundResource(R.drawable.bg_black_child_radius_16)
        } else {
            binding!!.llUpgraded.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewDay.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewHour.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewMins.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewSeconds.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.cardPre5day.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.llSlideNameUser.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewTable.setBackgroundResource(R.drawable.bg_white_radius_16)
            binding!!.viewPagerReview.setBackgroundResource(R.drawable.bg_white_radius_16)
        }
        setupViewPagerReview()
        setupPremiumPackage()
        // Neither premium nor a mia purchase: show the package list, coupon button and restore
        // link, and hide the upgraded card and trial card. The payment-report link is shown only
        // when the lowercased country code is not "vn".
        if(!preferenceHelper.isPremium && !isUpgradeMia) {
            binding!!.tvCancel.visibility = View.GONE
            binding!!.rvPremiumPackage.visibility = View.VISIBLE
            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
            binding!!.llUpgraded.visibility = View.GONE
            binding!!.tvRestore.visibility = View.VISIBLE
            binding!!.cardPre5day.visibility = View.GONE
            if(preferenceHelper.countryCode.lowercase(Locale.getDefault()) == "vn") {
                binding!!.tvReportPayment.visibility = View.GONE
            } else {
                binding!!.tvReportPayment.visibility = View.VISIBLE
                globalHelper.setTextViewHTML(binding!!.tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener)
            }
        } else {
            // A rating-granted trial is active only while its end time in epoch milliseconds is
            // still ahead of the current clock.
            val isTrial = preferenceHelper.isPremiumRating && Calendar.getInstance().timeInMillis < preferenceHelper.timeEndPremiumRating
            // setupPremiumPackage has already run above, so this value is not consumed in this
            // pass. If a later sale pass does not overwrite it, the next setTimeSale call takes it
            // from 1 to 0 and hides the timer.
            timeRemain = 1

            binding!!.tvRestore.visibility = View.GONE
            binding!!.tvReportPayment.visibility = View.GONE
            // Branches are tested in order, and each uses contains on typePremium. A typePremium
            // string holding several product ids therefore shows the first match: lifetime, then
            // 12 months, then 3 months, then trial, then custom, then the rating trial, then the
            // fallback.
            when {
                preferenceHelper.typePremium.contains("migii_hsk_lifetime_auto") -> {
                    binding!!.tvUpgradePackage.text = getString(R.string.life_time)
                    binding!!.tvCancel.visibility = View.VISIBLE
                    binding!!.rvPremiumPackage.visibility = View.GONE
                    binding!!.btnBuyWithCoupons.visibility = View.GONE
                    binding!!.llUpgraded.visibility = View.VISIBLE
                    binding!!.tvExpire.visibility = View.GONE
                }
                preferenceHelper.typePremium.contains("migii_hsk_12months_auto") -> {
                    binding!!.tvUpgradePackage.text = getString(R.string.year_1)
                    binding!!.tvCancel.visibility = View.VISIBLE
                    binding!!.rvPremiumPackage.visibility = View.GONE
                    binding!!.btnBuyWithCoupons.visibility = View.GONE
                    binding!!.llUpgraded.visibility = View.VISIBLE
                    // An expiry of 0 or less means no stored purchase expiry for that product, so
                    // the expiry line is hidden rather than showing an invalid date.
                    if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto") > 0) {
                        binding!!.tvExpire.visibility = View.VISIBLE
                        val timeExpire = preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto")
                        binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                    } else {
                        binding!!.tvExpire.visibility = View.GONE
                    }
                }
                preferenceHelper.typePremium.contains("migii_hsk_3months_auto") -> {
                    binding!!.tvUpgradePackage.text = getString(R.string.months_3)
                    binding!!.tvCancel.visibility = View.VISIBLE
                    binding!!.rvPremiumPackage.visibility = View.GONE
                    binding!!.btnBuyWithCoupons.visibility = View.GONE
                    binding!!.llUpgraded.visibility = View.VISIBLE
                    if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto") > 0) {
                        binding!!.tvExpire.visibility = View.VISIBLE
                        val timeExpire = preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto")
                        binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                    } else {
                        binding!!.tvExpire.visibility = View.GONE
                    }
                }
                // Unlike the other product branches, the purchased-trial branch sets only the
                // trial card views. tvCancel, the package list and the coupon button keep whatever
                // visibility they already had.
                preferenceHelper.typePremium.contains("migii_hsk_trial") -> {
                    binding!!.cardPre5day.visibility = View.VISIBLE
                    if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_trial") > 0) {
                        binding!!.tvTextExpired5Days.visibility = View.VISIBLE
                        binding!!.tvExpired5Days.visibility = View.VISIBLE
                        val date = Date(preferenceHelper.getPurchasedTimeExpired("migii_hsk_trial"))
                        // Formats the trial expiry as dd/MM/yyyy in the device locale. For
                        // example, a timestamp on the 9th of March of some year shows as 09/03/
                        // followed by the year.
                        val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                        binding!!.tvExpired5Days.text = format

                        // An unrecognised typeSkuTrail value leaves tvTrialDay with its previous
                        // text.
                        when(preferenceHelper.typeSkuTrail) {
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
                        binding!!.tvTextExpired5Days.visibility = View.INVISIBLE
                        binding!!.tvExpired5Days.visibility = View.INVISIBLE
                    }
                }
                preferenceHelper.typePremium.contains("sku_custom") -> {
                    binding!!.tvUpgradePackage.text = getString(R.string.premium)
                    binding!!.tvCancel.visibility = View.VISIBLE
                    binding!!.rvPremiumPackage.visibility = View.GONE
                    binding!!.btnBuyWithCoupons.visibility = View.GONE
                    binding!!.llUpgraded.visibility = View.VISIBLE
                    if(preferenceHelper.getPurchasedTimeExpired("sku_custom") > 0) {
                        binding!!.tvExpire.visibility = View.VISIBLE
                        val timeExpire = preferenceHelper.getPurchasedTimeExpired("sku_custom")
                        binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                    } else {
                        binding!!.tvExpire.visibility = View.GONE
                    }
                }
                // A rating trial still offers purchase: the package list and coupon button are
                // visible while the trial card shows the end date.
                isTrial -> {
                    binding!!.cardPre5day.visibility = View.VISIBLE
                    binding!!.tvCancel.visibility = View.GONE
                    binding!!.rvPremiumPackage.visibility = View.VISIBLE
                    binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                    binding!!.llUpgraded.visibility = View.GONE

                    if (preferenceHelper.timeEndPremiumRating > 0) {
                        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                        var dateString = ""
                        try {
                            // Timestamp only wraps the stored milliseconds, and .time returns the
                            // same value, so Date gets the raw end time. Any exception leaves the
                            // date text empty.
                            val netDate = Date(Timestamp(preferenceHelper.timeEndPremiumRating).time)
                            dateString = sdf.format(netDate)
                        } catch (ignored: Exception) {
                        }
                        binding!!.tvExpired5Days.text = dateString
                        binding!!.tvExpired5Days.visibility = View.VISIBLE
                    } else {
                        binding!!.tvExpired5Days.visibility = View.INVISIBLE
                    }
                }
                else -> {
                    // Fallback for premium or mia users whose typePremium matches no known
                    // product. The expiry comes from the profile field timeExpired rather than
                    // from the stored purchase data.
                    binding!!.tvUpgradePackage.text = getString(R.string.premium)
                    binding!!.tvCancel.visibility = View.VISIBLE
                    binding!!.rvPremiumPackage.visibility = View.GONE
                    binding!!.btnBuyWithCoupons.visibility = View.GONE
                    binding!!.llUpgraded.visibility = View.VISIBLE
                    if(timeExpired > 0) {
                        binding!!.tvExpire.visibility = View.VISIBLE
                        binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                        if (timeExpired > System.currentTimeMillis()) {
                            // offer renewal within the last 3 days
                            if (timeExpired - System.currentTimeMillis() <= 259200000) {
                                // 259200000 ms is 3 × 24 × 3600 × 1000, that is 3 days. Example:
                                // with 2 days left, the package list and coupon button appear
                                // beside the still-visible upgraded card.
                                binding!!.rvPremiumPackage.visibility = View.VISIBLE
                                binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                            }
                        } else if (System.currentTimeMillis() > timeExpired) {
                            // reset premium
                            binding!!.llUpgraded.visibility = View.GONE
                            // Once timeExpired has passed, the layout switches back to the
                            // purchase view, with the card and cancel link hidden.
                            binding!!.tvCancel.visibility = View.GONE
                            binding!!.rvPremiumPackage.visibility = View.VISIBLE
                            binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        }
                    } else {
                        binding!!.tvExpire.visibility = View.GONE
                    }
                }
            }
        }
        setupListFeedback()
        setupSlideNameUser()
        setListVideoReview()
        setListCertificate()
        // The flag is true only when the previous offset was above 0 and smaller than the new one.
        // Example: 120 to 180 gives true, 0 to 50 gives false, and 180 to 120 gives false.
        binding!!.scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            if (scrollCallback != null) {
                scrollCallback!!.execute(oldScrollY in 1 until scrollY, 2)
            }
        }
    }

    /**
     * Rebuilds the fixed list of five video reviews. Each entry holds a drawable name in data, a
     * display name and a video address. A new adapter, which receives itemVideoClick, is installed
     * on every call. Items scale from 0.93 to 1.0 around their bottom centre as they move toward
     * the middle.
     */
    private fun setListVideoReview() {
        listVideoReview = ArrayList()
        val objectPos1 = ObjectCertificateLoadMore()
        objectPos1.typeView = 0
        objectPos1.data = "img_video_review_2"
        objectPos1.nameVideo = "@Learner One"
        objectPos1.dataVideo = "https://media.example/uploads/review_certificate/245be5b401c6b31d949ce2d6addb9abb.mp4"

        val objectPos2 = ObjectCertificateLoadMore()
        objectPos2.typeView = 0
        objectPos2.data = "img_video_review_5"
        objectPos2.nameVideo = "@Learner Two"
        objectPos2.dataVideo = "https://media.example/uploads/review_certificate/a08e4ea5c710540f156613ff3ff7ab62.mp4"

        val objectPos3 = ObjectCertificateLoadMore()
        objectPos3.typeView = 0
        objectPos3.data = "img_video_review_3"
        objectPos3.nameVideo = "@Learner Three"
        objectPos3.dataVideo = "https://media.example/uploads/review_certificate/c61c1815b0238d05b44130265f6c994f.mp4"

        val objectPos4 = ObjectCertificateLoadMore()
        objectPos4.typeView = 0
        objectPos4.data = "img_video_review_1"
        objectPos4.nameVideo = "@Learner Four"
        objectPos4.dataVideo = "https://media.example/uploads/review_certificate/a99d578bce17fb51b03e95454e1a09fd.mp4"

        val objectPos5 = ObjectCertificateLoadMore()
        objectPos5.typeView = 0
        objectPos5.data = "img_video_review_4"
        objectPos5.nameVideo = "@Learner Five"
        objectPos5.dataVideo = "https://media.example/uploads/review_certificate/6fc745e1eb64c81550eb233e6062d46d.mp4"

         listVideoReview!!.apply {
            add(objectPos1)
            add(objectPos2)
            add(objectPos3)
            add(objectPos4)
            add(objectPos5)
        }

        videoReviewAdapter = VideoReviewAdapter(listVideoReview!!, itemVideoClick, 0)
        binding?.rvVideoReview?.setHasFixedSize(true)
        binding?.rvVideoReview?.adapter = videoReviewAdapter
        binding?.rvVideoReview?.setItemTransformer(ScaleTransformer.Builder()
            .setMaxScale(1.0f)
            .setMinScale(0.93f)
            .setPivotX(Pivot.X.CENTER)
            .setPivotY(Pivot.Y.BOTTOM)
            .build())
    }

    /**
     * Resets both certificate lists and the paging flags, registers the pagination listener and
     * requests page currentPageCertificate. The response reaches onPostCertificate, which builds
     * the adapter. Until then rvCertificate keeps any adapter from an earlier pass.
     */
    private fun setListCertificate() {
        listCertificate = ArrayList()
        listCertificateLocal = ArrayList()
        // local certificate images shown after the remote ones
        val objectPos1 = ObjectCertificateLoadMore()
        objectPos1.typeView = 0
        objectPos1.data = "img_certificate_1"
        val objectPos2 = ObjectCertificateLoadMore()
        objectPos2.typeView = 0
        objectPos2.data = "img_certificate_2"
        val objectPos3 = ObjectCertificateLoadMore()
        objectPos3.typeView = 0
        objectPos3.data = "img_certificate_3"
        val objectPos4 = ObjectCertificateLoadMore()
        objectPos4.typeView = 0
        objectPos4.data = "img_certificate_4"
        val objectPos5 = ObjectCertificateLoadMore()
        objectPos5.typeView = 0
        objectPos5.data = "img_certificate_5"

        // These five entries are appended to listCertificate by whichever callback first sees a
        // short page.
        listCertificateLocal!!.apply {
            add(objectPos1)
            add(objectPos2)
            add(objectPos3)
            add(objectPos4)
            add(objectPos5)
        }
        isLoadingMoreCertificate = false
        isLasePageCertificate = false

        binding?.rvCertificate?.setHasFixedSize(true)
        binding?.rvCertificate?.setItemTransformer(ScaleTransformer.Builder()
            .setMaxScale(1.0f)
            .setMinScale(0.93f)
            .setPivotX(Pivot.X.CENTER)
            .setPivotY(Pivot.Y.BOTTOM)
            .build())
        val layoutManager = binding!!.rvCertificate.layoutManager as LinearLayoutManager
        // The overrides hand the two paging flags to PaginationRecyclerView. loadMoreItem sets
        // isLoadingMoreCertificate before it sends the request, so the flag is already up while
        // the request is pending.
        binding!!.rvCertificate.addOnScrollListener(object : PaginationRecyclerView(layoutManager) {
            override fun loadMoreItem() {
                isLoadingMoreCertificate = true
                loadNextPage()
            }

            override fun isLastPage(): Boolean =
                isLasePageCertificate

            override fun isLoading(): Boolean =
                isLoadingMoreCertificate
        })
        // First-page request: page currentPageCertificate, limit 10, an empty string, the current
        // access token and null. The result goes to onPostCertificate.
        val myApiHelper = MigiiApiHelperV2()
        myApiHelper.getCertificate(
            currentPageCertificate, defaultLimitPage, "",
            accessTokenUser, null, onPostCertificate)
    }

    /**
     * Parses the cached profile JSON on every read. It returns an empty string when the JSON is
     * missing a token, is malformed, or parses to null.
     */
    private val accessTokenUser: String
        get() {
            var userProfileObj: UserProfileObj? = null
            try {
                userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (ignore: JsonSyntaxException) {
            }
            return userProfileObj?.accessToken?.toString() ?: ""
        }

    /**
     * Advances the page before the request goes out. A null result in onPostCertificateLoadMore
     * counts as a short page, which ends paging.
     */
    private fun loadNextPage() {
        currentPageCertificate++
        val myApiHelper = MigiiApiHelperV2()
        myApiHelper.getCertificate(
            currentPageCertificate, defaultLimitPage, "",
            accessTokenUser, null, onPostCertificateLoadMore)
    }

    /**
     * Premium users never see the buyer ticker. For others, the count for 20 purchases is
     * requested. A response with a user, a count and a non-empty user list is cached as JSON and
     * shown. Otherwise the last cached response is used if it passes the same three checks. If
     * neither qualifies, the ticker is hidden.
     */
    private fun setupSlideNameUser() {
        if(preferenceHelper.isPremium) {
            binding!!.llSlideNameUser.visibility = View.GONE
        } else {
            MigiiApiHelper().countPurchaseGet(20, object :
                ObjectCallback<JsonCountPurchase> {
                override fun execute(obj: JsonCountPurchase?) {
                    if (obj?.user != null && obj.user!!.count != null && !obj.user!!.userList.isNullOrEmpty()) {
                        // call api success
                        preferenceHelper.jsonCountPurchaseGet = Gson().toJson(obj)
                        obj.user?.let { setupSlideNameUser2(it) }
                    } else {
                        // call api error, check local data
                        var objUser: JsonCountPurchase? = null

                        if(preferenceHelper.jsonCountPurchaseGet.isNotEmpty()) {
                            try {
                                objUser = Gson().fromJson(preferenceHelper.jsonCountPurchaseGet, JsonCountPurchase::class.java)
                            } catch (e: JsonSyntaxException) {
                            }
                        }

                        if(objUser?.user != null && objUser.user!!.count != null && !objUser.user!!.userList.isNullOrEmpty()) {
                            objUser.user?.let { setupSlideNameUser2(it) }
                        } else {
                            binding!!.llSlideNameUser.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    /**
     * Spreads the purchase count over five digit views and hides leading zeros. Example: 987 hides
     * the first two views and shows 9, 8 and 7; 12345 shows 1, 2, 3, 4, 5. Above 99999 the first
     * view holds count / 10000, so 123456 shows "12" and then 3, 4, 5, 6. It then builds the
     * fade-out and slide-up pair that cycles through the buyer names.
     */
    private fun setupSlideNameUser2(user: JsonCountPurchase.User) {
        if(!isAdded) {
            return
        }
        // update UI default
        var countUpgrade = user.count ?: 0

        if(countUpgrade > 9999) {
            binding!!.tvUpgraded1.text = (countUpgrade/10000).toString()
            binding!!.tvUpgraded1.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded1.visibility = View.GONE
        }

        if(countUpgrade > 999) {
            binding!!.tvUpgraded2.text = (countUpgrade%10000/1000).toString()
            binding!!.tvUpgraded2.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded2.visibility = View.GONE
        }

        if(countUpgrade > 99) {
            binding!!.tvUpgraded3.text = (countUpgrade%1000/100).toString()
            binding!!.tvUpgraded3.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded3.visibility = View.GONE
        }

        if(countUpgrade > 9) {
            binding!!.tvUpgraded4.text = (countUpgrade%100/10).toString()
            binding!!.tvUpgraded4.visibility = View.VISIBLE
        } else {
            binding!!.tvUpgraded4.visibility = View.GONE
        }

        binding!!.tvUpgraded5.text = (countUpgrade%10).toString()
        binding!!.tvUpgraded5.visibility = View.VISIBLE

        // fade out animate
        fadeOutSlideNameUser = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out_100)
        fadeOutSlideNameUser?.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // bottomUpSlideNameUser is assigned further down but before any animation can
                // finish, so this null check only matters if loading it fails.
                override fun onAnimationEnd(animation: Animation?) {
                    if (bottomUpSlideNameUser != null) {
                        binding?.tvUpdateAccount?.visibility = View.VISIBLE
                        binding?.tvUpdateAccount?.startAnimation(bottomUpSlideNameUser!!)
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

        // replace animation
        bottomUpSlideNameUser = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up_500)
        bottomUpSlideNameUser?.apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    if(!isAdded) {
                        return
                    }
                    binding?.tvUpdateAccount?.visibility = View.VISIBLE
                    // The account_update text gets the buyer name in a coloured font tag, and
                    // HtmlCompat turns it into styled text in compact mode.
                    binding?.tvUpdateAccount?.text = HtmlCompat.fromHtml(
                        String.format(getString(R.string.account_update), "<font color='#2E7A71'>$userNameUpdate</font>") ,
                        HtmlCompat.FROM_HTML_MODE_COMPACT)

                    countUpgrade += 1
                    if(countUpgrade > 9999) {
                        binding!!.tvUpgraded1.text = (countUpgrade/10000).toString()
                        binding!!.tvUpgraded1.visibility = View.VISIBLE
                    } else {
                        binding!!.tvUpgraded1.visibility = View.GONE
                    }

                    if(countUpgrade > 999) {
                        binding!!.tvUpgraded2.text = (countUpgrade%10000/1000).toString()
                        binding!!.tvUpgraded2.visibility = View.VISIBLE
                    } else {
                        binding!!.tvUpgraded2.visibility = View.GONE
                    }

                    if(countUpgrade > 99) {
                        binding!!.tvUpgraded3.text = (countUpgrade%1000/100).toString()
                        binding!!.tvUpgraded3.visibility = View.VISIBLE
                    } else {
                        binding!!.tvUpgraded3.visibility = View.GONE
                    }

                    if(countUpgrade > 9) {
                        binding!!.tvUpgraded4.text = (countUpgrade%100/10).toString()
                        binding!!.tvUpgraded4.visibility = View.VISIBLE
                    } else {
                        binding!!.tvUpgraded4.visibility = View.GONE
                    }

                    binding!!.tvUpgraded5.text = (countUpgrade%10).toString()
                    binding!!.tvUpgraded5.visibility = View.VISIBLE
                }

                // Keeps the loop going: 1.5 s after each slide-up ends, the next name is faded out
                // and in. The loop stops only when animateUserUpdate sees a premium user or the
                // fragment is detached.
                override fun onAnimationEnd(animation: Animation?) {
                    if(!isAdded) {
                        return
                    }
                    // show next user
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ animateUserUpdate(posUserUpdate, user) }, 1500)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

        if(!user.userList.isNullOrEmpty()) {
            // The first cycle starts 1.5 s after setup. It begins at index 1 when there are
            // several users and at 0 when there is one, and it also makes the ticker visible.
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.llSlideNameUser.visibility = View.VISIBLE
                // go user 1
                val visibleUser = if(user.userList!!.size > 1) 1 else 0
                animateUserUpdate(visibleUser, user)
            }, 1500)
        }
    }

    /**
     * Picks the user at pos, or the first user when pos is out of range, and stores the name for
     * the next slide-up. It then advances posUserUpdate with wrap-around and starts the fade-out.
     * Example with 3 users: pos 1 shows user 1 and sets next to 2; pos 2 shows user 2 and sets
     * next to 0. It returns without animating once the user is premium, which ends the loop.
     */
    private fun animateUserUpdate(pos: Int, user: JsonCountPurchase.User) {
        if(preferenceHelper.isPremium) {
            return
        }
        if(!user.userList.isNullOrEmpty()) {
            val obj : JsonCountPurchase.UserDetail = if(pos >= user.userList!!.size) {
                user.userList!![0]
            } else {
                user.userList!![pos]
            }
            userNameUpdate = if(obj.name != null) obj.name!! else ""
            posUserUpdate = if(pos <= user.userList!!.size - 2) {
                pos + 1
            } else 0
            fadeOutSlideNameUser?.let { binding!!.tvUpdateAccount.startAnimation(it) }
        }
    }

    /**
     * Builds the pager pages. Server ads with an image, a title and a description come first, and
     * incomplete ads are skipped. The four fixed feature pages follow. Malformed ad JSON is
     * ignored, which leaves only the four fixed pages. A new pager adapter over
     * childFragmentManager replaces the old one on each call.
     */
    private fun setupViewPagerReview() {
        if(!isAdded) {
            return
        }

        val listFragment = ArrayList<UpgradeReviewFragment>()

        if(preferenceHelper.dataAdsInHouse.isNotEmpty()) {
            var dataAds: DataAdsInHouse? = null
            try {
                dataAds = Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
            } catch (ignore: JsonSyntaxException) {
            }

            if(!dataAds?.ads?.top4AdsObject.isNullOrEmpty()) {
                dataAds?.ads?.top4AdsObject!!.forEach {  top4AdsObject ->
                    if(!top4AdsObject.image.isNullOrEmpty() && !top4AdsObject.title.isNullOrEmpty() && !top4AdsObject.description.isNullOrEmpty())
                        listFragment.add(UpgradeReviewFragment.newInstance(image = top4AdsObject.image!!, title = top4AdsObject.title!!, content = top4AdsObject.description!!))
                }
            }
        }

        listFragment.add(UpgradeReviewFragment.newInstance(image = "ic_update_unlock", title = getString(R.string.upgrade_review_title_1), content = getString(R.string.upgrade_review_content_1)))
        listFragment.add(UpgradeReviewFragment.newInstance(image = "ic_update_offline", title = getString(R.string.upgrade_review_title_4), content = getString(R.string.upgrade_review_content_4)))
        listFragment.add(UpgradeReviewFragment.newInstance(image = "ic_update_no_ads", title = getString(R.string.upgrade_review_title_3), content = getString(R.string.upgrade_review_content_3)))
        listFragment.add(UpgradeReviewFragment.newInstance(image = "ic_update_theory", title = getString(R.string.upgrade_review_title_2), content = getString(R.string.upgrade_review_content_2)))

        val pagerAdapter = UpgradeReviewPagerAdapter(childFragmentManager, listFragment)
        binding!!.viewPagerReview.adapter = pagerAdapter
        setupEventViewPagerReview()
    }

    /**
     * Starts the auto-advance timer, then pauses it on touch down and restarts it on touch up.
     * Returning false leaves the touch to the pager, so manual swiping still works. The dots
     * indicator is bound to the same pager.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupEventViewPagerReview() {
        setupAutoPagerReview()
        binding!!.viewPagerReview.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> timer?.cancel()
                MotionEvent.ACTION_UP -> timer?.start()
            }
            false
        }
        binding!!.dotsIndicator.setViewPager(binding!!.viewPagerReview)
    }

    /**
     * A 3-second timer whose ticks do nothing. onFinish moves to the next page and starts the
     * timer again, which makes a repeating loop. Example: current item 2 goes to 3, and current
     * item 3 gives 4, which wraps to 0. OutOfMemoryError and IllegalStateException from
     * setCurrentItem are only logged, so the loop still restarts.
     */
    private fun setupAutoPagerReview() {
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                currentPagerReview = binding!!.viewPagerReview.currentItem
                currentPagerReview++

                if(currentPagerReview == 4) {
                    currentPagerReview = 0
                }

                try {
                    binding!!.viewPagerReview.setCurrentItem(currentPagerReview, true)
                } catch (e: OutOfMemoryError) {
                    Log.e("error", "OutOfMemoryError")
                } catch (e: IllegalStateException) {
                    Log.e("error", "IllegalStateException")
                }
                timer!!.start()
            }
        }.start()
    }

    /**
     * Builds the three package rows from stored prices and voucher percents. Price keys "24-pre",
     * "12-pre" and "3-pre" belong to lifetime, 12 months and 3 months. With configIapPremium 0
     * lifetime is listed first and selected; with any other value 12 months is. It then attaches
     * the adapter and runs setSalePremium before setTimeSale, so the countdown reads the
     * timeRemain the sale pass just set.
     */
    private fun setupPremiumPackage() {
        val currency = preferenceHelper.currencyPremium

        premiumPackageList = ArrayList()
        // Mark premium recommended
        if(preferenceHelper.configIapPremium == 0) {
            (premiumPackageList as ArrayList<PremiumPackageObject>).apply {
                add(PremiumPackageObject(
                    skuId = "migii_hsk_lifetime_auto",
                    title = getString(R.string.life_time),
                    price = preferenceHelper.getPricePremium("24-pre"),
                    sale = globalHelper.percentCalculateVoucher24,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("24-pre"),
                    currency = currency,
                    isSelect = true
                ))
                add(PremiumPackageObject(
                    skuId = "migii_hsk_12months_auto",
                    title = getString(R.string.year_1),
                    price = preferenceHelper.getPricePremium("12-pre"),
                    sale = globalHelper.percentCalculateVoucher12,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("12-pre"),
                    currency = currency,
                    isSelect = false
                ))
                add(PremiumPackageObject(
                    skuId = "migii_hsk_3months_auto",
                    title = getString(R.string.months_3),
                    price = preferenceHelper.getPricePremium("3-pre"),
                    sale = globalHelper.percentCalculateVoucher3,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("3-pre"),
                    currency = currency,
                    isSelect = false
                ))
            }
        } else {
            (premiumPackageList as ArrayList<PremiumPackageObject>).apply {
                add(PremiumPackageObject(
                    skuId = "migii_hsk_12months_auto",
                    title = getString(R.string.year_1),
                    price = preferenceHelper.getPricePremium("12-pre"),
                    sale = globalHelper.percentCalculateVoucher12,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("12-pre"),
                    currency = currency,
                    isSelect = true
                ))
                add(PremiumPackageObject(
                    skuId = "migii_hsk_lifetime_auto",
                    title = getString(R.string.life_time),
                    price = preferenceHelper.getPricePremium("24-pre"),
                    sale = globalHelper.percentCalculateVoucher24,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("24-pre"),
                    currency = currency,
                    isSelect = false
                ))
                add(PremiumPackageObject(
                    skuId = "migii_hsk_3months_auto",
                    title = getString(R.string.months_3),
                    price = preferenceHelper.getPricePremium("3-pre"),
                    sale = globalHelper.percentCalculateVoucher3,
                    priceOrigin = preferenceHelper.getPricePremiumOrigin("3-pre"),
                    currency = currency,
                    isSelect = false
                ))
            }
        }

        premiumPackageAdapter = PremiumPackageAdapter(
            requireContext(),
            premiumPackageList!!,
            itemPremiumClick,
            globalHelper,
            preferenceHelper,
            false
        )

        binding!!.rvPremiumPackage.apply {
            // Smooth scrollbar sizing is turned off for the package list's layout manager.
            layoutManager = LinearLayoutManager(requireContext()).apply {
                isSmoothScrollbarEnabled = false
            }
            adapter = premiumPackageAdapter
        }

        setSalePremium()
        setTimeSale()
    }

    /**
     * Applies sale percents and sets the countdown length. With no server sale list: if a local
     * sale is active, lifetime and 12 months get 60 or 70 percent and the lifetime value is
     * announced; otherwise 50 is announced with no countdown change. With a server list, the
     * matching stored sale prices are pushed into the adapter and timeRemain comes from the local
     * day window or from the server end time.
     */
    @SuppressLint("SetTextI18n")
    private fun setSalePremium() {
        var dataAds: DataAdsInHouse? = null
        try {
            dataAds = Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
        } catch (ignore: JsonSyntaxException) {
        }

        if(dataAds?.ads?.saleAndroid.isNullOrEmpty()) {
            if(preferenceHelper.checkSaleLocal()) {
                premiumPackageList?.forEach { item ->
                    if(item.skuId == "migii_hsk_lifetime_auto") {
                        // 60 when isSale60FirstInstallApp holds, otherwise 70. Only the lifetime
                        // branch below reports its value through percentSaleCallback.
                        item.sale = if (preferenceHelper.isSale60FirstInstallApp) {
                            60
                        } else {
                            70
                        }
                        percentSaleCallback?.execute(item.sale, 24, "${item.sale}%")
                    } else if(item.skuId == "migii_hsk_12months_auto") {
                        item.sale = if (preferenceHelper.isSale60FirstInstallApp) {
                            60
                        } else {
                            70
                        }
                    }
                }
                val deltaTime = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                // The local sale lasts one day, 86400 s, from the notification time. Example: a
                // notification 3600 s ago leaves 82800 s, shown as 23 h.
                timeRemain = 86400 - (deltaTime / 1000).toInt()
            } else {
                percentSaleCallback?.execute(50, 24, "50%")
            }
        } else {

            // handle for in house sale google
            val saleAndroid = dataAds?.ads?.saleAndroid
            val timeEndAndroid = dataAds?.ads?.endAndroid ?: 0L
            val timeServer = dataAds?.ads?.timeServer ?: 0L
            var isSaleLocal : Boolean = preferenceHelper.checkSaleLocal()
            // timeSale is whatever globalHelper.getTimeSale returns for the server end time and
            // the server clock. Zero or less is taken to mean that no server sale is running.
            val timeSale = globalHelper.getTimeSale(timeEndAndroid, timeServer).toInt()

            // check config show notify
            if(timeSale <= 0) {
                // Server sale not running: if a local sale is active, the lifetime and 12-month
                // entries are rewritten to 60 or 70 percent. isSaleLocal then stays true only when
                // such an entry exists. With no local sale, isSaleLocal is forced to true, so the
                // one-day local countdown is used.
                if(!saleAndroid.isNullOrEmpty() && isSaleLocal) {
                    isSaleLocal = false
                    saleAndroid.forEach { item ->
                        if(item.premium == "preforevermonths" || item.premium == "pre12months") {
                            if (preferenceHelper.isSale60FirstInstallApp) {
                                item.percent = "60"
                            } else {
                                item.percent = "70"
                            }
                            isSaleLocal = true
                        }
                    }
                } else {
                    isSaleLocal = true
                }
            }
            if(!saleAndroid.isNullOrEmpty()) {
                // Gson needs this TypeToken to build an ArrayList<SalePercentObject> from each
                // stored sale-price JSON array.
                val typeToken = object : TypeToken<ArrayList<SalePercentObject>>() {}.type
                var messagePercent = ""
                var percentShow = 0

                // Handles each server entry whose percent parses to 1 or more; non-numeric text
                // counts as 0 and is skipped. An entry is also skipped when the user already owns
                // that product or no sale-price list is stored for it.
                saleAndroid.forEach { sale ->
                    val percent = sale.percent?.toIntOrNull() ?: 0
                    if(percent >= 1) {
                        // apply sale price by package
                        when (sale.premium) {
                            "preforevermonths" -> {
                                // case user only buy life time
                                if((preferenceHelper.isPremium && preferenceHelper.typePremium.contains("migii_hsk_lifetime_auto")) || preferenceHelper.getPricePremiumSale("24-pre").isEmpty()) {
                                    return@forEach
                                }
                                var listPriceSale24: ArrayList<SalePercentObject>? = null
                                try {
                                    listPriceSale24 = Gson().fromJson(preferenceHelper.getPricePremiumSale("24-pre"), typeToken)
                                } catch (ignore: JsonSyntaxException) {
                                }
                                if (listPriceSale24 != null) {
                                    for (salePercentObject in listPriceSale24) {
                                        // update price local sale by final price
                                        if(percent > GlobalHelper().percentCalculateVoucher24) {
                                            if (salePercentObject.percent == percent) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                // The format string holds no placeholders, so the
                                                // extra argument is ignored. The result is the
                                                // product id followed by the percent, for example
                                                // the lifetime id plus "sale45".
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_lifetime_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)
                                                val createdPercent = (percent / 10) * 10 // logic local: 10 / 20 / 30 ....

                                                // check percent created in local
                                                val isCreatedPercent = listPriceSale24.firstOrNull { priceSaleItem ->
                                                    priceSaleItem.percent == createdPercent
                                                }

                                                if(isCreatedPercent != null) {
                                                    val originalFinalPriceCreated = isCreatedPercent.priceOrigin
                                                    val skuAdsInHouse = if(originalFinalPrice > originalFinalPriceCreated) {
                                                        val idLocal2 = String.format(Locale.ENGLISH, "migii_hsk_lifetime_auto_sale" + "${percent}", percent)
                                                        PremiumPackageObject.SkuAdsInHouse(idLocal2, originalFinalPriceCreated)
                                                    } else null

                                                    // just only sale update for view item sale
                                                    premiumPackageAdapter?.apply {
                                                        if(skuAdsInHouse != null) {
                                                            // created new package for coupons and sale
                                                            setNewDataSkuCoupons(idLocal, finalPrice, percent, originalFinalPrice, skuAdsInHouse)
                                                            percentShow = salePercentObject.percent
                                                        } else {
                                                            // update sale local, price origin api
                                                            setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                            if (percentShow < 24) {
                                                                percentShow = 24
                                                            }
                                                        }
                                                        messagePercent = "${isCreatedPercent.percent}%"
                                                        // Only the lifetime branch fills messagePercent and
                                                        // calls percentSaleCallback, so the offer banner and
                                                        // the host both show the rounded-down percent.
                                                        // Example: 45 is reported as "40%".
                                                        percentSaleCallback?.execute(isCreatedPercent.percent, 24, messagePercent)
                                                    }
                                                }
                                            }
                                        } else {
                                            // At or below the threshold, the first row matching
                                            // the percent rounded down to tens is used and the
                                            // loop stops. Example: percent 35 uses row 30, gets id
                                            // "_sale30", and passes 35 as the percent to
                                            // setNewData.
                                            if (salePercentObject.percent == percent / 10 * 10) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_lifetime_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)

                                                // just only sale update for view item sale
                                                premiumPackageAdapter?.apply {
                                                    // update sale local, price origin api
                                                    setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                    if (percentShow < 24 && salePercentObject.percent != 0) {
                                                        percentShow = 24
                                                    }
                                                }
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            "pre12months" -> {
                                // case user only buy premium
                                if((preferenceHelper.isPremium && preferenceHelper.typePremium.contains("migii_hsk_12months_auto")) || preferenceHelper.getPricePremiumSale("12-pre").isEmpty()) {
                                    return@forEach
                                }
                                var listPriceSale12: ArrayList<SalePercentObject>? = null
                                try {
                                    listPriceSale12 = Gson().fromJson(preferenceHelper.getPricePremiumSale("12-pre"), typeToken)
                                } catch (ignore: JsonSyntaxException) {
                                }
                                if (listPriceSale12 != null) {
                                    for (salePercentObject in listPriceSale12) {
                                        // update price local sale by final price
                                        if(percent > GlobalHelper().percentCalculateVoucher12) {
                                            if (salePercentObject.percent == percent) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_12months_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)
                                                val createdPercent = (percent / 10) * 10 // logic local: 10 / 20 / 30 ....

                                                // check percent created in local
                                                val isCreatedPercent = listPriceSale12.firstOrNull { priceSaleItem ->
                                                    priceSaleItem.percent == createdPercent
                                                }

                                                if(isCreatedPercent != null) {
                                                    val originalFinalPriceCreated = isCreatedPercent.priceOrigin
                                                    val skuAdsInHouse = if(originalFinalPrice > originalFinalPriceCreated) {
                                                        val idLocal2 = String.format(Locale.ENGLISH, "migii_hsk_12months_auto_sale" + "${percent}", percent)
                                                        PremiumPackageObject.SkuAdsInHouse(idLocal2, originalFinalPriceCreated)
                                                    } else null

                                                    // just only sale update for view item sale
                                                    premiumPackageAdapter?.apply {
                                                        if(skuAdsInHouse != null) {
                                                            // created new package for coupons and sale
                                                            setNewDataSkuCoupons(idLocal, finalPrice, percent, originalFinalPrice, skuAdsInHouse)
                                                            percentShow = salePercentObject.percent
                                                        }  else {
                                                            // update sale local, price origin api
                                                            setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                            if (percentShow < 12) {
                                                                percentShow = 12
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (salePercentObject.percent == percent / 10 * 10) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_12months_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)

                                                // just only sale update for view item sale
                                                premiumPackageAdapter?.apply {
                                                    // update sale local, price origin api
                                                    setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                    if (percentShow < 12 && salePercentObject.percent != 0) {
                                                        percentShow = 12
                                                    }
                                                }
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            "pre3months" -> {
                                // case user only buy premium
                                if((preferenceHelper.isPremium && preferenceHelper.typePremium.contains("migii_hsk_3months_auto")) || preferenceHelper.getPricePremiumSale("3-pre").isEmpty()) {
                                    return@forEach
                                }
                                var listPriceSale3: ArrayList<SalePercentObject>? = null
                                try {
                                    listPriceSale3 = Gson().fromJson(preferenceHelper.getPricePremiumSale("3-pre"), typeToken)
                                } catch (ignore: JsonSyntaxException) {
                                }
                                if (listPriceSale3 != null) {
                                    for (salePercentObject in listPriceSale3) {
                                        // update price local sale by final price
                                        if(percent > GlobalHelper().percentCalculateVoucher3) {
                                            if (salePercentObject.percent == percent) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_3months_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)
                                                val createdPercent = (percent / 10) * 10 // logic local: 10 / 20 / 30 ....

                                                // check percent created in local
                                                val isCreatedPercent = listPriceSale3.firstOrNull { priceSaleItem ->
                                                    priceSaleItem.percent == createdPercent
                                                }

                                                if(isCreatedPercent != null) {
                                                    val originalFinalPriceCreated = isCreatedPercent.priceOrigin
                                                    val skuAdsInHouse = if(originalFinalPrice > originalFinalPriceCreated) {
                                                        val idLocal2 = String.format(Locale.ENGLISH, "migii_hsk_3months_auto_sale" + "${percent}", percent)
                                                        PremiumPackageObject.SkuAdsInHouse(idLocal2, originalFinalPriceCreated)
                                                    } else null

                                                    // just only sale update for view item sale
                                                    premiumPackageAdapter?.apply {
                                                        if(skuAdsInHouse != null) {
                                                            // created new package for coupons and sale
                                                            setNewDataSkuCoupons(idLocal, finalPrice, percent, originalFinalPrice, skuAdsInHouse)
                                                            percentShow = salePercentObject.percent
                                                        } else {
                                                            // update sale local, price origin api
                                                            setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                            if (percentShow < 3) {
                                                                percentShow = 3
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            if (salePercentObject.percent == percent / 10 * 10) {
                                                val finalPrice = salePercentObject.price
                                                val originalFinalPrice = salePercentObject.priceOrigin
                                                val idLocal = String.format(Locale.ENGLISH, "migii_hsk_3months_auto_sale" + "${salePercentObject.percent}", salePercentObject.percent)

                                                // just only sale update for view item sale
                                                premiumPackageAdapter?.apply {
                                                    // update sale local, price origin api
                                                    setNewData(idLocal, finalPrice, percent, originalFinalPrice)

                                                    if (percentShow < 3 && salePercentObject.percent != 0) {
                                                        percentShow = 3
                                                    }
                                                }
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The banner is shown only when a lifetime sale matched a rounded-down row and set
                // a message. Otherwise it is hidden, even if the other packages got sale prices.
                if (messagePercent.isNotEmpty()) {
                    // update view offer mytest
                    binding!!.viewOfferMytest.visibility = View.VISIBLE
                    binding!!.tvOfferMytest.text = messagePercent
                } else {
                    binding!!.viewOfferMytest.visibility = View.GONE
                }

                if(isSaleLocal) {
                    // local sale counts down one day from the premium notification time
                    val deltaTime = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                    timeRemain = 86400 - (deltaTime / 1000).toInt()
                } else {
                    // Without a local sale, the countdown follows the server end time, and only
                    // when both the end time and the server time are non-zero. Otherwise
                    // timeRemain keeps its earlier value.
                    val endAndroid = dataAds?.ads?.endAndroid
                    val timeServerAds = dataAds?.ads?.timeServer
                    if (endAndroid != null && endAndroid != 0L && timeServerAds != null && timeServerAds != 0L) {
                        timeRemain = globalHelper.getTimeSale(endAndroid, timeServerAds).toInt()
                    }
                }
            } else {
                if (isSaleLocal) {
                    // local sale counts down one day from the premium notification time
                    val deltaTime = System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium
                    timeRemain = 86400 - (deltaTime / 1000).toInt()
                }
            }
        }
    }

    /**
     * Decrements first and then displays, so a call that starts at 3725 shows 3724 as 00 days, 01
     * hour, 02 minutes and 04 seconds. Labels are singular for values 0 and 1. Hours wrap at 24,
     * while days keep growing. The method reposts itself every second until the count reaches 0 or
     * the user turns premium, and then hides the timer and the offer banner. With timeRemain
     * already at 0 or below it changes nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun setTimeSale() {
        if(!isAdded) {
            return
        }

        if(timeRemain > 0) {
            // decrease time
            timeRemain -= 1
            binding!!.layoutTime.visibility = View.VISIBLE

            // update time is ui
            val second : Int = timeRemain % 60
            val minute : Int = timeRemain / 60 % 60
            val hour : Int = timeRemain / 3600 % 24
            val day : Int = timeRemain / (60 * 60 * 24)

            binding!!.tvDay.text = if(day < 10) "0$day" else day.toString()
            binding!!.tvHour.text = if(hour < 10) "0$hour" else hour.toString()
            binding!!.tvMin.text = if(minute < 10) "0$minute" else minute.toString()
            binding!!.tvSecond.text = if(second < 10) "0$second" else second.toString()
            binding!!.txDay.text = getString( if(day < 2) R.string.day else R.string.days)
            binding!!.txHour.text = getString( if(hour < 2) R.string.hour else R.string.hours)
            binding!!.txMin.text = getString( if(minute < 2) R.string.min else R.string.mins)
            binding!!.txSecond.text = getString( if(second < 2) R.string.second else R.string.seconds)

            if (timeRemain < 1 || preferenceHelper.isPremium) {
                binding!!.viewOfferMytest.visibility = View.GONE
                binding!!.layoutTime.visibility = View.GONE
            } else {
                if(handlerCountTime == null) {
                    handlerCountTime = Handler(Looper.myLooper()!!)
                }
                handlerCountTime!!.postDelayed({ setTimeSale() }, 1000)
            }
        }
    }

    /**
     * Reacts to the price event. If the fragment is not attached, it re-raises the event 2 s
     * later, which repeats until attachment. Otherwise it redraws the subscription display with
     * the same rules as initUI and reruns the sale pass. setTimeSale is not called here, so a new
     * timeRemain only counts down if a countdown loop is already posted.
     */
    private fun setPricePremium() {
        if (!isAdded) {
            Handler(Looper.getMainLooper()).postDelayed(
                { viewModel.setEventPriceUpgrade("ON_UPGRADE_PRICE") }, 2000)
            return
        }
        when {
            preferenceHelper.isPremium || isUpgradeMia -> {
                // Same active-trial test as in initUI: the rating flag plus an end time still in
                // the future.
                val isTrial = preferenceHelper.isPremiumRating && Calendar.getInstance().timeInMillis < preferenceHelper.timeEndPremiumRating
                when {
                    preferenceHelper.typePremium.contains("migii_hsk_lifetime_auto") -> {
                        binding!!.tvUpgradePackage.text = getString(R.string.life_time)
                        binding!!.tvCancel.visibility = View.VISIBLE
                        binding!!.rvPremiumPackage.visibility = View.GONE
                        binding!!.btnBuyWithCoupons.visibility = View.GONE
                        binding!!.llUpgraded.visibility = View.VISIBLE
                        binding!!.tvExpire.visibility = View.GONE
                    }
                    preferenceHelper.typePremium.contains("migii_hsk_12months_auto") -> {
                        binding!!.tvUpgradePackage.text = getString(R.string.year_1)
                        binding!!.tvCancel.visibility = View.VISIBLE
                        binding!!.rvPremiumPackage.visibility = View.GONE
                        binding!!.btnBuyWithCoupons.visibility = View.GONE
                        binding!!.llUpgraded.visibility = View.VISIBLE
                        if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto") > 0) {
                            binding!!.tvExpire.visibility = View.VISIBLE
                            val timeExpire = preferenceHelper.getPurchasedTimeExpired("migii_hsk_12months_auto")
                            binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                        } else {
                            binding!!.tvExpire.visibility = View.GONE
                        }
                    }
                    preferenceHelper.typePremium.contains("migii_hsk_3months_auto") -> {
                        binding!!.tvUpgradePackage.text = getString(R.string.months_3)
                        binding!!.tvCancel.visibility = View.VISIBLE
                        binding!!.rvPremiumPackage.visibility = View.GONE
                        binding!!.btnBuyWithCoupons.visibility = View.GONE
                        binding!!.llUpgraded.visibility = View.VISIBLE
                        if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto") > 0) {
                            binding!!.tvExpire.visibility = View.VISIBLE
                            val timeExpire = preferenceHelper.getPurchasedTimeExpired("migii_hsk_3months_auto")
                            binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                        } else {
                            binding!!.tvExpire.visibility = View.GONE
                        }
                    }
                    preferenceHelper.typePremium.contains("migii_hsk_trial") -> {
                        binding!!.cardPre5day.visibility = View.VISIBLE
                        if(preferenceHelper.getPurchasedTimeExpired("migii_hsk_trial") > 0) {
                            binding!!.tvTextExpired5Days.visibility = View.VISIBLE
                            binding!!.tvExpired5Days.visibility = View.VISIBLE
                            val date = Date(preferenceHelper.getPurchasedTimeExpired("migii_hsk_trial"))
                            val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
                            binding!!.tvExpired5Days.text = format

                            when(preferenceHelper.typeSkuTrail) {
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
                            binding!!.tvTextExpired5Days.visibility = View.INVISIBLE
                            binding!!.tvExpired5Days.visibility = View.INVISIBLE
                        }
                    }
                    preferenceHelper.typePremium.contains("sku_custom") -> {
                        binding!!.tvUpgradePackage.text = getString(R.string.premium)
                        binding!!.tvCancel.visibility = View.VISIBLE
                        binding!!.rvPremiumPackage.visibility = View.GONE
                        binding!!.btnBuyWithCoupons.visibility = View.GONE
                        binding!!.llUpgraded.visibility = View.VISIBLE
                        if(preferenceHelper.getPurchasedTimeExpired("sku_custom") > 0) {
                            binding!!.tvExpire.visibility = View.VISIBLE
                            val timeExpire = preferenceHelper.getPurchasedTimeExpired("sku_custom")
                            binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpire)
                        } else {
                            binding!!.tvExpire.visibility = View.GONE
                        }
                    }
                    isTrial -> {
                        binding!!.cardPre5day.visibility = View.VISIBLE
                        binding!!.tvCancel.visibility = View.GONE
                        binding!!.rvPremiumPackage.visibility = View.VISIBLE
                        binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                        binding!!.llUpgraded.visibility = View.GONE
                        if (preferenceHelper.timeEndPremiumRating > 0) {
                            binding!!.tvExpired5Days.visibility = View.VISIBLE
                            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                            var dateString = ""
                            try {
                                val netDate = Date(Timestamp(preferenceHelper.timeEndPremiumRating).time)
                                dateString = sdf.format(netDate)
                            } catch (ignored: Exception) {
                            }
                            binding!!.tvExpired5Days.text = dateString
                        } else {
                            binding!!.tvExpired5Days.visibility = View.INVISIBLE
                        }
                    }
                    else -> {
                        binding!!.tvUpgradePackage.text = getString(R.string.premium)
                        binding!!.tvCancel.visibility = View.VISIBLE
                        binding!!.rvPremiumPackage.visibility = View.GONE
                        binding!!.btnBuyWithCoupons.visibility = View.GONE
                        binding!!.llUpgraded.visibility = View.VISIBLE
                        if(timeExpired > 0) {
                            binding!!.tvExpire.visibility = View.VISIBLE
                            binding!!.tvExpire.text = globalHelper.getTextExpires(getString(R.string.expires_on), timeExpired)
                            if (timeExpired > System.currentTimeMillis()) {
                                // offer renewal within the last 3 days
                                if (timeExpired - System.currentTimeMillis() <= 259200000) {
                                    binding!!.rvPremiumPackage.visibility = View.VISIBLE
                                    binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                                }
                            } else if (System.currentTimeMillis() > timeExpired) {
                                // reset premium
                                binding!!.llUpgraded.visibility = View.GONE
                                binding!!.rvPremiumPackage.visibility = View.VISIBLE
                                binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                            }
                        } else {
                            binding!!.tvExpire.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                binding!!.tvCancel.visibility = View.GONE
                binding!!.rvPremiumPackage.visibility = View.VISIBLE
                binding!!.btnBuyWithCoupons.visibility = View.VISIBLE
                binding!!.llUpgraded.visibility = View.GONE
                binding!!.tvRestore.visibility = View.VISIBLE
                binding!!.cardPre5day.visibility = View.GONE
                if(preferenceHelper.countryCode.lowercase(Locale.getDefault()) == "vn") {
                    binding!!.tvReportPayment.visibility = View.GONE
                } else {
                    binding!!.tvReportPayment.visibility = View.VISIBLE
                    globalHelper.setTextViewHTML(binding!!.tvReportPayment, getString(R.string.happend_payment), orderPremiumVNListener)
                }
            }
        }
        setSalePremium()
    }

    /**
     * Loads the bundled feedback JSON from assets. A read or parse failure hides the section. Only
     * entries whose language equals the device language are kept, and they are shuffled, so the
     * order changes on every call. The carousel scales items from 0.8 to 1.05 around the bottom
     * centre.
     */
    private fun setupListFeedback() {
        if (activity == null || context == null) return
        var dataFeedBack = ""
        try {
            dataFeedBack = globalHelper.getStringFromAsset(requireActivity(), "json_feedback_user.json")
        } catch (ignore: IOException) {
        }
        val jsonFeedback: MutableList<UserFeedBackObject>?
        if (dataFeedBack.isNotEmpty()) {
            val typeToken = object : TypeToken<ArrayList<UserFeedBackObject>>() {}.type
            jsonFeedback = try {
                Gson().fromJson(dataFeedBack, typeToken)
            } catch (ignored: JsonSyntaxException) {
                null
            }
        } else {
            jsonFeedback = null
        }

        if (jsonFeedback !== null) {
            // keep only feedback in the device language
            var i = 0
            // Filters in place. The index steps back after each removal so that the element moved
            // into that slot is checked too. Example: with device language "vi" and entries en,
            // en, vi, index 0 is removed twice and then vi is kept.
            while (i < jsonFeedback.size) {
                if (jsonFeedback[i].language != preferenceHelper.languageDevice){
                    jsonFeedback.removeAt(i)
                    i--
                }
                i++
            }
            if (jsonFeedback.size > 0) {
                binding?.relaUserfeedback?.visibility = View.VISIBLE
                binding?.txtUserfeedback?.visibility = View.VISIBLE
                binding?.discreteScrollview?.setHasFixedSize(true)
                Collections.shuffle(jsonFeedback)
                val adapter = UserFeedBackAdapter(requireContext(), jsonFeedback, preferenceHelper, 0)
                binding?.discreteScrollview?.adapter = adapter
                binding?.discreteScrollview?.setItemTransformer(ScaleTransformer.Builder()
                    .setMaxScale(1.05f)
                    .setMinScale(0.8f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build())
            } else {
                binding?.relaUserfeedback?.visibility = View.GONE
                binding?.txtUserfeedback?.visibility = View.GONE
            }
        } else {
            binding?.relaUserfeedback?.visibility = View.GONE
            binding?.txtUserfeedback?.visibility = View.GONE
        }
    }

    /**
     * Wires the action buttons. Most clicks play a 0.96 scale animation and hand off to a callback
     * object bound to this fragment. The premium tab only animates. Continue learning calls
     * homeCallback directly, with no animation.
     */
    private fun setOnClick() = binding!!.run {
        tvRestore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, RestorePurchaseClickCallback(this@TabUpgradeFragment), 0.96f)
        }
        tvContinueLearning.setOnClickListener {
            if (homeCallback != null) {
                homeCallback!!.execute()
            }
        }
        btnBuyWithCoupons.setOnClickListener {
            AnimationHelper.scaleAnimation(it, BuyWithCouponsClickCallback(this@TabUpgradeFragment), 0.96f)
        }
        tabPremium.setOnClickListener {
            AnimationHelper.scaleAnimation(it, NoOpCallback(), 0.96f)
        }
        tabMia.setOnClickListener {
            AnimationHelper.scaleAnimation(it, MiaTabClickCallback(this@TabUpgradeFragment), 0.96f)
        }
    }

    /**
     * Public entry that reruns the whole initUI pass, for example after a purchase.
     */
    fun onUpgradePremium() {
        initUI()
    }

    /**
     * Shows the guided tour. Step 0 highlights the review pager. Dismissing it starts step 1, and
     * closing it ends the tour. Step 1 hands off to tutorialListener with 4 for premium users.
     * Otherwise it waits for the package list to be laid out, scrolls it toward mid-screen and
     * highlights it.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun startTutorial(pos: Int) {
        if (!isAdded) {
            return
        }
        // Pixel size of 4 dp, used as the base unit for the guide line and the scroll margin.
        val convertDpToPixel = globalHelper.convertDpToPixel(4, requireContext())
        when (pos) {
            0 -> {
                TutorialShowCaseView.Builder(requireActivity())
                    .focusOn(binding!!.viewPagerReview)
                    .fitSystemWindows(true)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .customView(R.layout.layout_empty, object : OnViewInflateListener {
                        override fun onViewInflated(
                            parentView: View, posCenterX: Int, posCenterY: Int, width: Int,
                            height: Int, plusX: Int, plusY: Int, plusRadius: Int) {
                            val layoutEmpty = parentView.findViewById<RelativeLayout>(R.id.layout_empty)!!
                            val handler = Handler(Looper.getMainLooper())
                            // After 300 ms a vertical line half a unit wide is added at half the
                            // centre x, three units below the highlighted view. 0, a quarter of
                            // the stored screen width and 250 are passed to slideViewVertical,
                            // with ReviewTutorialCalloutCallback to continue.
                            handler.postDelayed({
                                val lineView = View(context)
                                lineView.id = R.id.line_vertical
                                val layoutParam = RelativeLayout.LayoutParams(convertDpToPixel / 2, 0)
                                layoutParam.setMargins(posCenterX / 2, posCenterY + (height / 2) + convertDpToPixel * 3, 0, 0)
                                lineView.layoutParams = layoutParam
                                lineView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark))
                                layoutEmpty.addView(lineView)
                                GlobalHelper.slideViewVertical(lineView, 0, preferenceHelper.widthScreen / 4, 250,
                                    ReviewTutorialCalloutCallback(this@TabUpgradeFragment, convertDpToPixel, lineView, layoutEmpty)
                                )
                            }, 300)
                        }
                    })
                    .hasButtonClose(getString(R.string.close_guide), Direction.LEFT).dismissListener(object : DismissListener {
                        override fun onDismiss(id: String) {
                            isTutorialLayout = false
                            // start tutorial pos 1
                            startTutorial(1)
                        }

                        override fun onClose() {
                            isTutorialLayout = false
                        }
                    }).build().show()
            }
            1 -> {
                if (preferenceHelper.isPremium) {
                    // skip to the next tutorial step
                    tutorialListener?.execute(4)
                } else {
                    binding!!.rvPremiumPackage.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                isTutorialLayout = true
                                // The listener removes itself first, so the scroll and the
                                // tutorial run once and not on every later layout pass.
                                binding!!.rvPremiumPackage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                val newX: Int = binding!!.rvPremiumPackage.y.toInt()
                                // It scrolls only when the list starts below half the screen
                                // height minus the action bar. Example: screen 2000 px, bar 150
                                // px, list y 1400, unit 12 px; 1400 > 850, so it scrolls to 1400 −
                                // 1000 + 24 = 424.
                                if (newX > preferenceHelper.heightScreen / 2 - preferenceHelper.actionBarHeight) {
                                    binding!!.scrollView.scrollTo(0, newX - preferenceHelper.heightScreen / 2 + convertDpToPixel * 2)
                                }
                                TutorialShowCaseView.Builder(requireActivity())
                                    .focusOn(binding!!.rvPremiumPackage)
                                    .fitSystemWindows(true)
                                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                    .customView(R.layout.layout_empty, TutorialInflateListener(this@TabUpgradeFragment, convertDpToPixel))
                                    .hasButtonClose(getString(R.string.close_guide), Direction.LEFT)
                                    .dismissListener(TutorialDismissListener(this@TabUpgradeFragment)).build().show()
                            }
                        })
                }
            }
        }
    }

    /**
     * Refreshes the package rows on every resume. The reject-payment sheet is shown at most once
     * per user id, because its flag is cleared before it is shown.
     */
    override fun onResume() {
        super.onResume()
        premiumPackageAdapter?.notifyDataSetChanged()
        val idUser = preferenceHelper.getInfoUser(0)
        if(preferenceHelper.isShowDialogRejectPayment(idUser)) {
            // show dialog reject payment
            preferenceHelper.setShowDialogRejectPayment(false, idUser)
            val rejectPayment = BsReasonRejectPayment.newInstance(dismissCallback, trackingCallback, actionCallback)
            if(!rejectPayment.isAdded && isAdded) {
                rejectPayment.show(childFragmentManager, rejectPayment.tag)
            }
        }
    }

    /**
     * The arguments bundle is left empty and the callbacks go only into fields. An instance
     * re-created by the system from its class therefore has every callback null until setListener
     * is called again.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            percentSaleCallback: IntegerDoubleStringCallback?, scrollCallback: ScrollCallback?,
            tutorialListener: IntegerCallback?, homeCallback: VoidCallback?, itemPremiumClick: StringDoubleCallback?,
            tabClick: IntegerCallback?, itemVideoClick: StringDoubleCallback?
        ): TabUpgradeFragment {
            val fragment = TabUpgradeFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.setListener(
                percentSaleCallback, scrollCallback, tutorialListener, homeCallback,
                itemPremiumClick, tabClick, itemVideoClick
            )
            return fragment
        }
    }

    /**
     * Skips all setup when isSafe fails. Otherwise it gives the close icon an oval primary-colour
     * background and routes each support icon through a 0.96 scale animation to its own callback
     * object.
     */
    private fun setUpViewSupport() {
        if (!isSafe()) return

        binding!!.ivCloseSp.background = DrawableHelper.oval(requireContext(), R.color.colorPrimary)
        binding!!.ivCloseSp.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, CloseSupportClickCallback(this), 0.96f)
        }

        binding!!.ivSupport.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, OpenSupportClickCallback(this), 0.96f)
        }

        binding!!.ivSpMail.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportMailClickCallback(this), 0.96f)
        }

        binding!!.ivSpMes.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportMessengerClickCallback(this), 0.96f)
        }

        binding!!.ivSpLine.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportLineClickCallback(this), 0.96f)
        }

        binding!!.ivSpHotline.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportHotlineClickCallback(this), 0.96f)
        }

        binding!!.ivSpZalo.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportZaloClickCallback(this), 0.96f)
        }

        binding!!.ivSpSnapChat.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportSnapChatClickCallback(this), 0.96f)
        }

        binding!!.ivSpWhatUp.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, SupportWhatsAppClickCallback(this), 0.96f)
        }
    }

    /**
     * Marks the animation as running and hides the icons for this country in reverse order, so the
     * close icon fades last. HideNextSupportIconListener receives the position and the list.
     */
    internal fun startAnimationHideIvSupport() {
        if (!isSafe()) return
        statusViewAnimation = 1
        val listIv = getListImageSupportShowing().also { it.reverse() }
        animationHidePos(0, listIv)
    }

    /**
     * Marks the animation as running and reveals the icons in list order, close icon first.
     */
    internal fun startAnimationShowIvSupport() {
        if (!isSafe()) return
        statusViewAnimation = 1
        val listIv = getListImageSupportShowing()
        animationShowPos(0, listIv)
    }

    /**
     * Picks icons by an exact match on the stored country code, without lowercasing. The close
     * icon always comes first. "vn" gets five icons and every other branch four, and unknown codes
     * get the same set as "tw" and "jp".
     */
    private fun getListImageSupportShowing() : ArrayList<ImageView> {
        val listIv = ArrayList<ImageView>()
        when (preferenceHelper.countryCode) {
            "vn" -> {
                listIv.add(binding!!.ivCloseSp); listIv.add(binding!!.ivSpZalo)
                listIv.add(binding!!.ivSpHotline); listIv.add(binding!!.ivSpMes); listIv.add(binding!!.ivSpMail)
            }
            "us" -> {
                listIv.add(binding!!.ivCloseSp); listIv.add(binding!!.ivSpSnapChat)
                listIv.add(binding!!.ivSpMes); listIv.add(binding!!.ivSpMail)
            }
            "tw", "jp" -> {
                listIv.add(binding!!.ivCloseSp); listIv.add(binding!!.ivSpLine)
                listIv.add(binding!!.ivSpMes); listIv.add(binding!!.ivSpMail)
            }
            "id" -> {
                listIv.add(binding!!.ivCloseSp); listIv.add(binding!!.ivSpWhatUp)
                listIv.add(binding!!.ivSpMes); listIv.add(binding!!.ivSpMail)
            }
            else -> {
                listIv.add(binding!!.ivCloseSp); listIv.add(binding!!.ivSpLine)
                listIv.add(binding!!.ivSpMes); listIv.add(binding!!.ivSpMail)
            }
        }
        return listIv
    }

    /**
     * Ends the chain by setting the state to 0 once pos passes the last icon or the list is empty.
     * Otherwise it fades out the icon at pos with a listener that receives this fragment, pos and
     * the list.
     */
    internal fun animationHidePos(pos: Int, listView: ArrayList<ImageView>) {
        if(listView.isEmpty() || pos >= listView.size) {
            statusViewAnimation = 0 // hidden
            return
        }
        val imgView = listView[pos]
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        animation.setAnimationListener(HideNextSupportIconListener(imgView, this, pos, listView))
        imgView.startAnimation(animation)
    }

    /**
     * Shows each icon and fades it in, then recurses to pos + 1 when the animation ends. Example
     * with 4 icons: positions 0 to 3 animate in turn, and the call with 4 sets the state to 2.
     */
    private fun animationShowPos(pos: Int, listView: ArrayList<ImageView>) {
        if(listView.isEmpty() || pos >= listView.size) {
            statusViewAnimation = 2 // showing
            return
        }
        val imgView = listView[pos]
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_100)
        animation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                animationShowPos(pos+1, listView)
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }
        })
        imgView.visibility = View.VISIBLE
        imgView.startAnimation(animation)
    }
}
