/*
 * Fills the practice tab of the home screen with skill practice rows, recommended exercises,
 * preparation shortcuts, saved-item counts, the current study-route step and sale or ad banners.
 * The data comes from stored preferences, a bundled JSON asset, a route table and several server
 * calls. Every user action is passed on to callbacks the host supplies through newInstance or
 * setListener. The binding is made once and reused, so onViewCreated sets the views up only on the
 * first pass; after that, LiveData observers from onCreate, the host's public methods and onResume
 * refresh parts of it. Tracking names queue up as a JSON list in preferences and are sent in one
 * batch when the user is signed in and online.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.exam_online.ObjectGiftExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.home.ObjectHsk.PracticeObject
import com.belmevex.migiihsk.model.home.ObjectPractice
import com.belmevex.migiihsk.model.home.ObjectPreparePractice
import com.belmevex.migiihsk.model.practice.ContentTrackingEvent
import com.belmevex.migiihsk.model.practice.JsonNumberQuestion
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.SaleAndroid
import com.belmevex.migiihsk.view.adapter.practice.RecommendPracticeAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.FourStringOneIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * preferenceHelper, globalHelper, trackingEvent, trackerEvent, trackerScreen, isSafe and
 * hasInitializedRootView are used throughout but are not declared in this class; eventTypeSave is
 * overridden from BaseFragment.
 */
class PracticeFragment : BaseFragment() {
    /**
     * Scoped to the host activity through activityViewModels, so event values set by other screens
     * of the same activity reach the observers registered in onCreate. setOnClick also writes the
     * level-change event to it.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * The rating banner in itemBannerPagerClick calls it with 0, with -1 or with the number parsed
     * from the banner's link; the "rating" branch there decides which value goes out.
     */
    private var ratingApiGivePremiumCallback: IntegerCallback? = null
    /**
     * Together with isShowViewSale, written only by setDataSale and passed unchanged to
     * itemPreparationHome.setData in getPreparation, so a new value shows up only the next time
     * getPreparation runs.
     */
    private var textSale: String = ""

    /**
     * Record which sale image ivBanner currently shows. The ivBanner click listener reacts only
     * while one of them is true, and checkShowBannerSale70 fills the banner only while
     * showBannerSale70 is still false.
     */
    private var showBannerSale70 = false
    private var showBannerSale60 = false
    /**
     * Set to true inside startTutorial's layout listeners once a tutorial target has been laid
     * out; this class only writes it.
     */
    var isTutorialLayout = false
    /**
     * Stored by setListener and newInstance; this class itself never calls it.
     */
    var tutorialListener: IntegerCallback? = null
    var checkSaleLocalCallback: VoidCallback? = null
    /**
     * Stops a second premium-lock dialog from opening while one is up. It is set just before
     * showDialogPremiumLock is called and cleared only by that dialog's second callback.
     */
    var dialogLockShowing = false

    /**
     * Receives 0 for listening, 1 for reading and 2 for writing, both from the practice rows and
     * from banner actions that open one of those skills.
     */
    private var itemPracticeCallback: IntegerCallback? = null
    var itemPrePracticeClick: StringCallback? = null
    var itemTabClick: StringIntDoubleCallback? = null
    private var historyExamStartClickListener: IntegerCallback? = null
    private var historyPracticeClickListener: StringCallback? = null
    private var historyExamClickListener: StringCallback? = null
    private var scrollCallback: ScrollCallback? = null
    private var seeMoreHistoryHomeListener: IntegerCallback? = null
    private var itemSaveClick: IntegerCallback? = null
    private var itemRecommendClick: StringCallback? = null
    /**
     * Created anew by each getDataPractice run that finds recommended items. It is null before
     * that, so setProcessDataRecommend skips the adapter update on its first call.
     */
    private var adapterPracticeRecommend: RecommendPracticeAdapter? = null

    /**
     * The filtered and sorted list the recommendation adapter shows. Adapter positions that arrive
     * in itemPracticeRecommendClick index into this list, and setProcessPractice counts progress
     * only over its items.
     */
    private var listRecommendPracticeShow: ArrayList<ObjectHsk.PracticeObject>? = null

    /**
     * Every practice object of the current level taken from the asset, before filtering. It and
     * the shown list are assigned only together, in getDataPractice, so the shown list is non-null
     * whenever this one is; the !! uses in setProcessDataRecommend rely on that.
     */
    private var listRecommendPracticeOrigin: ArrayList<ObjectHsk.PracticeObject>? = null

    /**
     * Public and nullable, yet most methods dereference it with !!, so they may only run after
     * onCreateView has inflated it; nothing in this class sets it back to null.
     */
    var binding: FragmentPracticeBinding? = null

    /**
     * One-shot flag raised by activeSwapBanner and consumed by the next onResume, which then picks
     * a new top banner.
     */
    private var isActiveSwapResume: Boolean = false

    /**
     * Worked out in checkShowBannerSale70 from checkSaleLocal and the server sale list. While it
     * is true, checkShowBannerTop1 hides the top banner, swapBannerAds does nothing and
     * getDataSaleOff shows the local sale pager set. In initUI, getDataSaleOff runs inside setData
     * before checkShowBannerSale70, so that pass reads the value left by the previous run, or
     * false the first time.
     */
    private var checkTimePushNotifySaleClient = false

    private var isShowViewSale = false

    /**
     * The counts last shown in the saved section; each is recomputed from the synced user data by
     * its setNumber...Save method.
     */
    private var numberGramSaved: Int = 0
    private var numberQuesSaved: Int = 0
    private var numberVocaSaved: Int = 0

    /**
     * Click handler for the single top banner. str1 carries the action, str2 a link, str3 a
     * package name and str4 the text sent as the last string of the report, while pos is the slot
     * code. The handler queues a tracking name, dispatches on the action and finally reports the
     * click to AdsInHouseApi.
     */
    private val itemBannerTop1Click = object : FourStringOneIntegerCallback {
        override fun execute(str1: String?, str2: String?, str3: String?, str4: String?, pos: Int?) {
            // Both conditions must hold: a click without a slot, or with no stored ads data, is
            // dropped entirely, with no tracking, no action and no report.
            if (pos != null && preferenceHelper.dataAdsInHouse.isNotEmpty()) {
                // Read-modify-write of the tracking queue. The stored JSON list is parsed; an
                // empty stored string makes Gson return null and malformed text is swallowed, and
                // in both cases the check below starts a new list. The name is appended and the
                // list written back. The queue is emptied only after a successful upload in
                // initUI.
                var listTracking: ArrayList<String>? = null
                try {
                    listTracking =
                        Gson().fromJson(
                            preferenceHelper.dataTracking,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                } catch (_: JsonSyntaxException) {
                }
                if (listTracking == null) listTracking = arrayListOf()
                listTracking.add("Interest_Bntop1_click")
                preferenceHelper.dataTracking = Gson().toJson(listTracking)

                // A parse failure leaves this null. The report at the end still runs and then
                // sends the text "null" as group id and -1 as ad id, because a null adGroupId
                // turns into "null" through toString.
                var dataAdsInHouse: DataAdsInHouse? = null
                try {
                    dataAdsInHouse =
                        Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
                } catch (_: JsonSyntaxException) {
                }
                // Unrecognised actions open nothing, but the click is still reported below.
                when (str1) {
                    "link" -> {
                        if (!str2.isNullOrEmpty()) {
                            globalHelper.visit(
                                requireActivity(), str2
                            )
                        }
                    }

                    "premium" -> {
                        // Logs a premium screen view with this banner as its source, then asks the
                        // host to select the premium tab. "premium_mia" below asks for the same
                        // tab with 1 instead of 0 as the last argument and logs nothing.
                        val bundle = Bundle()
                        bundle.putString("source", "banner_top1")
                        trackingEvent("premium_scr_view", bundle)
                        itemTabClick?.execute("select_tab_premium", 0, 0)
                    }

                    "premium_mia" -> {
                        itemTabClick?.execute("select_tab_premium", 0, 1)
                    }

                    "package" -> {
                        // Opens the store listing only when a package name is given and that app
                        // is not installed yet. For an installed app the click opens nothing but
                        // is still reported.
                        if (!str3.isNullOrEmpty()) {
                            if (!globalHelper.isAppInstalled(requireActivity(), str3)) {
                                globalHelper.visit(
                                    requireActivity(),
                                    "https://play.google.com/store/apps/details?id=$str3"
                                )
                            }
                        }
                    }

                    "online_exam" -> {
                        itemPrePracticeClick?.execute("online_exam")
                    }

                    "hskk" -> {
                        itemPrePracticeClick?.execute("hskk")
                    }

                    "migiihsk_listening" -> {
                        itemPracticeCallback?.execute(0)
                    }

                    "migiihsk_reading" -> {
                        itemPracticeCallback?.execute(1)
                    }

                    "migiihsk_exam" -> {
                        itemPrePracticeClick?.execute("exam")
                    }

                    "migiihsk_exam_online" -> {
                        itemPrePracticeClick?.execute("exam_online")
                    }

                    "migiihsk_route" -> {
                        itemPrePracticeClick?.execute("route")
                    }

                    "migiihsk_theory" -> {
                        itemPrePracticeClick?.execute("theory")
                    }

                    "migiihsk_hskk" -> {
                        itemPrePracticeClick?.execute("hskk")
                    }

                    "new_year" -> {
                        trackerEvent(
                            "home_banner_top1_click",
                            "home_banner_top1_click"
                        )
                        itemPrePracticeClick?.execute("new_year")
                    }
                }
                // Reports the click with the banner's slot code and 1 as the fifth argument; the
                // reports made when banners are displayed pass 0 there.
                AdsInHouseApi().postAdsInhouseAction(
                    preferenceHelper.getInfoUser(0),
                    dataAdsInHouse?.ads?.adGroupId.toString(),
                    dataAdsInHouse?.ads?.adId ?: -1,
                    pos,
                    1,
                    str4 ?: "",
                    null
                )
            }
        }
    }

    /**
     * Handles taps on the horizontal recommendation list. pos is an index into
     * listRecommendPracticeShow; a null position, a missing list or an index past its end is
     * ignored, so pos 5 with four items does nothing.
     */
    private val itemPracticeRecommendClick = object : IntegerCallback {
        override fun execute(pos: Int?) {
            val list = listRecommendPracticeShow
            if (pos != null && list != null && pos < list.size) {
                val item = list[pos]

                // A null isLock counts as locked here. This matches setProcessDataRecommend, which
                // shows non-premium users only items whose isLock is exactly false. Premium users
                // always go straight to the item.
                if (item.isLock != false && !preferenceHelper.isPremium) {
                    if (!dialogLockShowing){
                        dialogLockShowing = true
                        // The first callback opens the premium tab and the second clears
                        // dialogLockShowing, so the lock can be shown again after this dialog
                        // ends.
                        globalHelper.showDialogPremiumLock(
                            requireActivity(),
                            getString(R.string.noti_explain_premium),
                            false,
                            object : VoidCallback {
                                override fun execute() {
                                    // The tab switch waits 300 ms on lifecycleScope, so it is
                                    // dropped if the fragment is destroyed before the delay ends.
                                    lifecycleScope.launch {
                                        delay(300)
                                        itemTabClick?.execute(
                                            "select_tab_premium", null, null
                                        )
                                    }
                                }
                            },
                            object : VoidCallback {
                                override fun execute() {
                                    dialogLockShowing = false
                                }

                            }
                        )
                    }

                } else {
                    // Unlocked items go to the host as a JSON string of the item's fields, not as
                    // the object itself.
                    itemRecommendClick?.execute(Gson().toJson(item))
                }
            }
        }
    }

    /**
     * Practice row clicks. Positions 0, 1 and 2 log the listening, reading or writing event before
     * forwarding; any other position, null included, is forwarded with no event.
     */
    private val itemPracticeClick = object : IntegerCallback {
        override fun execute(pos: Int?) {
            when (pos) {
                0 -> {
                    trackerEvent(
                        "home_click_practice_listening",
                        "Home_Click_Practice_Listening"
                    )
                }

                1 -> {
                    trackerEvent(
                        "home_click_practice_reading",
                        "Home_Click_Practice_Reading"
                    )
                }

                2 -> {
                    trackerEvent(
                        "home_click_practice_writing",
                        "Home_Click_Practice_Writing"
                    )
                }
            }
            itemPracticeCallback?.execute(pos)
        }
    }

    /**
     * Start buttons inside the history section. 1 is forwarded and the page scrolls back to the
     * top, 2 is only forwarded, and any other value is ignored.
     */
    private val historyStartClickListener = object : IntegerCallback {
        override fun execute(pos: Int?) {
            when (pos) {
                1 -> {
                    historyExamStartClickListener?.execute(pos)
                    binding!!.nestedPractice.smoothScrollTo(0, 0)
                }

                2 -> {
                    historyExamStartClickListener?.execute(pos)
                }
            }
        }

    }

    /**
     * Click handler for the banner pager. The first argument is a whole BannerAdsObject in JSON
     * form. An empty value or the literal "trackerEvent" is ignored, and malformed JSON is
     * swallowed, so such a click does nothing. The second argument is not read.
     */
    private val itemBannerPagerClick = object : StringDoubleCallback {
        override fun execute(action: String?, link: String?) {
            if (action.isNullOrEmpty()) return
            if (action != "trackerEvent") {
                try {
                    val banner: BannerAdsObject = Gson().fromJson(action, BannerAdsObject::class.java)
                    val bannerAction = banner.action
                    if (bannerAction != null) {
                        when (bannerAction) {
                            "link" -> {
                                banner.link?.let {
                                    globalHelper.visit(
                                        requireActivity(), it
                                    )
                                }
                            }

                            "premium" -> {
                                val bundle = Bundle()
                                bundle.putString("source", "banner_top2")
                                trackingEvent("premium_scr_view", bundle)
                                itemTabClick?.execute("select_tab_premium", 0, 0)
                            }

                            "premium_mia" -> {
                                itemTabClick?.execute("select_tab_premium", 0, 1)
                            }

                            "package" -> {
                                // This branch opens the store listing without checking whether the
                                // app is installed; getDataSaleOff already leaves installed
                                // packages out when it builds the pager list.
                                banner._package?.let {
                                    globalHelper.visit(
                                        requireActivity(),
                                        "https://play.google.com/store/apps/details?id=$it"
                                    )
                                }
                            }

                            "migiihsk_reading" -> {
                                // Pager clicks on reading and listening log the same events as the
                                // practice rows, while the top banner handler forwards these
                                // actions without logging.
                                trackerEvent(
                                    "home_click_practice_reading",
                                    "Home_Click_Practice_Reading"
                                )
                                itemPracticeCallback?.execute(1)
                            }

                            "migiihsk_listening" -> {
                                trackerEvent(
                                    "home_click_practice_listening",
                                    "Home_Click_Practice_Listening"
                                )
                                itemPracticeCallback?.execute(0)
                            }

                            "migiihsk_exam" -> {
                                itemPrePracticeClick?.execute("exam")
                            }

                            "migiihsk_route" -> {
                                itemPrePracticeClick?.execute("route")
                            }

                            "migiihsk_theory" -> {
                                itemPrePracticeClick?.execute("theory")
                            }

                            "migiihsk_exam_online" -> {
                                itemPrePracticeClick?.execute("exam_online")
                            }

                            "hskk" -> {
                                itemPrePracticeClick?.execute("hskk")
                            }

                            "migiihsk_hskk" -> {
                                itemPrePracticeClick?.execute("hskk")
                            }

                            "online_exam" -> {
                                itemPrePracticeClick?.execute("online_exam")
                            }

                            "rating" -> {
                                // Here the banner link carries a number: null reads as "0" and
                                // non-numeric text as 0. With 0 the callback gets 0 whatever the
                                // status. Otherwise the status decides: not signed in sends -1,
                                // and a signed-in status of 1 sends the number, so link "30" sends
                                // 30. Status 2 shows the give_pre_joined toast instead.
                                val value = try {
                                    (banner.link ?: "0").toInt()
                                } catch (_: NumberFormatException) {
                                    0
                                }

                                if (value == 0) {
                                    ratingApiGivePremiumCallback?.execute(0)
                                } else {
                                    // getStatusActionRating returns -1 for premium users, and that
                                    // value lands in the else branch below.
                                    when (getStatusActionRating()) {
                                        0 -> ratingApiGivePremiumCallback?.execute(-1)
                                        1 -> ratingApiGivePremiumCallback?.execute(value)
                                        2 -> {
                                            Toast.makeText(
                                                requireContext(),
                                                getString(R.string.give_pre_joined),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        // Unknown rating status: skip the in-house ads report
                                        else -> return
                                    }
                                }
                            }

                            "new_year" -> {
                                trackerEvent(
                                    "home_banner_top2_click",
                                    "home_banner_top2_click"
                                )
                                itemPrePracticeClick?.execute("new_year")
                            }
                        }
                        // After a handled action, the click is reported with slot 2 and 0 as the
                        // fifth argument, the same values getDataSaleOff uses when it lists the
                        // pager banners. Nothing is reported unless the stored ads data parses and
                        // holds ads.
                        if (preferenceHelper.dataAdsInHouse.length > 0) {
                            var dataAdsInHouse: DataAdsInHouse? = null
                            try {
                                dataAdsInHouse = Gson().fromJson(
                                    preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java
                                )
                            } catch (_: JsonSyntaxException) {
                            }
                            if (dataAdsInHouse?.ads != null) {
                                AdsInHouseApi().postAdsInhouseAction(
                                    preferenceHelper.getInfoUser(0),
                                    dataAdsInHouse.ads!!.adGroupId.toString(),
                                    dataAdsInHouse.ads!!.adId,
                                    2,
                                    0,
                                    banner.name ?: "",
                                    null
                                )
                            }
                        }
                    }
                } catch (_: JsonSyntaxException) {
                }
            }
        }
    }

    /**
     * Stores the host's callbacks. It has to run before onViewCreated, because initUI copies the
     * four history listeners into itemHistoryHome at that moment; later calls reach that view only
     * when initUI runs again through the update-view event. itemSaveClick is typed non-null here
     * although the field is nullable.
     */
    fun setListener(
        itemPrePracticeClick: StringCallback?,
        scrollCallback: ScrollCallback?,
        itemPracticeCallback: IntegerCallback?,
        itemTabClick: StringIntDoubleCallback?,
        itemRecommendClick: StringCallback?,
        historyExamStartClickListener: IntegerCallback?,
        historyPracticeClickListener: StringCallback?,
        seeMoreHistoryHomeListener: IntegerCallback?,
        historyExamClickListener: StringCallback?,
        itemSaveClick: IntegerCallback,
        checkSaleLocalCallback: VoidCallback?,
        ratingApiGivePremiumCallback: IntegerCallback?,
        tutorialListener: IntegerCallback?
    ) {
        this.itemPrePracticeClick = itemPrePracticeClick
        this.scrollCallback = scrollCallback
        this.itemPracticeCallback = itemPracticeCallback
        this.itemTabClick = itemTabClick
        this.itemRecommendClick = itemRecommendClick
        this.historyExamStartClickListener = historyExamStartClickListener
        this.historyPracticeClickListener = historyPracticeClickListener
        this.seeMoreHistoryHomeListener = seeMoreHistoryHomeListener
        this.historyExamClickListener = historyExamClickListener
        this.itemSaveClick = itemSaveClick
        this.checkSaleLocalCallback = checkSaleLocalCallback
        this.ratingApiGivePremiumCallback = ratingApiGivePremiumCallback
        this.tutorialListener = tutorialListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }

        // These observers are bound to the fragment's own lifecycle, so they receive values only
        // between onStart and onStop, after onCreateView has set binding; that is why the !! uses
        // inside them hold. Each handler resets its LiveData to an empty value, so the value
        // LiveData hands back when an observer becomes active again is not handled twice.
        viewModel.getEventHistory().observe(this) { event ->
            if (event == "onHistory_practice") {
                // 1 refreshes practice history and 2 exam history, the same codes
                // getHisPracticeAndExam uses.
                viewModel.setEventHistory("")
                binding!!.itemHistoryHome.updateHistory(1, preferenceHelper.isNightMode)
            } else if (event == "onHistory_exam") {
                viewModel.setEventHistory("")
                binding!!.itemHistoryHome.updateHistory(2, preferenceHelper.isNightMode)
            }
        }

        viewModel.getEventProcessPractice().observe(this) { event ->
            if (event == "onProcess_practice") {
                viewModel.setEventProcessPractice("")
                // Recomputes the per-skill progress bars from the stored counts.
                setProcessPractice()
            }
        }

        viewModel.getEventProcessRecommendPractice().observe(this) { event ->
            if (event == "ON_PROCESS_PRACTICE_RECOMMEND") {
                viewModel.setEventProcessRecommendPractice("")
                // Re-filters and re-sorts the recommendations with fresh progress values.
                setProcessDataRecommend()
            }
        }

        // The event carries 0, 1 or 2 for vocabulary, questions or grammar and is handled by
        // evenObjectSave. It is reset to null before it is handled.
        viewModel.getEventTypeSaved().observe(this) { event ->
            event?.let {
                viewModel.setTypeSaved(null)
                evenObjectSave(it)
            }
        }
        viewModel.getEventUpdateHistoryExam().observe(this) { event ->
            if (event == "ON_EVENT_UPDATE_HISTORY_EXAM") {
                binding?.itemHistoryHome?.reloadAdapter()
                viewModel.setUpdateHistoryExam("")
            }
        }
        viewModel.getEventUpdateViewPracticeFragment().observe(this) { event ->
            if (event == "ON_EVENT_UPDATE_VIEW_PRACTICE_FRAGMENT") {
                // Reruns the whole of initUI. That reloads data, repeats the network calls and
                // uploads, replaces the scroll listener and posts another delayed tutorial or sale
                // check.
                initUI()
                viewModel.setEventUpdateViewPracticeFragment("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A View can have only one parent, and adding a view that still has a parent throws
        // IllegalStateException. That is why a reused root is taken out of its previous container
        // before it is returned.
        if (binding == null) {
            binding = FragmentPracticeBinding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view: detach it from its old parent first
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    /**
     * hasInitializedRootView limits setup to the first view creation. Because the binding is
     * reused, the listeners and data from that first pass stay in place when the view is attached
     * again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The bottom padding is twice the stored action bar height, so 56 px gives 112 px;
            // with no stored height nothing changes.
            if (preferenceHelper.actionBarHeight > 0) {
                binding!!.linearParent.setPadding(
                    0, 0, 0, preferenceHelper.actionBarHeight * 2
                )
            }

            initUI()

            setOnClick()
        }
    }

    // Sets up the practice screen: scroll handling, the history section, tutorial and
    // sale banners, background styling for the section cards, and the tracking of exam attempts.
    private fun initUI() {
        // setData starts the asynchronous event request and fills the practice, saved and route
        // sections before the rest of the setup below.
        setData()
        binding!!.nestedPractice.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                scrollCallback?.let {
                    // The callback gets true only while scrolling down from a position below the
                    // top. oldScrollY 40 to scrollY 60 gives true; 0 to 20 gives false because 0
                    // lies outside 1..<20; 60 to 40 gives false. The second argument is always 0.
                    it.execute(oldScrollY in 1..<scrollY, 0)
                }
            }
        })
        // Copies the listeners held at this moment; a later setListener call does not reach the
        // history view until initUI runs again.
        binding!!.itemHistoryHome.apply {
            historyPracticeClickListener = this@PracticeFragment.historyPracticeClickListener
            historyExamClickListener = this@PracticeFragment.historyExamClickListener
            seeMoreHistoryHomeListener = this@PracticeFragment.seeMoreHistoryHomeListener
            historyStartClickListener = this@PracticeFragment.historyStartClickListener
        }
        // Order matters because both methods write ivBanner. The sale-70 check runs second but
        // does not draw while the first-install sale-60 flag is set, so the sale-60 image stays.
        // For premium users both hide it.
        checkShowBannerSale60(
            preferenceHelper.isPremium,
        )
        checkShowBannerSale70(
            preferenceHelper.isPremium
        )
        // Runs on the looper of the calling UI thread. After one second the tutorial dialog is
        // shown, and its flag is cleared before the dialog opens so it appears only once.
        // Otherwise, including when the fragment is no longer added, the host's sale-local
        // callback runs.
        Handler(Looper.myLooper()!!).postDelayed({
            if (preferenceHelper.isShowTutorialView(0) && isAdded) {
                preferenceHelper.setIsShowTutorialView(0, false)
                globalHelper.showDialogTutorial(
                    requireActivity(), object : IntegerCallback {
                        override fun execute(value: Int?) {
                        }
                    }
                )
            } else {
                checkSaleLocalCallback?.execute()
            }
        }, 1000)

        // Level 8 shows a button that switches to level 1 (see setOnClick); every other level
        // hides it.
        if (preferenceHelper.levelHSK == 8) {
            binding?.btnStartHsk1?.visibility = View.VISIBLE
        } else {
            binding?.btnStartHsk1?.visibility = View.GONE
        }

        // Night mode picks the dark rounded card drawable for the route cards and the saved
        // buttons; day mode uses the primary or white variants.
        binding!!.itemSectionRouteId.apply {
            linearPractice.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_primary_child_radius
                )
            linearTest.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_primary_child_radius
                )
        }

        binding!!.viewIncludeSaved.apply {
            btnVocabSaved.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
            btnQuesSaved.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
            btnStartGrammar.background =
                if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
        }

        // Runs only for a signed-in user with a network connection. It records the exam attention
        // marker, uploads the tracking queue and pushes saved word and lesson data.
        if (preferenceHelper.statusSignIn != 0 && NetworkHelper.isNetWork(requireContext())) {
            // The marker is keyed by getInfoUser(0), so it is recorded at most once for each value
            // of that key.
            val key = "Attention_Exam2_" + preferenceHelper.getInfoUser(0)
            if (!preferenceHelper.isTracking(key)) {
                val type = object : com.google.gson.reflect.TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>() {}.type
                var listUser : ArrayList<JsonResultPostSyncTest.User> = arrayListOf()
                // Malformed stored history leaves the list empty, so count stays 0.
                if (preferenceHelper.getHisExamV2(0).isNotEmpty()){
                    try {
                        listUser = Gson().fromJson(preferenceHelper.getHisExamV2(0),type)
                    }catch (_: JsonSyntaxException){
                        
                    }
                }
                // Counts the saved history results that belong to the tracked exam tests
                var count = 0
                listUser.forEach {
                    when(it.result?.idTest){
                        "362","363","364","368","369","370","374","375","376","380",
                        "649","650","659","660","669","670","679",
                        "680","681","682","683","684","685","686","687","688","689",
                        "690","691","692","693","694","695","696","697","698","699",
                        "700","701","702","703","704","705","706","707","708",
                        "826","827","828","829",
                        "830","831","832","833","834","835","836","837","838","839",
                        "840","841","842","843","844","845","846","847","848","849",
                        "850","851","852","853","854","855","856","857","858","859",
                        "860","861","862","863","864","865","866","867","868","869",
                        "870","871","872","873","874","875","876","877","878","879",
                        "880","881","882","883","884","885" -> { count++ }
                        else -> {}
                    }
                }
                // With two or more matches the name is queued and the key is set. Results for
                // tests "362", "649" and one unlisted id give count 2, so the name is queued once.
                if (count >= 2){
                    var listTracking: ArrayList<String>? = null
                    try {
                        listTracking = Gson().fromJson(
                            preferenceHelper.dataTracking,
                            object : com.google.gson.reflect.TypeToken<ArrayList<String?>?>() {}.type
                        )
                    }catch (_: JsonSyntaxException){

                    }
                    if (listTracking == null) {
                        listTracking = arrayListOf()
                    }
                    listTracking.add("Attention_Exam2")
                    preferenceHelper.dataTracking = Gson().toJson(listTracking)
                    preferenceHelper.setTracking(true, "Attention_Exam2_" + preferenceHelper.getInfoUser(0))
                }
            }
            // Reads the queue again, now including any entry just added. Each name is sent to
            // trackerEvent and collected into one request body.
            var listDataTracking: ArrayList<String>? =
                try {
                    Gson().fromJson(
                        preferenceHelper.dataTracking,
                        object : com.google.gson.reflect.TypeToken<ArrayList<String>?>() {}.type
                    )
                }catch (_: JsonSyntaxException){
                    null
                }
            if (!listDataTracking.isNullOrEmpty()) {
                val contentTrackingList = ArrayList<ContentTrackingEvent>()
                listDataTracking.forEach { dataTracking ->
                    trackerEvent(dataTracking, dataTracking)
                    contentTrackingList.add(
                        ContentTrackingEvent(
                            dataTracking
                        )
                    )
                }
                val body = HashMap<String, Any>()
                body["content"] = contentTrackingList
                // The body maps "content" to one ContentTrackingEvent per queued name, and
                // getInfoUser(1) goes along as the same second argument the other uploads use.
                MigiiApiHelperV2().postUserTracking(
                    body, preferenceHelper.getInfoUser(1), null,
                    object : ObjectCallback<String?> {
                        override fun execute(obj: String?) {
                            // Checks for a substring, so any response text containing
                            // "successfull" clears the queue. Anything else keeps it, and the same
                            // names are then logged and sent again the next time this block runs.
                            if (!obj.isNullOrEmpty() && obj.contains("successfull")) {
                                preferenceHelper.dataTracking = ""
                            }
                        }
                    })
            }
            // Both uploads clear their stored JSON only on HTTP 200 or 201.
            sendDataSaveWordChineseLetters()
            sendDataSaveLessonChineseLetters()
        }
    }

    /**
     * Pushes pending word notebook entries stored as a JSON array under "theoryInput". The
     * elements are read as plain objects, so Gson turns them into maps and numbers into doubles,
     * and 3 goes out as 3.0. A null response, or any code other than 200 or 201, keeps the data
     * for the next attempt.
     */
    private fun sendDataSaveWordChineseLetters() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>>(
                preferenceHelper.dataSaveWordChineseLetters,
                object : TypeToken<ArrayList<Any?>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        // A null result from an empty or malformed store, and an empty list, both skip the
        // request.
        if (!listDataSave.isNullOrEmpty()) {
            val objectPost = HashMap<String, Any>()
            objectPost["theoryInput"] = listDataSave

            MigiiApiHelperV2().postTheoryNotebook(
                objectPost,
                preferenceHelper.getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        // The server accepted the data, so the local copy is no longer needed
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            preferenceHelper.dataSaveWordChineseLetters = ""
                        }
                    }
                })
        }
    }

    /**
     * Same flow as the word upload, but it sends lesson data through postTheoryLesson and clears
     * its own store.
     */
    private fun sendDataSaveLessonChineseLetters() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>>(
                preferenceHelper.dataSaveLessonChineseLetters,
                object : TypeToken<ArrayList<Any?>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        if (!listDataSave.isNullOrEmpty()) {
            val objectPost = HashMap<String, Any>()
            objectPost["theoryInput"] = listDataSave

            MigiiApiHelperV2().postTheoryLesson(
                objectPost,
                preferenceHelper.getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            preferenceHelper.dataSaveLessonChineseLetters = ""
                        }
                    }
                })
        }
    }

    /**
     * Pushes pending ebook sync entries under "synchronizedEbook"; only onResume calls it. Gson
     * returns null for an empty string, so the Elvis fallback turns an empty store into an empty
     * list and nothing is sent.
     */
    private fun sendDataSaveEbook() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>?>(
                preferenceHelper.dataSaveEbook,
                object : TypeToken<ArrayList<Any?>>() {}.type
            ) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
        if (listDataSave.isNotEmpty()) {
            val objectPost = HashMap<String, Any>()
            objectPost["synchronizedEbook"] = listDataSave

            MigiiApiHelperV2().postEbookSynchronize(
                objectPost,
                preferenceHelper.getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            preferenceHelper.dataSaveEbook = ""
                        }
                    }
                })
        }
    }

    /**
     * Same flow as the ebook upload, through putWrapupMissionSynchronize. The store is also left
     * untouched when the isSafe() check fails at response time.
     */
    private fun sendDataSaveMission() {
        val listDataSave = try {
            Gson().fromJson<ArrayList<Any?>?>(
                preferenceHelper.dataSaveMission,
                object : TypeToken<ArrayList<Any?>>() {}.type
            ) ?: ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
        if (listDataSave.isNotEmpty()) {
            val objectPost = HashMap<String, Any>()
            objectPost["synchronizedMission"] = listDataSave

            MigiiApiHelperV2().putWrapupMissionSynchronize(
                objectPost,
                preferenceHelper.getInfoUser(1),
                null,
                object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                        if (!isSafe()) return
                        if (obj?.code() == 200 || obj?.code() == 201) {
                            preferenceHelper.dataSaveMission = ""
                        }
                    }
                })
        }
    }

    /**
     * Fills the page in this order: banners, then the event request whose answer builds the
     * preparation shortcuts, then practice rows and recommendations, saved counts and the route
     * step. Online, the shortcuts appear only when the event callback answers with an event list;
     * offline they are built at once without the join marker.
     */
    private fun setData() {
        getDataSaleOff()
        if (NetworkHelper.isNetWork(context)) {

            // Written by the callback below and passed to getPreparation once both loops have run.
            var isShowIcJoin = false
            ExamOnlineApi().getEventList(
                getString(R.string.language),
                preferenceHelper.getInfoUser(1),
                null,
                object :
                    ObjectCallback<ObjectListEvent> {
                    override fun execute(obj: ObjectListEvent?) {
                        // Returns without building the shortcuts when the check fails or no event
                        // list arrives.
                        if (!isSafe() || obj == null || obj.event == null) return

                        val listEvent = obj.event!!

                        // Only the first event with status 2 is checked for a new gift
                        for (eventTemp in listEvent) {
                            if (eventTemp != null) {
                                if (eventTemp.status == 2) {
                                    // The stored id marks the event a gift check was already
                                    // started for, so each id triggers getGiftExamOnline once. A
                                    // null server id is stored as -1 and re-triggers the check on
                                    // every run.
                                    val idEventNew =
                                        preferenceHelper.idEventExamOnlineNew
                                    val idEventServer = eventTemp.event_id

                                    if (idEventServer == null || idEventNew != idEventServer) {
                                        preferenceHelper.idEventExamOnlineNew = idEventServer ?: -1
                                        if (preferenceHelper.getInfoUser(1)
                                                .isNotEmpty()
                                        ) {
                                            // The id is stored before this check, so when
                                            // getInfoUser(1) is empty the event is still marked
                                            // and a later run skips its gift request.
                                            ExamOnlineApi().getGiftExamOnline(
                                                getString(R.string.language),
                                                preferenceHelper.getInfoUser(1),
                                                object :
                                                    ObjectCallback<ObjectGiftExamOnline> {
                                                    override fun execute(obj: ObjectGiftExamOnline?) {
                                                        // The gift payload is kept only when it lists at
                                                        // least one event; then the has-gift flag is set.
                                                        if (!isSafe() || obj == null || obj.listEvent.isNullOrEmpty()) return
                                                        preferenceHelper.setGiftExamOnline(
                                                            Gson().toJson(obj)
                                                        )
                                                        preferenceHelper.setHasGiftExamOnline(
                                                            true
                                                        )
                                                    }
                                                })
                                        }
                                        // Both breaks end the scan, so the first status-2 event
                                        // decides whether or not its id changed.
                                        break
                                    }
                                    break
                                }
                            }
                        }

                        // Any event with status 0 or 1 makes the exam-online shortcut show its
                        // join marker.
                        for (eventTemp in listEvent) {
                            if (eventTemp != null) {
                                if (eventTemp.status == 0 || eventTemp.status == 1) {
                                    isShowIcJoin = true
                                    break
                                }
                            }
                        }
                        getPreparation(isShowIcJoin)
                    }
                })
        } else {
            getPreparation(false)
        }

        // These run right away, without waiting for the event request.
        getDataPractice()

        setDataSave()

        setUpSectionRoute(false)
    }

    /**
     * Builds the shortcut list for the stored HSK level and hands it to itemPreparationHome. The
     * join marker only affects the first item, exam online. Levels above 8 get no items, so the
     * section is hidden.
     */
    private fun getPreparation(isShowIcJoin: Boolean) {

        // Also covers the asynchronous callers, whose answers may arrive after the fragment is
        // detached.
        if (!isAdded) return

        val list: ArrayList<ObjectPreparePractice> = arrayListOf()

        // Every level below 7 gets exam online, exams, route and theory, then QR scan and ebook.
        // Levels 3 to 6 also get HSKK before QR scan, so they have 7 items instead of 6.
        if (preferenceHelper.levelHSK < 7) {

            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_online),
                    "ic_exam_online_v2",
                    "exam_online",
                    isShowIcJoin
                )
            )

            list.add(
                ObjectPreparePractice(
                    getString(R.string.title_exam),
                    "ic_exam_4",
                    "exam",
                    false
                )
            )

            list.add(
                ObjectPreparePractice(
                    getString(R.string.route_2),
                    "ic_roadmap",
                    "route",
                    false
                )
            )

            list.add(
                ObjectPreparePractice(
                    getString(R.string.title_theory),
                    "ic_theory_2",
                    "theory",
                    false
                )
            )

            if (preferenceHelper.levelHSK in 3..6 && list.none { obj -> obj.type == "hskk" }) {
                list.add(
                    ObjectPreparePractice(
                        getString(R.string.hskk),
                        "ic_hskk",
                        "hskk",
                        false
                    )
                )
            }

            if (preferenceHelper.levelHSK in 1..2) {
                list.removeAll { it.type == "hskk" }
            }

            list.add(
                ObjectPreparePractice(
                    getString(R.string.scan_exam_qr),
                    "ic_search_exam",
                    "qr_exam",
                    false
                )
            )

            list.add(
                ObjectPreparePractice(
                    "Ebook",
                    "ic_ebook",
                    "ebook",
                    false
                )
            )
        }

        // Level 7 gets vocabulary, plus the sample exam only when languageDevice is vi or en, so
        // it has one or two items.
        if (preferenceHelper.levelHSK == 7) {
            list.add(
                ObjectPreparePractice(
                    getString(R.string.vocabulary),
                    "ic_vocab_2",
                    "vocabulary789",
                    false
                )
            )

            // Checks the stored languageDevice value, not the R.string.language resource that the
            // sale images use.
            if (preferenceHelper.languageDevice == "vi" || preferenceHelper.languageDevice == "en") {
                list.add(
                    ObjectPreparePractice(
                        getString(R.string.sample_exam),
                        "ic_exam_4",
                        "exam_2",
                        false
                    )
                )
            }
        }

        // Level 8 gets five introduction shortcuts, from HSK introduction through HSK1 theory.
        if (preferenceHelper.levelHSK == 8) {
            list.add(
                ObjectPreparePractice(
                    getString(R.string.hsk_introduction),
                    "ic_what_hsk",
                    "hsk_introduction",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_structure),
                    "ic_cau_truc_de",
                    "exam_structure",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.exam_register),
                    "ic_dk_thi",
                    "exam_register",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.migii_features),
                    "ic_tinh_nang_migii",
                    "migii_features",
                    false
                )
            )
            list.add(
                ObjectPreparePractice(
                    getString(R.string.hsk1_theory),
                    "ic_exam_5",
                    "hsk1_theory",
                    false
                )
            )
        }

        // An empty list hides the section rather than showing an empty title.
        binding!!.let {
            if (list.isNotEmpty()) {
                it.itemPreparationHome.visibility = View.VISIBLE
                // Only the section title depends on the level.
                if (preferenceHelper.levelHSK == 8) {
                    it.itemPreparationHome.setData(
                        getString(R.string.general_introduction),
                        list,
                        itemPrePracticeClick,
                        isShowViewSale,
                        textSale
                    )
                } else {
                    it.itemPreparationHome.setData(
                        getString(R.string.title_practice_exam),
                        list,
                        itemPrePracticeClick,
                        isShowViewSale,
                        textSale
                    )
                }
            } else {
                it.itemPreparationHome.visibility = View.GONE
            }
        }
    }

    /**
     * Loads the level's practice types from the bundled dataJsonHSK.json asset. Known types become
     * rows 0 to 2, and all practice objects of all types are gathered for the recommendations.
     */
    private fun getDataPractice() {
        var dataJsonHSK = ""
        if (!isAdded) return
        try {
            if (activity != null) {
                // A failed asset read leaves the string empty, which hides the recommendation and
                // preparation sections in the final else.
                dataJsonHSK = globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json")
            }
        } catch (e: IOException) {
        }
        if (dataJsonHSK.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<ObjectHsk>>() {}.type
            var arrList: ArrayList<ObjectHsk>? = null
            try {
                arrList = gson.fromJson<ArrayList<ObjectHsk>>(dataJsonHSK, type)
            } catch (e: JsonSyntaxException) {
            }
            // The array is indexed by levelHSK - 1, so level 3 reads entry 2. Malformed asset
            // text, which leaves arrList null, or a level past the end of the array hides both the
            // practice and recommendation sections.
            if (arrList != null && (preferenceHelper.levelHSK - 1) < arrList.size) {
                val listPractice = arrList[preferenceHelper.levelHSK - 1]
                val listItemPractice = ArrayList<ObjectPractice>()
                // Both lists are replaced on each call, so after a level change nothing of the
                // previous level remains.
                listRecommendPracticeOrigin = arrayListOf()
                listRecommendPracticeShow = arrayListOf()

                // number counts every type entry of the level, including entries that match none
                // of the three skills, and goes to setData unchanged.
                var number = 0
                listPractice.getTypes()?.let {
                    number = it.size
                    it.forEach { itemType ->
                        itemType!!.type?.let { typeName ->
                            when (typeName) {
                                // The 0, 1 and 2 given here are the positions itemPracticeClick
                                // logs and setProcessPractice passes to setProcessKind.
                                globalHelper?.practiceListen -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_listening_practice),
                                        "ic_practice_listening",
                                        0
                                    )
                                )
                                globalHelper?.practiceRead -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_reading_practice),
                                        "ic_practice_reading",
                                        1
                                    )
                                )
                                globalHelper?.practiceWrite -> listItemPractice.add(
                                    ObjectPractice(
                                        getString(R.string.title_writing_practice_2),
                                        "ic_practice_writing",
                                        2
                                    )
                                )
                                else -> {}
                            }
                        }
                        if (!itemType.practiceObject.isNullOrEmpty())
                            listRecommendPracticeOrigin?.addAll(itemType.practiceObject!!)
                    }
                }
                if (listItemPractice.isNotEmpty()) {
                    // Clears the section's child views before setData fills it again.
                    binding!!.itemPracticeHome.removeAllViews()
                    binding!!.itemPracticeHome.visibility = View.VISIBLE
                    binding!!.itemPracticeHome.setData(
                        number,
                        getString(R.string.title_practice),
                        listItemPractice,
                        itemPracticeClick
                    )
                } else {
                    binding!!.itemPracticeHome.visibility = View.GONE
                }
                // setProcessDataRecommend fills the shown list before the adapter exists, so its
                // own adapter update is skipped this time. The new adapter then receives that same
                // list object.
                if (!listRecommendPracticeOrigin.isNullOrEmpty()) {
                    setProcessDataRecommend()
                    // The adapter gets the premium and night-mode states as they are now;
                    // onUpgradePremium passes a new premium state later through setNewList.
                    adapterPracticeRecommend = RecommendPracticeAdapter(
                        requireContext(),
                        preferenceHelper.isPremium,
                        itemPracticeRecommendClick,
                        listRecommendPracticeShow!!,
                        preferenceHelper.isNightMode
                    )

                    binding!!.itemRecommendPractice.root.visibility = View.VISIBLE
                    binding!!.itemRecommendPractice.rvRecommend.apply {
                        layoutManager =
                            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                        setHasFixedSize(true)
                        adapter = adapterPracticeRecommend
                        // With nested scrolling off, the horizontal list does not pass scroll
                        // deltas on to the enclosing NestedScrollView.
                        isNestedScrollingEnabled = false
                    }
                } else {
                    binding!!.itemRecommendPractice.root.visibility = View.GONE
                }
            } else {
                binding!!.itemPracticeHome.visibility = View.GONE
                binding!!.itemRecommendPractice.root.visibility = View.GONE
            }
            // Runs after the shown recommendation list is ready, because the progress counts are
            // taken over that list.
            setProcessPractice()
        } else {
            binding!!.itemRecommendPractice.root.visibility = View.GONE
            binding!!.itemPreparationHome.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the shown list from the original one. It scores each item's progress from the
     * latest stored result for its idKind, keeps all items for premium users and only isLock ==
     * false items otherwise, sorts them, then pushes the list to the adapter if one exists.
     */
    private fun setProcessDataRecommend() {
        // Skipped entirely while the original list is null, that is, before a getDataPractice run
        // has reached the level's asset entry.
        listRecommendPracticeOrigin?.let {
            listRecommendPracticeShow!!.clear()
            it.forEach { itemRecommend ->
                val process = preferenceHelper.getResultQuestionLatest(
                    itemRecommend.idKind ?: ""
                )
                // The stored result holds two numbers joined by "_"; progress is their ratio in percent
                if (process.contains("_")) {
                    val resultProcess: List<String> = process.split("_".toRegex())
                    // Worked values: "7_20" gives 100 * 7 / 20 = 35. "5_0" gives 0 because the
                    // divisor is "0". "x_3" fails to parse and gives 0, and a value without "_",
                    // such as "12", gives 0. Multiplying first keeps small ratios from rounding to
                    // 0: "3_8" gives 300 / 8 = 37.
                    if (resultProcess.size == 2 && resultProcess[1].trim() != "0")
                        try {
                            itemRecommend.processRecommend =
                                100 * resultProcess[0].toInt() / resultProcess[1].toInt()
                        } catch (e: NumberFormatException) {
                            itemRecommend.processRecommend = 0
                        }
                    else itemRecommend.processRecommend = 0
                } else itemRecommend.processRecommend = 0
                // A null isLock keeps the item out for non-premium users, just as the click
                // handler treats it as locked.
                if (preferenceHelper.isPremium) listRecommendPracticeShow!!.add(itemRecommend)
                else if (itemRecommend.isLock == false) listRecommendPracticeShow!!.add(itemRecommend)
            }
            // Highest progress first, then the most popular
            if (listRecommendPracticeShow != null) {
                listRecommendPracticeShow!!.sortWith(
                    compareBy<PracticeObject> { item -> item.processRecommend }
                        .thenBy { item -> item.popular }
                )
                // Worked order: (35, popular 2), (35, 5) and (80, 1) sort ascending to (35, 2),
                // (35, 5), (80, 1) and reverse to (80, 1), (35, 5), (35, 2).
                listRecommendPracticeShow!!.reverse()
            }
            // Null on the first call from getDataPractice; later calls, such as after sign-in or a
            // premium change, update the live adapter.
            adapterPracticeRecommend?.setNewList(
                listRecommendPracticeShow!!,
                preferenceHelper.isPremium
            )
        }
    }

    /*
     * Recalculates the practice progress for each skill from the saved question data,
     * records the 100-question tracking entry once enough practice is done, and updates
     * the per-skill progress bars for the current HSK level.
     */
    private fun setProcessPractice() {
        // With no stored question totals the method stops here, which also skips the counts and
        // the 100-question marker.
        if (preferenceHelper.numberQuestionJson.isEmpty()) return
        var jsonNumberQuestion: JsonNumberQuestion? = null
        try {
            jsonNumberQuestion = Gson().fromJson(
                preferenceHelper.numberQuestionJson, JsonNumberQuestion::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        var totalDone = 0
        var writeDone = 0
        var readDone = 0
        var listenDone = 0
        // Only items of the shown list are counted, so for non-premium users locked items add
        // nothing. Each count is the number of ids in the JSON array stored in hmQuestionsDid
        // under the item's idKind. ["a","b","c"] adds 3, while an empty string or malformed JSON
        // adds 0.
        listRecommendPracticeShow?.let { listRecPracticeShow ->
            val typeJson: Type = object : TypeToken<List<String?>?>() {}.type
            val dataSyncUser = preferenceHelper.dataSyncUser
            for (i in listRecPracticeShow.indices) {
                val item = listRecPracticeShow[i]
                val idKind = item.idKind ?: ""
                // Items whose kind maps to none of "write", "read" or "listen" add to no skill
                // total.
                when (globalHelper.geTypeHSKFromIdKind(idKind)) {
                    "write" -> {
                        val data = dataSyncUser.hmQuestionsDid[idKind]
                        if (data != null) {
                            val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                try {
                                    Gson().fromJson(data, typeJson)
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            }
                            writeDone += listIdQwrong.size
                        }
                    }
                    "read" -> {
                        // This idKind is stored under two keys, with suffixes _1 and _2, and their
                        // sizes are added, so 3 and 4 give 7.
                        if (idKind == "420003") {
                            for (j in 1..2) {
                                val data = dataSyncUser.hmQuestionsDid[idKind + "_" + j]
                                if (data != null) {
                                    val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                        try {
                                            Gson().fromJson(data, typeJson)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                    readDone += listIdQwrong.size
                                }
                            }
                        } else {
                            val data = dataSyncUser.hmQuestionsDid[idKind]
                            if (data != null) {
                                val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                    try {
                                        Gson().fromJson(data, typeJson)
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                }
                                readDone += listIdQwrong.size
                            }
                        }
                    }
                    "listen" -> {
                        // The same two-key sum applies to these two listening kinds.
                        if (idKind == "510002" || idKind == "410003") {
                            for (j in 1..2) {
                                val data = dataSyncUser.hmQuestionsDid[idKind + "_" + j]
                                if (data != null) {
                                    val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                        try {
                                            Gson().fromJson(data, typeJson)
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                    listenDone += listIdQwrong.size
                                }
                            }
                        } else {
                            val data = dataSyncUser.hmQuestionsDid[idKind]
                            if (data != null) {
                                val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                    try {
                                        Gson().fromJson(data, typeJson)
                                    } catch (e: JsonSyntaxException) {
                                        ArrayList()
                                    }
                                }
                                listenDone += listIdQwrong.size
                            }
                        }
                    }
                }
                // Apart from the skill totals, these listed kinds add to totalDone, which only
                // feeds the 100-question marker below.
                when (idKind) {
                    "110001", "110002", "120001", "120002", "210001", "210002", "220001", "220002", "310001", "320001", "410001", "420001", "510001", "520001", "610001", "620001" -> {
                        val data = dataSyncUser.hmQuestionsDid[idKind]
                        if (data != null) {
                            val listIdQwrong: ArrayList<String?> = if (data.isEmpty()) ArrayList() else {
                                try {
                                    Gson().fromJson(data, typeJson)
                                } catch (e: JsonSyntaxException) {
                                    ArrayList()
                                }
                            }
                            totalDone += listIdQwrong.size
                        }
                    }
                }
            }
        }

        // The marker is queued once for each getInfoUser(0) value, as soon as at least 100
        // questions are counted; the flag set afterwards stops it from repeating.
        if (!preferenceHelper.isTracking("Attention_Practice100_" + preferenceHelper.getInfoUser(0))) {
            if (totalDone >= 100) {
                var listTracking: ArrayList<String>? = null
                try {
                    listTracking = Gson().fromJson(
                        preferenceHelper.dataTracking,
                        object : TypeToken<ArrayList<String>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                }
                if (listTracking == null) listTracking = ArrayList()
                listTracking.add("Attention_Practice100")
                preferenceHelper.dataTracking = Gson().toJson(listTracking)
                preferenceHelper.setTracking(true, "Attention_Practice100_" + preferenceHelper.getInfoUser(0))
            }
        }

        // For each tag, the first detail entry matching the current level sets that skill's bar to
        // done * 100 / sub. 45 listening questions against a sub of 300 give 15, and a null or
        // zero sub gives 0.
        val levelHSK = preferenceHelper.levelHSK
        jsonNumberQuestion?.questions?.tag?.let { tagList ->
            for (i in tagList.indices) {
                // Tags are lower-cased before matching, so "Listening" also matches; tags other
                // than these three are ignored.
                when (tagList[i].tag?.lowercase(Locale.ROOT)) {
                    "listening" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (listenDone * 100) / detailList[j].sub!! else 0
                                    binding!!.itemPracticeHome.setProcessKind(0, process)
                                    break
                                }
                        }
                    }
                    "reading" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (readDone * 100) / detailList[j].sub!! else 0

                                    binding!!.itemPracticeHome.setProcessKind(1, process)
                                    break
                                }
                        }
                    }
                    "writing" -> {
                        tagList[i].detail?.let { detailList ->
                            for (j in detailList.indices)
                                if (detailList[j].level == levelHSK) {
                                    val process =
                                        if (detailList[j].sub != null && detailList[j].sub != 0) (writeDone * 100) / detailList[j].sub!! else 0

                                    binding!!.itemPracticeHome.setProcessKind(2, process)
                                    break
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * For a non-premium user with stored ads data, decides what the banner pager and the top
     * banner show: the first-install sale set, the local sale set, or the server's top2 list
     * together with a top banner. Premium users get all three banner views hidden. A non-premium
     * user without ads data keeps them as they are.
     */
    private fun getDataSaleOff() {
        if (preferenceHelper.dataAdsInHouse.isNotEmpty() && !preferenceHelper.isPremium) {
            val saleOff = try {
                Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // saleAndroid entries only update isShowBannerServer here; they do not change which
            // pager set is shown.
            if (saleOff?.ads?.saleAndroid?.isNotEmpty() == true) {
                saleOff.ads?.saleAndroid?.let {
                    // The server banner is shown only for a 60% or 70% sale on the lifetime or 12-month plan
                    if (it.isNotEmpty()) for (item in it) {
                        // Only entries whose premium is "preforevermonths" or "pre12months" touch
                        // the flag. A 60 or 70 entry sets it true and stops; any other percent
                        // sets it false. [pre12months 50, preforevermonths 70] ends true,
                        // [pre12months 50] ends false, and a list of other plans leaves the stored
                        // value unchanged.
                        if (item.premium == "preforevermonths" || item.premium == "pre12months") {
                            if (item.percent == "60" || item.percent == "70") {
                                preferenceHelper.isShowBannerServer = true
                                break
                            } else {
                                preferenceHelper.isShowBannerServer = false
                            }
                        }
                    }
                }
            }
            preferenceHelper.apply {
                // First-install sale mode. The top banner is hidden and five bundled banners for
                // the device language fill the pager, with images given as android.resource URIs
                // built from drawable ids. A language other than vi, en, fr, ja, ko or ru gives an
                // empty list.
                if (isSale60FirstInstallApp){
                    binding!!.itemBannerHome.isVisible = false
                    ArrayList<BannerAdsObject>().also { list ->
                        when (languageDevice) {
                            "vi" -> {
                                BannerAdsObject().apply {
                                    action = "link"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi}"
                                    link = "https://messenger.example/study-page/"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi4}"
                                    list.add(this)
                                }
                            }
                            "en" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                    list.add(this)
                                }
                            }
                            "fr" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr4}"
                                    list.add(this)
                                }
                            }
                            "ja" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja4}"
                                    list.add(this)
                                }
                            }
                            "ko" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko3}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko4}"
                                    list.add(this)
                                }
                            }
                            "ru" -> {
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "hskk"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru1}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru2}"
                                    list.add(this)
                                }
                                BannerAdsObject().apply {
                                    action = "premium"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru3}"
                                    list.add(this)
                                }
                                // The ru set reuses the en image for its last banner.
                                BannerAdsObject().apply {
                                    action = "premium_mia"
                                    image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                    list.add(this)
                                }
                            }
                        }
                    }.let {
                        binding!!.itemBannerViewpager.setDataSaleOff(it, itemBannerPagerClick, isPremium)
                    }
                } else {
                    // Local sale mode uses the same actions as the first-install set, but with the
                    // _0 images for the first banner.
                    if (checkTimePushNotifySaleClient && !isSale60FirstInstallApp){
                        binding!!.itemBannerHome.isVisible = false
                        ArrayList<BannerAdsObject>().also { list ->
                            when (languageDevice) {
                                "vi" -> {
                                    BannerAdsObject().apply {
                                        action = "link"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi_0}"
                                        link = "https://messenger.example/study-page/"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_vi4}"
                                        list.add(this)
                                    }
                                }
                                "en" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                        list.add(this)
                                    }
                                }
                                "fr" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_fr4}"
                                        list.add(this)
                                    }
                                }
                                "ja" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ja4}"
                                        list.add(this)
                                    }
                                }
                                "ko" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ko4}"
                                        list.add(this)
                                    }
                                }
                                "ru" -> {
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru_0}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "hskk"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru1}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru2}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_ru3}"
                                        list.add(this)
                                    }
                                    BannerAdsObject().apply {
                                        action = "premium_mia"
                                        image = "android.resource://${requireContext().packageName}/${R.drawable.ic_banner_sale_en4}"
                                        list.add(this)
                                    }
                                }
                            }
                        }.let {
                            binding!!.itemBannerViewpager.setDataSaleOff(it, itemBannerPagerClick, isPremium)
                        }
                    } else {
                        // Server mode keeps top2 banners that have an action and an image and that
                        // pass the action rules. A link needs a link, a package needs the name of
                        // an app that is not installed, and a rating banner needs status 0 or 1.
                        // premium, premium_mia, online_exam and new_year pass as they are, and any
                        // other action is left out.
                        if (saleOff?.ads?.top2Android?.isNotEmpty() == true){
                            ArrayList<BannerAdsObject>().also { list ->
                                saleOff.ads?.top2Android?.forEach { banner ->
                                    if (banner.action != null && banner.image?.isNotEmpty() == true){
                                        if (banner.action == "link" && banner.link?.isNotEmpty() == true) {
                                            list.add(banner)
                                        } else if (banner.action == "package" && !banner._package.isNullOrEmpty() && !globalHelper.isAppInstalled(requireActivity(), banner._package!!)){
                                            list.add(banner)
                                        } else if (banner.action == "premium") {
                                            list.add(banner)
                                        } else if (banner.action == "rating"){
                                            // Rating banners are left out for premium users (-1)
                                            // and for status 2, the same cases
                                            // itemBannerPagerClick does not send to the rating
                                            // callback.
                                            val status = getStatusActionRating()
                                            if (status != -1 && status != 2){
                                                list.add(banner)
                                            }
                                        } else if (banner.action == "online_exam") {
                                            list.add(banner)
                                        } else if (banner.action == "premium_mia") {
                                            list.add(banner)
                                        } else if (banner.action == "new_year") {
                                            list.add(banner)
                                        }
                                        // This report runs for each banner with an action and an
                                        // image, whether or not it passed the rules above.
                                        AdsInHouseApi().postAdsInhouseAction(preferenceHelper.getInfoUser(0), saleOff.ads!!.adGroupId.toString(), saleOff.ads!!.adId, 2, 0, banner.name ?: "", null)
                                    }
                                }
                            }.let { listBanner ->
                                binding!!.itemBannerViewpager.setDataSaleOff(listBanner, itemBannerPagerClick, isPremium)
                            }
                        } else {
                            // Without a top2 list the pager is hidden, yet the top banner below
                            // may still show.
                            binding!!.itemBannerViewpager.isVisible = false
                        }
                        // The top banner is picked on every server-mode pass, also when the pager
                        // is hidden.
                        checkShowBannerTop1()
                    }
                }
            }
        } else if (preferenceHelper.isPremium) {
            binding!!.ivBanner.isVisible = false
            binding!!.itemBannerHome.isVisible = false
            binding!!.itemBannerViewpager.isVisible = false
        }
    }

    /**
     * Picks and shows one top banner, alternating between the top1 and sub lists through a stored
     * counter. The view is hidden when there is no ads data, the user is premium, the local sale
     * is on, the data does not parse, or nothing qualifies.
     */
    private fun checkShowBannerTop1() {
        if (preferenceHelper.dataAdsInHouse.isEmpty()) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        if (preferenceHelper.isPremium || checkTimePushNotifySaleClient) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        var dataAdsInHouse: DataAdsInHouse? = null
        try {
            dataAdsInHouse = Gson().fromJson<DataAdsInHouse?>(
                preferenceHelper.dataAdsInHouse,
                DataAdsInHouse::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        if (dataAdsInHouse == null) {
            binding!!.itemBannerHome.visibility = View.GONE
            return
        }
        var isSubAds = false
        var bannerAdsObject: BannerAdsObject? = null
        // Alternate between top1 and sub banners on each show, falling back to the other list when empty
        if (preferenceHelper.getValueShowBanner(globalHelper.bannerTop1) % 2 == 0) {
            val listAdsPriority = getListBannerAdsObject(false, dataAdsInHouse)
            if (listAdsPriority.isNotEmpty()) {
                // A stored counter of 4 is even, so a top1 banner is drawn at random; 5 is odd, so
                // a sub banner is tried first.
                bannerAdsObject = listAdsPriority[Random().nextInt(listAdsPriority.size)]
            } else {
                val listAdsPrioritySub = getListBannerAdsObject(true, dataAdsInHouse)
                if (listAdsPrioritySub.isNotEmpty()) {
                    isSubAds = true
                    bannerAdsObject =
                        listAdsPrioritySub[Random().nextInt(listAdsPrioritySub.size)]
                }
            }
        } else {
            val listAdsPrioritySub = getListBannerAdsObject(true, dataAdsInHouse)
            if (listAdsPrioritySub.isNotEmpty()) {
                isSubAds = true
                bannerAdsObject =
                    listAdsPrioritySub[Random().nextInt(listAdsPrioritySub.size)]
            } else {
                val listAdsPriority = getListBannerAdsObject(false, dataAdsInHouse)
                if (listAdsPriority.isNotEmpty()) {
                    bannerAdsObject =
                        listAdsPriority[Random().nextInt(listAdsPriority.size)]
                }
            }
        }
        if (bannerAdsObject != null) {
            binding!!.itemBannerHome.visibility = View.VISIBLE
            val adsId = bannerAdsObject.name ?: ""
            // The slot code is 4 for a sub banner and 1 for a top1 banner; the same code goes to
            // the view and to the display report.
            binding!!.itemBannerHome.setDataSaleOff(
                if (isSubAds) 4 else 1,
                bannerAdsObject.action,
                bannerAdsObject.link,
                bannerAdsObject._package,
                adsId,
                bannerAdsObject.image ?: "",
                itemBannerTop1Click,
                itemBannerPagerClick,
                preferenceHelper.isPremium
            )
            AdsInHouseApi().postAdsInhouseAction(
                preferenceHelper.getInfoUser(0),
                dataAdsInHouse.ads?.adGroupId.toString(),
                dataAdsInHouse.ads?.adId ?: -1,
                if (isSubAds) 4 else 1,
                0,
                adsId,
                null
            )
            // The counter grows only after a banner is shown, so a pass with no qualifying banner
            // keeps the same parity next time.
            preferenceHelper.setValueShowBanner(
                preferenceHelper.getValueShowBanner(globalHelper.bannerTop1) + 1,
                globalHelper.bannerTop1
            )
        } else
            binding!!.itemBannerHome.visibility = View.GONE
    }

    /**
     * Collects the candidates from one source. The list form is preferred, and the single banner
     * is used only when the list is null or empty.
     */
    private fun getListBannerAdsObject(isSub: Boolean, dataAdsInHouse: DataAdsInHouse): ArrayList<BannerAdsObject> {
        val listAds = ArrayList<BannerAdsObject>()
        val listAdsPriority = ArrayList<BannerAdsObject>()

        if (isSub) {
            if (dataAdsInHouse.ads?.subListAndroid != null && dataAdsInHouse.ads?.subListAndroid!!
                    .isNotEmpty()
            ) {
                listAdsPriority.addAll(dataAdsInHouse.ads!!.subListAndroid!!)
            } else {
                if (dataAdsInHouse.ads?.subAndroid != null) {
                    listAdsPriority.add(dataAdsInHouse.ads!!.subAndroid!!)
                }
            }
        } else {
            if (dataAdsInHouse.ads?.top1ListAndroid != null && dataAdsInHouse.ads?.top1ListAndroid!!
                    .isNotEmpty()
            ) {
                listAdsPriority.addAll(dataAdsInHouse.ads!!.top1ListAndroid!!)
            } else {
                if (dataAdsInHouse.ads?.top1Android != null) {
                    listAdsPriority.add(dataAdsInHouse.ads!!.top1Android!!)
                }
            }
        }

        // A candidate needs an image and one of the allowed actions: link with a link, premium,
        // premium_mia, online_exam, new_year, or package for an app that is not installed. Any
        // other action, rating included, is dropped here even though the pager accepts rating.
        listAdsPriority.forEach {
            if (it.image != null) {
                if (it.action != null) {
                    if (it.action == "link" && !it.link.isNullOrEmpty()) {
                        listAds.add(it)
                    } else if (it.action == "premium") {
                        listAds.add(it)
                    } else if (it.action == "premium_mia") {
                        listAds.add(it)
                    } else if (it.action == "online_exam") {
                        listAds.add(it)
                    } else if (it.action == "new_year") {
                        listAds.add(it)
                    } else if (it.action == "package" && !it._package.isNullOrEmpty() && !globalHelper.isAppInstalled(
                            requireActivity(),
                            it._package!!
                        )
                    ) {
                        listAds.add(it)
                    }
                }
            }
        }
        return listAds
    }

    /**
     * Each resume logs the screen, may swap the top banner and refreshes the exam-online events
     * and the shortcuts. For a signed-in user online, it also pushes pending ebook and mission
     * data.
     */
    override fun onResume() {
        super.onResume()
        trackerScreen("View_Home screen")

        // The flag is cleared before the swap, so one activeSwapBanner call causes at most one
        // swap.
        if (isActiveSwapResume) {
            isActiveSwapResume = false
            swapBannerAds()
        }

        // Runs on every resume, including the first one right after initUI started its own event
        // request.
        if (NetworkHelper.isNetWork(context)) {
            ExamOnlineApi().getEventList(getString(R.string.language), preferenceHelper.getInfoUser(1), null, object : ObjectCallback<ObjectListEvent>{
                override fun execute(obj: ObjectListEvent?) {
                    if (isSafe()) {
                        if (obj?.event != null) {
                            // Only the first event with status 2 is checked. When its id differs
                            // from the stored one, the id is stored (null as -1), and if
                            // getInfoUser(1) is set a gift request follows.
                            obj.event?.find {
                                it?.status == 2
                            }?.let {
                                if (preferenceHelper.idEventExamOnlineNew !=  it?.event_id) {
                                    preferenceHelper.idEventExamOnlineNew =  it?.event_id ?: -1
                                    if (preferenceHelper.getInfoUser(1).isNotEmpty()) {
                                        ExamOnlineApi().getGiftExamOnline(getString(R.string.language), preferenceHelper.getInfoUser(1), GiftExamOnlineCallback(this@PracticeFragment))
                                    }
                                }
                            }
                            // The shortcuts are rebuilt only when the answer holds an event list;
                            // the join marker is on when any event has status 0 or 1.
                            getPreparation(obj.event?.find { it?.status == 0 || it?.status == 1 } != null)
                        }
                    }
                }

            })
        } else {
            getPreparation(false)
        }

        // Checks the network again, apart from the event request above.
        if (preferenceHelper.statusSignIn != 0 && NetworkHelper.isNetWork(requireContext())) {
            sendDataSaveEbook()
            sendDataSaveMission()
        }
    }

    /**
     * Called by the host; the actual swap waits for the next onResume.
     */
    fun activeSwapBanner() {
        isActiveSwapResume = true
    }

    /**
     * Picks a new top banner by the same rules as checkShowBannerTop1. It does nothing at all, not
     * even hide the banner, when ads data is missing or unreadable, the user is premium, or either
     * sale mode is on.
     */
    private fun swapBannerAds() {
        if (preferenceHelper.dataAdsInHouse.isEmpty()) return
        var dataAdsInHouse: DataAdsInHouse? = null
        try {
            dataAdsInHouse = Gson().fromJson<DataAdsInHouse?>(
                preferenceHelper.dataAdsInHouse,
                DataAdsInHouse::class.java
            )
        } catch (e: JsonSyntaxException) {
        }
        if (dataAdsInHouse == null) return
        // Here the first-install sale flag also blocks the swap; checkShowBannerTop1 itself does
        // not check it.
        if (preferenceHelper.isPremium || checkTimePushNotifySaleClient || preferenceHelper.isSale60FirstInstallApp) return

        checkShowBannerTop1()

    }

    /**
     * Brings the banner views in line with the current premium status. Premium hides the top
     * banner, the pager and the sale image; otherwise the top banner and pager are made visible
     * again and the sale checks rerun.
     */
    fun onUpgradePremium() {
        // The local copy lets the compiler smart-cast it to non-null inside the block.
        val binding = this.binding
        if (binding != null) {
            binding.itemBannerHome.setPremium(preferenceHelper.isPremium)
            binding.itemBannerHome.visibility = if (preferenceHelper.isPremium) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.itemBannerViewpager.setIsPremium(preferenceHelper.isPremium)
            binding.itemBannerViewpager.visibility = if (preferenceHelper.isPremium) {
                View.GONE
            } else {
                View.VISIBLE
            }
            checkShowBannerSale60(preferenceHelper.isPremium)
            checkShowBannerSale70(preferenceHelper.isPremium)
        }
        // Runs even without a binding, since it only touches the lists and the adapter. After an
        // upgrade it re-filters, so a premium user also sees locked items.
        setProcessDataRecommend()
    }

    /**
     * For a non-premium user with the first-install sale flag set, shows the sale-60 image,
     * choosing the drawable by the app's language string; any other language hides it. Without the
     * flag, ivBanner is left as it is.
     */
    private fun checkShowBannerSale60(isPremium: Boolean) {
        if (isAdded && !isPremium) {
            if (preferenceHelper.isSale60FirstInstallApp) {
                showBannerSale60 = true
                val margin = globalHelper.convertDpToPixel(4, requireContext())
                // The height comes from the screen width. A width of 1080 px with a 4 dp margin of
                // 12 px gives (1080 - 96) * 22 / 67 = 323 px, using integer division.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (preferenceHelper.widthScreen - 8 * margin) * 22 / 67
                )
                binding!!.ivBanner.layoutParams = params
                // Chooses by the R.string.language resource, not by the languageDevice value the
                // pager sets use.
                when (getString(R.string.language)) {
                    "ko" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ko)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "vi" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_vi)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "en" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_en)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "fr" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_fr)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "ja" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ja)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    "ru" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_60_ru)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }

                    else -> {
                        showBannerSale60 = false
                        binding!!.ivBanner.visibility = View.GONE
                    }
                }
            }
            // Returns for every added, non-premium fragment, so the hiding below runs only for
            // premium users or when the fragment is not added.
            return
        }
        showBannerSale60 = false
        binding!!.ivBanner.visibility = View.GONE
    }

    /**
     * Works out checkTimePushNotifySaleClient and, if it holds while the first-install sale is
     * off, shows the sale-70 image. With a server sale list, checkSaleLocal() must hold and the
     * list must contain a "preforevermonths" entry, so [pre12months, preforevermonths] ends true.
     * Without a list, checkSaleLocal() alone decides.
     */
    private fun checkShowBannerSale70(isPremium: Boolean) {
        if (!isAdded) {
            showBannerSale70 = false
            binding!!.ivBanner.visibility = View.GONE
            return
        }

        if (isPremium) {
            showBannerSale70 = false
            binding!!.ivBanner.visibility = View.GONE
        } else {
            // An empty stored string skips parsing, and a malformed one counts as no data.
            val isEmptyDataAdmob =
                preferenceHelper.dataAdsInHouse.isEmpty()
            var dataInHouse: DataAdsInHouse? = null
            if (!isEmptyDataAdmob) {
                dataInHouse = try {
                    Gson().fromJson(
                        preferenceHelper.dataAdsInHouse,
                        DataAdsInHouse::class.java
                    )
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
            var saleByAdsInHouse: List<SaleAndroid>? = null
            if (dataInHouse != null) {
                if (dataInHouse.ads != null) {
                    if (!dataInHouse.ads?.saleAndroid.isNullOrEmpty()) {
                        saleByAdsInHouse = dataInHouse.ads?.saleAndroid
                    }
                }
            }
            // A non-empty sale list makes checkSaleLocal() necessary but not sufficient.
            if (!saleByAdsInHouse.isNullOrEmpty()) {
                checkTimePushNotifySaleClient =
                    preferenceHelper.checkSaleLocal()
                if (checkTimePushNotifySaleClient == true) {
                    // The sale banner is only shown when a lifetime-premium sale is configured
                    for (sale in saleByAdsInHouse.orEmpty()) {
                        checkTimePushNotifySaleClient = sale.premium == "preforevermonths"
                        if (checkTimePushNotifySaleClient == true) break
                    }
                }
            } else {
                checkTimePushNotifySaleClient =
                    preferenceHelper.checkSaleLocal()
            }
            // showBannerSale70 is cleared only by the premium and not-added paths or by an unknown
            // language, so once set, later calls do not draw the image again.
            if (!showBannerSale70 && checkTimePushNotifySaleClient == true && !preferenceHelper.isSale60FirstInstallApp) {
                showBannerSale70 = true
                val paddingBannerSale70 = globalHelper.convertDpToPixel(4, requireContext())
                binding!!.ivBanner.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (preferenceHelper.widthScreen - paddingBannerSale70 * 8) * 22 / 67
                )
                when (getString(R.string.language)) {
                    "en" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_en)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "vi" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_vi)
                    }
                    "fr" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_fr)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ja" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ja)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ko" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ko)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    "ru" -> {
                        binding!!.ivBanner.setImageResource(R.drawable.banner_70_ru)
                        binding!!.ivBanner.visibility = View.VISIBLE
                    }
                    else -> {
                        showBannerSale70 = false
                        binding!!.ivBanner.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Refreshes all three saved counts.
     */
    private fun setDataSave() {
        setNumberVocabularySave()
        setNumberQuestionSave()
        setNumberGrammarSave()
    }

    /**
     * Asks TheoryDB for the size of the saved word list. Any exception falls back to the raw list
     * size, so 12 stored ids show 12.
     */
    private fun setNumberVocabularySave() {
        if (!isAdded) return

        numberVocaSaved = 0
        val listVocab =
            preferenceHelper.dataSyncUser.listVocab
        numberVocaSaved = try {
            TheoryDB(requireContext()).getSizeVocabFromListWordDefault(
                requireContext(),
                listVocab
            )
        } catch (e: Exception) {
            listVocab.size
        }
        binding!!.viewIncludeSaved.tvNumberVocab.text = numberVocaSaved.toString()
    }

    /**
     * Uses the synced question list size directly, with no database lookup.
     */
    private fun setNumberQuestionSave() {
        numberQuesSaved = 0
        numberQuesSaved =
            preferenceHelper.dataSyncUser.listQuestion.size
        binding!!.viewIncludeSaved.tvNumberQuestion.text = numberQuesSaved.toString()
    }

    /**
     * Same as the vocabulary count, through TheoryDB's grammar lookup and with the raw size on any
     * exception.
     */
    private fun setNumberGrammarSave() {
        val listGrammar =
            preferenceHelper.dataSyncUser.listGrammar
        numberGramSaved = try {
            TheoryDB(requireContext()).getSizeGrammarFromListIdDefault(
                requireContext(),
                listGrammar
            )
        } catch (e: Exception) {
            listGrammar.size
        }
        binding!!.viewIncludeSaved.tvNumberGrammar.text = numberGramSaved.toString()
    }

    /**
     * Status used by rating banners: -1 for premium, 0 when not signed in, 2 when getInfoUser(7)
     * contains both "pre" and "days" (for example "pre_3days"), and 1 for any other signed-in
     * user. getDataSaleOff keeps rating banners only for 0 and 1.
     */
    private fun getStatusActionRating(): Int {
        return when {
            preferenceHelper.isPremium -> {
                -1
            }
            preferenceHelper.statusSignIn == 0 -> {
                0
            }
            else -> {
                val infoUser = preferenceHelper.getInfoUser(7)
                if (infoUser.contains("pre") && infoUser.contains("days")) {
                    2
                } else {
                    1
                }
            }
        }
    }

    /**
     * Wires the click listeners once, from onViewCreated.
     */
    private fun setOnClick() {
        binding!!.ivBanner.setOnClickListener {
            // The scale animation runs only while a sale image is shown, and
            // SelectPremiumTabCallback is given this fragment.
            if (showBannerSale70 || showBannerSale60)
                AnimationHelper.scaleAnimation(it, SelectPremiumTabCallback(this), 0.99f)
        }

        // Positions 0, 1 and 2 match the vocabulary, question and grammar codes evenObjectSave
        // uses.
        binding!!.viewIncludeSaved.btnVocabSaved.setOnClickListener {
            itemSaveClick?.execute(0)
        }
        binding!!.viewIncludeSaved.btnQuesSaved.setOnClickListener {
            itemSaveClick?.execute(1)
        }
        binding!!.viewIncludeSaved.btnStartGrammar.setOnClickListener {
            itemSaveClick?.execute(2)
        }
        binding!!.itemSectionRouteId.tvStartPracticeSectionRoute.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                }
            }, 0.96f)
        }
        binding!!.itemSectionRouteId.tvStartTestSectionRoute.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                }
            }, 0.96f)
        }

        // Writes level 1 to preferences and posts the level-change event on the shared view model.
        binding?.btnStartHsk1?.setOnClickListener {
            preferenceHelper.levelHSK = 1
            viewModel.setEventChangeLevel("ON_CHANGE_LEVEL")
        }
    }

    private var statePractice = 0
    private var numberInt = 0

    /**
     * When signed in, fetches practice, incorrect-practice and exam history in parallel, stores
     * the results and refreshes the history section. When not signed in, it only redraws the
     * section from stored data.
     */
    private fun getHisPracticeAndExam() {
        if (preferenceHelper.statusSignIn != 0) {
            val token = preferenceHelper.getInfoUser(1)
            var listResultRemote: ArrayList<JsonResultPostSyncPractice.User> = arrayListOf()
            // This scope is not tied to the fragment lifecycle, so the block runs to its end even
            // if the fragment is destroyed in the meantime; only the UI updates go through
            // binding?.
            CoroutineScope(Dispatchers.Main).launch {
                val initTaskRemoteHSK1 = async(Dispatchers.IO) { requestPracticeHistory(this@PracticeFragment, token) }
                val initTaskRemoteHSK2 = async(Dispatchers.IO) { requestIncorrectPracticeHistory(this@PracticeFragment, token) }
                val initTaskRemoteHSK3 = async(Dispatchers.IO) { requestTestHistory(0, token) }

                // Awaiting in order still lets all three requests run at once, because each was
                // started with async before the first await.
                val jsondataPracticeHSK1 = initTaskRemoteHSK1.await()
                val jsondataPracticeHSK2 = initTaskRemoteHSK2.await()
                val jsondataTestHSK3 = initTaskRemoteHSK3.await()

                // An empty response string adds nothing.
                if (jsondataPracticeHSK1.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncPractice? = try {
                        Gson().fromJson(
                            jsondataPracticeHSK1,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (jsonResultPostSync?.User?.isNotEmpty() == true) {
                        listResultRemote.addAll(jsonResultPostSync.User!!)
                    }
                }
                if (jsondataPracticeHSK2.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncPractice? = try {
                        Gson().fromJson(
                            jsondataPracticeHSK2,
                            JsonGetListSyncPractice::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    // Sorting and reversing happen only when the second answer has entries;
                    // otherwise the first answer is stored in server order.
                    if (jsonResultPostSync?.User?.isNotEmpty() == true) {
                        listResultRemote.addAll(jsonResultPostSync.User!!)
                        listResultRemote.sortWith(HisPracticeTimeComparator<Any>())
                        listResultRemote.reverse()
                    }
                }

                // The list is stored for the current level even when it is empty, so an empty
                // answer replaces the stored practice history with an empty array.
                val json = Gson().toJson(listResultRemote)
                preferenceHelper.setHisPracticeV2(json, preferenceHelper.levelHSK)
                binding?.itemHistoryHome?.updateHistory(1, preferenceHelper.isNightMode)

                // Exam history is stored under index 0, the same index initUI reads, and only when
                // the answer has entries.
                if (jsondataTestHSK3.isNotEmpty()) {
                    val jsonResultPostSync: JsonGetListSyncExam? = try {
                        Gson().fromJson(jsondataTestHSK3, JsonGetListSyncExam::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    if (jsonResultPostSync?.User?.isNotEmpty() == true) {
                        val jsonArrayTmp = Gson().toJson(jsonResultPostSync.User)
                        preferenceHelper.setHisExamV2(jsonArrayTmp, 0)
                    }
                }
                binding?.itemHistoryHome?.updateHistory(2, preferenceHelper.isNightMode)
            }
        } else {
            // When not signed in, both history views redraw from stored data without any request.
            binding?.itemHistoryHome?.updateHistory(1, preferenceHelper.isNightMode)
            binding?.itemHistoryHome?.updateHistory(2, preferenceHelper.isNightMode)
        }
    }

    /**
     * Reloads the same sections as a level change.
     */
    fun onEndGift(level: Int) {
        onChangeLevelHSK()
    }

    /**
     * Reloads practice rows, recommendations, progress and history for the new level. Level 8
     * shows the HSK1 button; other levels hide it and rebuild the shortcuts, from a fresh event
     * list when online or without the join marker when offline.
     */
    fun onChangeLevelHSK() {
        if (!isAdded) {
            return
        }
        // getDataPractice rebuilds rows and recommendations synchronously, while
        // getHisPracticeAndExam finishes later.
        getDataPractice()
        getHisPracticeAndExam()
        if (preferenceHelper.levelHSK == 8) {
            binding?.btnStartHsk1?.visibility = View.VISIBLE
        } else {
            binding?.btnStartHsk1?.visibility = View.GONE

            if (NetworkHelper.isNetWork(context)) {
                var isJoin = false
                val examOnlineApi = ExamOnlineApi()
                examOnlineApi.getEventList(getString(R.string.language),
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : ObjectCallback<ObjectListEvent> {
                        override fun execute(response: ObjectListEvent?) {
                            if (response?.event != null) {
                                for (eventTmp in response.event!!) {
                                    if (eventTmp?.status == 2) {
                                        // Stops at the first status-2 event; when its id is
                                        // already stored, no gift request is made.
                                        if (preferenceHelper.idEventExamOnlineNew == eventTmp.event_id) break
                                        preferenceHelper.idEventExamOnlineNew =
                                            eventTmp.event_id ?: -1
                                        if (preferenceHelper.getInfoUser(1).isNotEmpty()) {
                                            val mExamOnline = ExamOnlineApi()
                                            mExamOnline.getGiftExamOnline(
                                                getString(R.string.language),
                                                preferenceHelper.getInfoUser(1),
                                                OnChangeLevelGiftCallback(this@PracticeFragment))
                                        }
                                        break
                                    }
                                }
                                // A null answer or a missing event list leaves the shortcuts as
                                // they are.
                                for (eventTmp in response.event!!) {
                                    if (eventTmp?.status == 0 || eventTmp?.status == 1) {
                                        isJoin = true
                                        break
                                    }
                                }
                                getPreparation(isJoin)
                                return
                            }

                        }
                    })
            } else {
                getPreparation(false)
            }
        }
    }

    /**
     * Refreshes every section that depends on the signed-in user. The recommendations come first
     * because setProcessPractice counts over the shown list.
     */
    fun onEventSignInOut() {
        if (!isAdded) {
            return
        }
        setProcessDataRecommend()
        setProcessPractice()
        getHisPracticeAndExam()
        setNumberVocabularySave()
        setNumberGrammarSave()
        setNumberQuestionSave()
    }

    /**
     * Dispatch for the typeSaved event: 0 is vocabulary, 1 questions and 2 grammar; other values
     * do nothing.
     */
    private fun evenObjectSave(idObject: Int) {
        if (!isAdded) {
            return
        }
        when (idObject) {
            0 -> {
                setNumberVocabularySave()
            }

            1 -> {
                setNumberQuestionSave()
            }

            2 -> {
                setNumberGrammarSave()
            }
        }
    }

    /**
     * Handles the saved-item bus event the same way, by its stateChange.
     */
    override fun eventTypeSave(event: EBusTypeSave) {
        if (event != null) {
            when (event.stateChange) {
                EBusTypeSave.StateChange.VOCAB -> {
                    setNumberVocabularySave()
                }

                EBusTypeSave.StateChange.QUES -> {
                    setNumberQuestionSave()
                }

                EBusTypeSave.StateChange.GRAM -> {
                    setNumberGrammarSave()
                }

                else -> {}
            }
        }
    }

    /**
     * Shows the current step of the stored study route. That is the first unfinished practice
     * section with its day range and target score, or else the first unfinished test section; the
     * card is hidden when the route is missing, empty or finished, or when isHide is set.
     */
    fun setUpSectionRoute(isHide: Boolean) {
        if (isHide || !isAdded) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }
        // Cache key for the stored route: level 3 with targetRoute 2 gives 3002, read under
        // dataRouteDetail + "_3002_" + idUser.
        val key = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val dataJson =
            TypeRouteDB.loadDataType(
                requireContext(), globalHelper.dataRouteDetail + "_${key}_" + preferenceHelper.idUser
            )
        var dataObject: RouteJSONObject? = null
        // A missing cache row, or one without dataJson, leaves dataObject null and hides the card.
        if (dataJson?.dataJson != null) {
            try {
                dataObject = Gson().fromJson<RouteJSONObject>(
                    dataJson.dataJson, RouteJSONObject::class.java
                )
            } catch (e: JsonSyntaxException) {
            }
        }

        if (dataObject == null) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }

        // The list sits three levels deep in RouteJSONObject, and a null at any level hides the
        // card.
        val routeList = dataObject.route?.route?.route
        if (routeList.isNullOrEmpty()) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }

        routeList.let {
            var typeSection = 0
            // dayCount is the first day of the current section; it starts at 1 and advances by
            // each passed section's countDay. indexTest numbers the tests passed so far.
            var dayCount = 1
            var indexTest = 1
            var countAll = 0
            var index = 0
            for (item in it) {
                // The walk stops at the first unfinished section of practice or test type; an
                // unfinished section of another type is passed over like a finished one.
                item!!.dayStart = dayCount
                if (item.status == false) {
                    // position of the first unfinished lesson inside this section
                    var indexDetail = 0
                    var found = false
                    item.detail?.forEach { detail ->
                        if (detail.status == false && !found) {
                            index = indexDetail
                            found = true
                        }
                        indexDetail += 1
                    }
                    // Only practice sections set countAll, so the bars get a real maximum only for
                    // them.
                    if (item.type == globalHelper.detailTypeRoute) {
                        countAll = item.countDay ?: 0
                        // The title shows the section's day range: dayStart 8 with countDay 5
                        // gives "8 - 12". The listed kinds are named through getNameFromIdKindV2
                        // and the rest through getNameFromIdKind.
                        binding!!.itemSectionRouteId.tvTitle.text =
                            "${getString(R.string.day)} ${item.dayStart} - ${(item.countDay!! - 1) + item.dayStart}: ${
                                when ((item.kind?:"")) {
                                    "510002_1", "510002_2",
                                    "420003_1", "420003_2" -> {
                                        GlobalHelper().getNameFromIdKindV2(
                                            context,
                                            item.kind ?: ""
                                        )
                                    }
                                    "410003_1", "410003_2" -> {
                                        GlobalHelper().getNameFromIdKindV2(
                                            context,
                                            item.kind ?: ""
                                        )
                                    }
                                    else -> {
                                        GlobalHelper().getNameFromIdKind(context, item.kind ?: "")
                                    }
                                }
                            }"
                        binding!!.itemSectionRouteId.tvTargetRoute.text = String.format(getString(R.string.scores_target), item.minScore)
                        typeSection = 1
                    } else if (item.type == globalHelper.detailTypeTest) {
                        // The test title uses the test's running number, so the third test section
                        // gives 3.
                        binding!!.itemSectionRouteId.tvTitleTest.text = "${getString(R.string.day)} ${item.dayStart}: ${String.format(getString(R.string.lesson_test), indexTest)}"
                        typeSection = 2
                    }
                }
                // Passed sections advance indexTest and dayCount, and countDay!! requires each of
                // them to carry countDay.
                if (typeSection != 0) break
                if (item.type == globalHelper.detailTypeTest) indexTest += 1
                dayCount += item.countDay!!
            }
            // Both bars use countAll as their maximum and the position of the first unfinished
            // lesson plus one as progress, so lesson index 2 of 5 shows 3 of 5.
            binding!!.itemSectionRouteId.progressBar.max = countAll
            binding!!.itemSectionRouteId.progressBar.progress = index+1
            binding!!.itemSectionRouteId.progressBarTest.max = countAll
            binding!!.itemSectionRouteId.progressBarTest.progress = index+1

            // 1 shows the practice card and 2 the test card; 0 means no unfinished step was found
            // and hides the whole section.
            when (typeSection) {
                1 -> {
                    binding!!.itemSectionRouteId.root.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearPractice.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearTest.visibility = View.GONE
                }
                2 -> {
                    binding!!.itemSectionRouteId.root.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearPractice.visibility = View.GONE
                    binding!!.itemSectionRouteId.linearTest.visibility = View.VISIBLE
                }
                else -> {
                    binding!!.itemSectionRouteId.root.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Highlights the practice section (pos 0) or the history section (pos 1) with a showcase
     * overlay. Each waits for the next layout pass so the section's y is measured, removes its
     * listener so it runs once, and first scrolls the section near the top; other positions do
     * nothing.
     */
    fun startTutorial(pos: Int) {
        if (!isAdded) return
        // r is 4 dp in pixels, for example 12 px at 3x density.
        val r = GlobalHelper().convertDpToPixel(4, requireContext())
        when (pos) {
            0 -> {
                binding?.itemPracticeHome?.let { v ->
                    v.viewTreeObserver?.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            isTutorialLayout = true
                            binding?.itemPracticeHome?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            // With y at 900 and r at 12 the page scrolls to 864, leaving the
                            // section 36 px below the top; a y of 0 skips the scroll.
                            val y = binding!!.itemPracticeHome.y.toInt()
                            if (y > 0)
                                (binding!!.nestedPractice).scrollTo(0, y - (r * 3))

                            TutorialShowCaseView.Builder(requireActivity())
                                .focusOn(binding!!.itemPracticeHome)
                                .fitSystemWindows(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .customView(
                                    R.layout.layout_empty, PracticeTutorialInflateListener(
                                        this@PracticeFragment, r
                                    )
                                )
                                .hasButtonClose(
                                    getString(R.string.close_guide),
                                    Direction.LEFT
                                )
                                .dismissListener(
                                    PracticeTutorialDismissListener(
                                        this@PracticeFragment
                                    )
                                )
                                .build().show()
                        }

                    })
                }
            }

            1 -> {
                // Unlike pos 0, this path scrolls even when y is 0, and it stops if the fragment
                // is no longer added at layout time.
                binding!!.itemHistoryHome.let { v ->
                    v.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (!isAdded) return
                            isTutorialLayout = true
                            binding!!.itemHistoryHome.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The history section scrolls to y - 2r, so 900 - 24 = 876.
                            val y = binding!!.itemHistoryHome.y.toInt()
                            isTutorialLayout = true
                            (binding!!.nestedPractice).scrollTo(0, y - (r * 2))
                            TutorialShowCaseView.Builder(requireActivity())
                                .focusOn(binding!!.itemHistoryHome)
                                .fitSystemWindows(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .customView(
                                    R.layout.layout_empty, TutorialInflateListener(
                                        this@PracticeFragment, r
                                    )
                                )
                                .hasButtonClose(
                                    getString(R.string.close_guide),
                                    Direction.LEFT
                                )
                                .dismissListener(PracticeTutorialDismissListener(this@PracticeFragment))
                                .build().show()
                        }
                    })
                }
            }

        }
    }

    /**
     * After 500 ms, attaches ScrollHistoryLayoutListener to the history view, so it fires on the
     * next layout pass.
     */
    fun scrollHistory() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.itemHistoryHome?.let { v ->
                v.viewTreeObserver?.addOnGlobalLayoutListener(ScrollHistoryLayoutListener(this@PracticeFragment))
            }
        }, 500L)
    }

    /**
     * Only stores the values; the shortcuts pick them up the next time getPreparation runs.
     */
    fun setDataSale(isShowViewSale: Boolean, textSale: String) {
        this.isShowViewSale = isShowViewSale
        this.textSale = textSale
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle and hands the callbacks straight to
         * the instance. They are not in the bundle, so a fragment that the system recreates from
         * its class has null callbacks until the host calls setListener on it.
         */
        @JvmStatic
        fun newInstance(
            itemPrePracticeClick: StringCallback?,
            scrollCallback: ScrollCallback?,
            itemPracticeCallback: IntegerCallback?,
            itemTabClick: StringIntDoubleCallback?,
            itemRecommendClick: StringCallback?,
            historyExamStartClickListener: IntegerCallback?,
            historyPracticeClickListener: StringCallback?,
            seeMoreHistoryHomeListener: IntegerCallback?,
            historyExamClickListener: StringCallback?,
            itemSaveClick: IntegerCallback,
            checkSaleLocalCallback: VoidCallback?,
            ratingApiGivePremiumCallback: IntegerCallback?,
            tutorialListener: IntegerCallback?
        ): PracticeFragment {
            val fragment = PracticeFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.setListener(
                itemPrePracticeClick,
                scrollCallback,
                itemPracticeCallback,
                itemTabClick,
                itemRecommendClick,
                historyExamStartClickListener,
                historyPracticeClickListener,
                seeMoreHistoryHomeListener,
                historyExamClickListener,
                itemSaveClick,
                checkSaleLocalCallback,
                ratingApiGivePremiumCallback,
                tutorialListener
            )
            return fragment
        }
    }
}
