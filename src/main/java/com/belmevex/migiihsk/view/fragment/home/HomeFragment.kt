/*
 * Runs the app's main screen: a pager of five child pages (practice, exam, route, upgrade and
 * setting) that a bottom navigation bar switches, under one toolbar whose title, badges and icons
 * change with the page. The child pages get callback objects from this fragment. Those callbacks
 * turn their clicks into NavController moves away from the home destination, into tab switches,
 * login prompts or dialogs. posTabSelected is the shared state that every selectTab method, the
 * navigation listener and changeIconToolBar read and write; onSaveInstanceState saves it and
 * onCreate restores it along with the existing child pages. When the view is created, the fragment
 * also handles notification and deep-link actions, checks for an in-app update, schedules local
 * notifications and shows sale, certificate, time-trial and event badges from API and preference
 * data.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.certificate.EventCertificate
import com.belmevex.migiihsk.model.certificate.NotifyCertificate
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.model.sync.JsonResultGetSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultGetSyncTest
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.SaleAndroid
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.home.HomePagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsHistoryPracticeFragment
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.exam.ExamPrepareFragment
import com.belmevex.migiihsk.view.fragment.home.upgrade.UpgradeFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusSkipEventCertificate
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.DetailItemRouteClickListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleStringCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.notify.NUNotifyService
import com.belmevex.migiihsk.viewmodel.notify.PremiumNotifyService
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import retrofit2.Response

/**
 * Members used here but not declared here, such as preferenceHelper, globalHelper, navController,
 * hasInitializedRootView, trackerEvent and the event-bus hooks overridden below, come from
 * BaseFragment.
 */
class HomeFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the event strings observed in onCreate outlive this fragment
     * instance and can be posted by other screens.
     */
    internal val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * onCreateView reuses this when it is non-null, so the same view tree and child pages survive
     * a trip to another destination and back. Most code dereferences it with !!, so callbacks that
     * touch it expect the view to exist.
     */
    internal var binding: FragmentHomeBinding? = null
    /**
     * Created on first use by setTimeSale on the current looper and then reused, so each tick can
     * clear the pending tick before it posts the next one.
     */
    private var handlerCountTime: Handler? = null

    /**
     * Day of month and zero-based month from the last qualifying sale callback. When the user
     * becomes premium, the upgrade observer copies it into preferenceHelper.dateToday, and
     * percentSaleCallback compares the stored value against today's.
     */
    private var dateToday = ""
    /**
     * Voucher text from the last qualifying sale callback; it is passed to
     * practiceFragment.setDataSale whenever the badge is shown again.
     */
    private var stringVoucher = ""

    /**
     * Action read from the ACTION_NOTI_NU argument; initUI maps it either to a navigation or to
     * the tab the pager opens on.
     */
    private var actionNotiNu = ""
    /**
     * Mission code from the arguments. When it is "roadmap_practice", opening a roadmap practice
     * calls sendMissionLunaYear first; it is also forwarded to settingFragment.showDialogRemind.
     */
    private var codeMission = ""

    /**
     * Child pages. initUI creates them, or onCreate finds them by tag after a restore. Callers use
     * null-safe calls on them, so events that arrive before the pages exist are dropped quietly.
     */
    internal var practiceFragment: PracticeFragment? = null
    private var settingFragment: SettingFragment? = null
    internal var examFragment: ExamFragment? = null
    internal var routeFragment: RouteFragment? = null
    internal var upgradeFragment: UpgradeFragment? = null

    /**
     * Page indices are practice 0, exam 1, route 2, premium 3 and setting 4. They must match the
     * order of adapter.addPager in initUI and the item order of the bottom navigation menu,
     * because menu.getItem(pos), the menu view's getChildAt(pos) and the restore tags all use them
     * as positions.
     */
    private val posRouter = 2

    /**
     * Index of the page on screen. Every selectTab method and every navigation-listener branch
     * returns early when it already equals the target, so a repeated request does nothing.
     */
    private var posTabSelected = 0
    private var posPractice = 0
    private var posExam = 1
    private var posSetting = 4
    /**
     * Sale label and badge view. The first qualifying call of percentSaleCallback inflates them
     * and attaches them to the premium tab's item view; later qualifying calls only change the
     * text.
     */
    private var tvSale: TextView? = null
    private var saleBadge: View? = null
    /**
     * Sale percent reported by the upgrade page. setUpBannerSale70 shows the 70 dialog only when
     * it equals 70, and checkLogicSale70Client stops once it reaches 70 or more.
     */
    private var salePercent = 0
    /**
     * Distance used to slide the bottom navigation. scrollCallback does nothing while it is 0, and
     * checkNavHide slides back by this amount.
     */
    private var actionBarHeight = 0
    private var posPremium = 3
    /**
     * Largest package value accepted so far by percentSaleCallback. A callback is handled only
     * when its value is strictly larger, so a repeat of the same value, or a lower one, is
     * ignored.
     */
    private var premiumPackageSale = 0
    /**
     * Whether the certificate event icon belongs on the practice tab. onPostEventCertificate and
     * eventSkipEventCertificate set it; selecting the practice tab reapplies it, because the other
     * tabs always hide the icon.
     */
    private var checkShowFlexZone = false

    /**
     * Seconds left on the mission countdown. showDialogEventMission sets it, and each call of
     * setTimeSale lowers it by one.
     */
    private var timeRemain: Long = 0

    /**
     * True while the bottom navigation is slid away. scrollCallback sets it; checkNavHide slides
     * the bar back and clears it.
     */
    private var isScrollDown = false
    /**
     * Set once a sale badge has been approved. The premium-upgrade observer uses it to hide or
     * reshow saleBadge without recomputing the sale.
     */
    private var checkSale = false
    /**
     * Keeps the give-premium login dialog from being shown again. Nothing in this class clears it
     * once it is set.
     */
    private var isDialogShowing = false
    /**
     * Makes setUpBannerSale70 do its work once per fragment instance; it is private and nothing
     * here clears it.
     */
    private var isSetupDialogSaleLocal = false

    /**
     * Tab requests from the practice page. "select_tab_premium" asserts indexTabSelect is non-null
     * and uses it as the upgrade page's inner tab; "select_tab_exam" switches to the exam tab; any
     * other string is ignored.
     */
    private val itemTabClick = StringIntDoubleCallback { data, indexPageSelect, indexTabSelect ->
            if (data.isNullOrEmpty()) return@StringIntDoubleCallback
            when (data) {
                "select_tab_premium" -> selectTabPremium(indexTabSelect!!, "")
                "select_tab_exam" -> selectTabExam()
            }
        }

    /**
     * Dispatcher for the practice page's shortcut tiles, keyed by string. Most branches navigate
     * only when the current destination is homeFragment, because an action that starts at
     * homeFragment cannot be navigated from another destination and would throw. After a move they
     * call eventWhenHomeFragmentNavigate. A null or unknown key does nothing.
     */
    private val itemPrePracticeClick = object : StringCallback {
        override fun execute(value: String?) {
            if (value == null) return
            when (value) {
                "theory" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        trackerEvent("home_click_preparation_theory", "Home_Click_Preparation_Theory")
                        // The theory screen needs the extracted theory database for the device
                        // language. Its file name comes from the archive name with ".zip" swapped
                        // for ".db". When that file is missing, the download screen opens instead
                        // with POS_FRAGMENT -1.
                        val file = File(
                            requireActivity().filesDir,
                            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
                        )
                        if (file.exists()) {
                            navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                            eventWhenHomeFragmentNavigate()
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("POS_FRAGMENT", -1)

                            navController.navigate(
                                R.id.action_homeFragment_to_theoryDownloadFragment,
                                bundle
                            )

                            eventWhenHomeFragmentNavigate()
                        }
                    }
                }
                "vocabulary789" -> {
                    // Only level 7 reaches this branch. The same database-file check chooses
                    // between the vocabulary screen and the download screen, which receives
                    // POS_FRAGMENT -2 here, so the two callers of the download screen can be told
                    // apart.
                    if (preferenceHelper.levelHSK != 7) return
                    val file = File(
                        requireActivity().filesDir,
                        globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
                    )
                    if (file.exists()){
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            navController.navigate(R.id.action_homeFragment_to_vocabulary789Fragment)
                        }
                        eventWhenHomeFragmentNavigate()
                    }else{
                        val bundle = Bundle()
                        bundle.putInt("POS_FRAGMENT", -2)
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            navController.navigate(
                                    R.id.action_homeFragment_to_theoryDownloadFragment,
                                    bundle
                            )
                        }
                        eventWhenHomeFragmentNavigate()
                    }

                }
                "listen" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        Bundle().apply {
                            // POS_TYPE selects the skill on the practice-kind screen: 0 for
                            // listen, 1 for read and 2 for write. These are the same values
                            // itemPracticeClick sends for listening, reading and writing.
                            putInt("POS_TYPE", 0)
                            navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, this)
                        }
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "read" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        Bundle().apply {
                            putInt("POS_TYPE", 1)
                            navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, this)
                        }
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "write" -> {
                    // Writing is offered only for levels 3 to 6. Any other level returns without
                    // navigating or tracking.
                    if(preferenceHelper.levelHSK !in 3..6) return
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        Bundle().apply {
                            putInt("POS_TYPE", 2)
                            navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, this)
                        }
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "premium" -> {
                    trackerEvent("home_click_preparation_premium", "Home_Click_Preparation_Premium")

                    // Opens the upgrade page on its first inner tab with no affiliate code.
                    selectTabPremium(0, "")
                }
                "exam" -> {
                    trackerEvent("home_click_preparation_mock_exam", "Home_Click_Preparation_Mock exam")

                    selectTabExam()
                }
                "test" -> {
                    // "test" behaves exactly like "exam", including the tracking event it sends.
                    trackerEvent("home_click_preparation_mock_exam", "Home_Click_Preparation_Mock exam")

                    selectTabExam()
                }
                "route" -> {
                    trackerEvent("home_click_preparation_roadmap", "Home_Click_Preparation_Roadmap")

                    selectTabRoute()
                }
                "exam_2" -> {
                    // A statusSignIn above 0 counts as signed in, and the level exam screen then
                    // opens with LEVEL_EXAM 7. Otherwise the login dialog is shown, and
                    // isShowRequestLogin stops repeated taps from stacking dialogs.
                    val statusSignIn = preferenceHelper.statusSignIn
                    if (statusSignIn > 0) {
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            Bundle().apply {
                                putInt("LEVEL_EXAM", 7)
                                navController.navigate(R.id.action_homeFragment_to_levelExamHskFragment, this)
                            }
                            eventWhenHomeFragmentNavigate()
                        }
                    } else {
                        if (!isShowRequestLogin) {
                            isShowRequestLogin = true
                            globalHelper.showDialogRequestLogin(requireActivity(), requestLoginListener, false, false)
                        }
                    }
                }
                "online_exam" -> {
                    // Here, signed in means getInfoUser(1) is non-empty; that same value is sent
                    // as the user token in the API calls below. The interest tag further down is
                    // recorded whether or not navigation happened.
                    if (preferenceHelper.getInfoUser(1).isEmpty()) {
                        if (!isShowRequestLogin) {
                            isShowRequestLogin = true
                            globalHelper.showDialogRequestLogin(
                                requireActivity(),
                                requestLoginListener,
                                false,
                                false
                            )
                        }
                    } else {
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            navController.navigate(R.id.action_homeFragment_to_examOnlineEventFragment)
                        }
                    }
                    // dataTracking holds a JSON array of interest tags. A null result or malformed
                    // JSON starts a new list, the tag is appended and the whole list is written
                    // back. Each tap appends another copy of the same tag.
                    var arrInterest: ArrayList<String>? =
                        try {
                            Gson().fromJson(preferenceHelper.dataTracking, PrePracticeTrackingListType().type)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    arrInterest = arrInterest ?: arrayListOf()
                    arrInterest.add("Interest_Bnonlexam_click")
                    preferenceHelper.dataTracking = Gson().toJson(arrInterest)
                }
                "qr_exam" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_qrExamFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "hsk1_theory" -> {
                    // Same flow as "theory": the same tracking event, the same database check, and
                    // the download fallback with POS_FRAGMENT -1.
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        trackerEvent("home_click_preparation_theory", "Home_Click_Preparation_Theory")
                        val file = File(
                            requireActivity().filesDir,
                            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
                        )
                        if (file.exists()) {
                            navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                            eventWhenHomeFragmentNavigate()
                        } else {
                            val bundle = Bundle()
                            bundle.putInt("POS_FRAGMENT", -1)

                            navController.navigate(
                                R.id.action_homeFragment_to_theoryDownloadFragment,
                                bundle
                            )

                            eventWhenHomeFragmentNavigate()
                        }
                    }
                }
                "courses" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_chooseLevelHSKFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "hskk" -> {
                    // HSKK is limited to levels 3 to 6, like writing. This branch navigates
                    // without calling eventWhenHomeFragmentNavigate.
                    if(preferenceHelper.levelHSK !in 3..6) return
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_hskkFragment)
                    }
                }
                "exam_online" -> {
                    // Same as "online_exam": a login dialog for users without a token, the event
                    // list otherwise, and the interest tag appended in either case.
                    if (preferenceHelper.getInfoUser(1).isEmpty()) {
                        if (!isShowRequestLogin) {
                            isShowRequestLogin = true
                            globalHelper.showDialogRequestLogin(
                                requireActivity(),
                                requestLoginListener,
                                false,
                                false
                            )
                        }

                    } else {
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            navController.navigate(R.id.action_homeFragment_to_examOnlineEventFragment)
                        }
                    }
                    var arrInterest: ArrayList<String>? =
                        try {
                            Gson().fromJson(preferenceHelper.dataTracking, PrePracticeTrackingListType().type)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                    arrInterest = arrInterest ?: arrayListOf()
                    arrInterest.add("Interest_Bnonlexam_click")
                    preferenceHelper.dataTracking = Gson().toJson(arrInterest)
                }
                "exam_register" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        // The introduction screen serves four keys: exam_register, exam_structure,
                        // hsk_introduction and migii_features. TYPE, set to the key itself, tells
                        // it which content to show.
                        val bundle = Bundle()
                        bundle.putString("TYPE", "exam_register")
                        navController.navigate(R.id.action_homeFragment_to_introduceBeginnerFragment, bundle)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "exam_structure" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        val bundle = Bundle()
                        bundle.putString("TYPE", "exam_structure")
                        navController.navigate(R.id.action_homeFragment_to_introduceBeginnerFragment, bundle)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "ebook" -> {
                    // The ebook screen requires the user token from getInfoUser(1); without it,
                    // the shared guarded login dialog is shown.
                    if (preferenceHelper.getInfoUser(1).isEmpty()) {
                        if (!isShowRequestLogin) {
                            isShowRequestLogin = true
                            globalHelper.showDialogRequestLogin(
                                requireActivity(),
                                requestLoginListener,
                                false,
                                false
                            )
                        }

                    } else {
                        navController.currentDestination?.apply {
                            if (id != R.id.homeFragment) return@apply
                            navController.navigate(R.id.action_homeFragment_to_ebookFragment)
                            eventWhenHomeFragmentNavigate()
                        }
                    }
                }
                "hsk_introduction" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        val bundle = Bundle()
                        bundle.putString("TYPE", "hsk_introduction")
                        navController.navigate(R.id.action_homeFragment_to_introduceBeginnerFragment, bundle)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "migii_features" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        val bundle = Bundle()
                        bundle.putString("TYPE", "migii_features")
                        navController.navigate(R.id.action_homeFragment_to_introduceBeginnerFragment, bundle)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "new_year" -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_rulesMissionFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "setting" -> {
                    // Switches the pager to settings. selectTabSettings returns early if settings
                    // is already the current tab.
                    selectTabSettings()
                }
            }
        }
    }

    /**
     * Opens the practice-kind screen for skill index value, first logging a screen-view event with
     * a level parameter of the form "HSK<level>", for example "HSK4". Indices outside 0 to 2 are
     * not tracked but still navigate with that POS_TYPE.
     */
    private val itemPracticeClick = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                when (value) {
                    0 -> {
                        val bundle = Bundle()
                        bundle.putString("level", "HSK" + preferenceHelper.levelHSK)
                        trackingEvent("listening_scr_view", bundle)
                    }
                    1 -> {
                        val bundle = Bundle()
                        bundle.putString("level", "HSK" + preferenceHelper.levelHSK)
                        trackingEvent("reading_scr_view", bundle)
                    }
                    2 -> {
                        val bundle = Bundle()
                        bundle.putString("level", "HSK" + preferenceHelper.levelHSK)
                        trackingEvent("writing_scr_view", bundle)
                    }
                }
                val bundle = Bundle()
                bundle.putInt("POS_TYPE", value)
                navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }
    }

    /**
     * Passes the string through unchanged, possibly null, as JSON_TYPE to the prepare-practice
     * screen.
     */
    private val itemRecommendClick = object : StringCallback {
        override fun execute(value: String?) {
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                val bundle = Bundle()
                bundle.putString("JSON_TYPE", value)
                navController.navigate(R.id.action_homeFragment_to_preparePracticeFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }

    }

    /**
     * position is zero-based, so LEVEL_EXAM is position + 1; tapping the first level sends 1.
     * Users who are not signed in get the guarded login dialog instead.
     */
    private val levelHskClick = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (position == null) return
            val statusSignIn = preferenceHelper.statusSignIn
            if (statusSignIn > 0) {
                navController.currentDestination?.apply {
                    if (id != R.id.homeFragment) return@apply
                    Bundle().apply {
                        putInt("LEVEL_EXAM", position + 1)
                        navController.navigate(R.id.action_homeFragment_to_levelExamHskFragment, this)
                    }
                    eventWhenHomeFragmentNavigate()
                }
            } else {
                if (!isShowRequestLogin) {
                    isShowRequestLogin = true
                    globalHelper.showDialogRequestLogin(requireActivity(), requestLoginListener, false, false)
                }
            }
        }
    }

    private val itemSaveClick = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (position == null) return
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                // Positions 0 and 2 need the theory database. If it is missing, the download
                // screen opens with the same POS_FRAGMENT value so it can carry on to that list;
                // any other position goes straight to the saved-items review.
                if (position == 0 || position == 2){
                    val file = File(
                            requireActivity().filesDir,
                            globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db")
                    )
                    if (!file.exists()){
                        val bundle = Bundle()
                        bundle.putInt("POS_FRAGMENT", position)
                        navController.navigate(
                                R.id.action_homeFragment_to_theoryDownloadFragment,
                                bundle
                        )
                        eventWhenHomeFragmentNavigate()
                    }else{
                        val bundle = Bundle()
                        bundle.putInt("POS_FRAGMENT", position)

                        navController.navigate(
                                R.id.action_homeFragment_to_reviewSaveFragment,
                                bundle
                        )
                        eventWhenHomeFragmentNavigate()
                    }
                }else{
                    val bundle = Bundle()
                    bundle.putInt("POS_FRAGMENT", position)

                    navController.navigate(
                            R.id.action_homeFragment_to_reviewSaveFragment,
                            bundle
                    )
                    eventWhenHomeFragmentNavigate()
                }
            }
        }
    }

    /**
     * Opens a past practice result from a JSON sync record. If the local history row has JSON, it
     * is used directly. Otherwise a download dialog is shown and getUserSynchronizedPractice
     * fetches the record, with HistoryPracticeClickCallback receiving the dialog, this fragment
     * and the parsed record. isShowDialogLock keeps a second tap from starting another download.
     */
    private val historyPracticeClickListener = object : StringCallback{
        override fun execute(jsonResultPostSyncPractice: String?) {
            if (jsonResultPostSyncPractice == null) return
            var jsonResult: JsonResultPostSyncPractice.User? = null
            // Malformed JSON is swallowed and treated like a null record, so the tap ends
            // silently.
            try {
                jsonResult = Gson().fromJson(jsonResultPostSyncPractice, JsonResultPostSyncPractice.User::class.java)
            }catch (e : JsonSyntaxException){

            }
            if (jsonResult == null) return
            val historyId = jsonResult.id
            // Without an id the record can be looked up neither locally nor remotely, so only the
            // generic error toast is shown.
            if (historyId == null) {
                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            val history = HistoryDB.loadHistory(requireContext(), historyId.toString())
            if (history?.dataJson.isNullOrEmpty()) {
                if (!isShowDialogLock) {
                    isShowDialogLock = true
                    val alertDialog = globalHelper.showDialogDownloadHistory(requireActivity(), HistoryPracticeDownloadCallback(this@HomeFragment))

                    MigiiApiHelperV2().getUserSynchronizedPractice(
                        historyId.toString(),
                        preferenceHelper.getInfoUser(1),
                        null,
                        HistoryPracticeClickCallback(alertDialog, this@HomeFragment, jsonResult))
                }
            } else {
                var practiceJSONObject: PracticeJSONObject? = null
                // The stored JSON is parsed into the full practice object. A parse failure returns
                // without navigating or showing a message.
                try {
                    practiceJSONObject =
                        Gson().fromJson(
                            history?.dataJson!!,
                            PracticeJSONObject::class.java
                        )
                } catch (e: JsonSyntaxException) {

                }
                if (practiceJSONObject == null) return

                navController.currentDestination?.apply {
                    if (id != R.id.homeFragment) return@apply
                    val bundle = Bundle()
                    bundle.putString("ID_KIND", jsonResult.keyId)

                    // TAG is the second character of the first question's kind, read as a digit;
                    // kind "430002" gives 3. NUMBER_QUES is the question count. Both are set only
                    // when the question list is non-empty.
                    practiceJSONObject.questions?.questions?.apply {
                        if (isNotEmpty()){
                            get(0).kind?.apply {
                                bundle.putInt("TAG", this.substring(1, 2).toInt())
                            }
                            bundle.putInt("NUMBER_QUES", size)
                        }
                    }

                    bundle.putBoolean("IS_HISTORY", true)
                    bundle.putString("ID_HISTORY", historyId.toString())

                    // Kinds "430002", "530002", "530003" and "630001" open the writing score
                    // result screen; every other kind opens the generic question result screen.
                    if (practiceJSONObject.questions?.questions?.get(0)?.kind == "430002"
                        || practiceJSONObject.questions?.questions?.get(0)?.kind == "530002"
                        || practiceJSONObject.questions?.questions?.get(0)?.kind == "530003")
                        navController.navigate(R.id.action_homeFragment_to_resultScoreWritingFragment, bundle)
                    else if (practiceJSONObject.questions?.questions?.get(0)?.kind == "630001")
                        navController.navigate(R.id.action_homeFragment_to_resultScoreWritingFragment, bundle)
                    else navController.navigate(R.id.action_homeFragment_to_resultQuestionsFragment, bundle)
                    eventWhenHomeFragmentNavigate()
                }
            }
        }
    }

    /**
     * Same pattern for exam records, except that both id and level must be present. With no local
     * JSON, keyId must parse as an integer exam id before the download starts; a missing or
     * non-numeric keyId shows the error toast instead.
     */
    private val historyExamClickListener = object : StringCallback{
        override fun execute(jsonResultPostSyncExam: String?) {
            if (jsonResultPostSyncExam == null) return
            var jsonResult: JsonResultPostSyncTest.User? = null
            try {
                jsonResult = Gson().fromJson(jsonResultPostSyncExam, JsonResultPostSyncTest.User::class.java)
            }catch (e : JsonSyntaxException){

            }
            if (jsonResult == null) return
            if (jsonResult.id == null || jsonResult.level == null) {
                Toast.makeText(requireContext(),
                    R.string.something_wrong,
                    Toast.LENGTH_SHORT).show()
            } else {
                val history = HistoryDB.loadHistory(requireContext(), jsonResult.id.toString())
                if (history?.dataJson.isNullOrEmpty()) {
                    if (!jsonResult.keyId.isNullOrEmpty()) {
                        // -1 is used as the marker for a keyId that is not a valid integer. The
                        // parsed value is the exam id whose questions are fetched for the result.
                        var keyTest = -1
                        try {
                            keyTest = jsonResult.keyId!!.toInt()
                        } catch (e: NumberFormatException) {

                        }
                        if (keyTest == -1) {
                            Toast.makeText(
                                requireContext(),
                                R.string.something_wrong,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if (!isShowDialogLock) {
                                isShowDialogLock = true

                                val alertDialog = globalHelper.showDialogDownloadHistory(
                                    requireActivity(),
                                    HistoryExamDownloadCallback(this@HomeFragment)
                                )

                                // The download uses the same sync-practice endpoint with the
                                // record id. HistoryExamClickCallback also receives the parsed
                                // keyTest so it can load that exam's questions.
                                MigiiApiHelperV2().getUserSynchronizedPractice(
                                    jsonResult.id.toString(),
                                    preferenceHelper.getInfoUser(1),
                                    null,
                                    HistoryExamClickCallback(keyTest, this@HomeFragment, alertDialog, jsonResult))
                            }
                        }
                    } else {
                        Toast.makeText(requireContext(),
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT).show()
                    }
                } else {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply

                        Bundle().apply {
                            putBoolean("IS_HISTORY", true)
                            putString("ID_HISTORY", jsonResult.id.toString())
                            val level = jsonResult.level!!
                            putInt("LEVEL_HSK",
                                level)
                            putInt("TYPE_TEST", jsonResult.result?.typeTest!!)

                            // With local data, the level chooses the result screen: 101, 102 and
                            // 103 open the HSKK result, 7 opens the 789 certificate result, and
                            // any other level opens the standard certificate result. TYPE_TEST is
                            // asserted non-null from result.typeTest.
                            if (jsonResult.level == 101 || jsonResult.level == 102 || jsonResult.level == 103) {
                                navController.navigate(R.id.action_homeFragment_to_resultHskkFragment,
                                    this)
                            } else {
                                if (jsonResult.level!! == 7)
                                    navController.navigate(R.id.action_homeFragment_to_resultCertificateHSK789Fragment,
                                        this)
                                else
                                    navController.navigate(R.id.action_homeFragment_to_resultCertificateHSKFragment,
                                        this)
                            }
                        }
                        eventWhenHomeFragmentNavigate()
                    }
                }
            }
        }
    }

    /**
     * 1 only resets the bottom navigation, the premium icon and the app bar through checkNavHide.
     * 2 switches to the exam tab. Any other value, including null, is ignored.
     */
    private val historyExamStartClickListener = object : IntegerCallback {
        override fun execute(pos: Int?) {
            when (pos) {
                1 -> checkNavHide()
                2 -> {
                    selectTabExam()
                }
            }
        }
    }

    /**
     * Opens the full history sheet, sized to the screen height minus the status bar and given both
     * history listeners so its items open results the same way. SeeMoreHistoryDismissCallback gets
     * this fragment for the dismiss path.
     */
    private val seeMoreHistoryHomeListener = object : IntegerCallback {
        override fun execute(tag: Int?) {
            if (tag != null) {
                if (isShowSeeMoreDialog) return
                val bs = BsHistoryPracticeFragment.newInstance(
                    preferenceHelper.heightScreen - preferenceHelper.statusBarHeight,
                    preferenceHelper.levelHSK,
                    preferenceHelper.getInfoUser(1),
                    tag,
                    preferenceHelper,
                    historyPracticeClickListener,
                    historyExamClickListener,
                    SeeMoreHistoryDismissCallback(this@HomeFragment),
                    preferenceHelper.isNightMode
                )

                // isShowSeeMoreDialog is checked both before the sheet is built and before it is
                // shown. When show throws IllegalStateException, which FragmentManager does once
                // state is saved, the flag is cleared so later taps still work.
                if (!bs.isAdded && !isShowSeeMoreDialog) {
                    try {
                        isShowSeeMoreDialog = true
                        bs.show(childFragmentManager, bs.tag)
                    } catch (e: IllegalStateException) {
                        isShowSeeMoreDialog = false
                    }
                }
            }
        }
    }

    /**
     * 0 resets valueShowDialogRating to 0 and opens the feedback sheet with the payment-contact
     * callback; 1 hands off to the app rating page. A show that fails because state was already
     * saved is ignored.
     */
    private val dialogRatingClick = object : IntegerCallback {
        override fun execute(value: Int?) {
            when (value) {
                0 -> {
                    preferenceHelper.valueShowDialogRating = 0
                    try {
                        val bsFeedbackFragment =
                            BsFeedbackFragment.newInstance(1, clickTransferPayment, preferenceHelper.isNightMode)
                        if (!bsFeedbackFragment.isAdded) {
                            bsFeedbackFragment.show(childFragmentManager, bsFeedbackFragment.tag)
                        }
                    } catch (e: IllegalStateException) {

                    }
                }
                1 -> {
                    globalHelper.rateApp(requireContext())
                }
            }
        }
    }

    /**
     * Shared by the practice, route and upgrade pages. It acts only on a change of direction, only
     * for the page on screen (position equals posTabSelected) and only while attached. It then
     * slides the bottom navigation for 200 ms, swapping 0 and actionBarHeight between the two
     * offsets according to the direction.
     */
    private val scrollCallback = ScrollCallback { isScroll, position ->
                if (isScrollDown != isScroll && actionBarHeight > 0 && position == posTabSelected && isAdded) {
                    isScrollDown = isScroll
                    globalHelper.slideView(
                        binding!!.bottomNavigation,
                        if (isScrollDown) actionBarHeight else 0,
                        if (!isScrollDown) actionBarHeight else 0,
                        200
                    )
                }
            }

    /**
     * Moves the pager to the practice page without animation. Only posTabSelected and the pager
     * change here.
     */
    private val homeCallback = object : VoidCallback {
        override fun execute() {
            posTabSelected = 0
            binding!!.viewPager.setCurrentItem(posTabSelected, false)
        }
    }

    /**
     * Settings rows: 0 opens the introduction; 1 and 2 open sign-in or register with VIEW_SIGN_IN
     * set to the value, and 2 also tags SOURCE "setting"; 3 opens the download manager; 4
     * refreshes the child pages for sign-in or sign-out; 5 opens account management.
     */
    private val valueClickSetting = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            when (value) {
                0 -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_introduceMigiiFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                3 -> {
                    // Users without premium get the premium lock dialog instead, guarded by
                    // isShowDialogLock. Both of its callbacks receive this fragment, and the
                    // method returns before any navigation.
                    if (!preferenceHelper.isPremium) {
                        if (!isShowDialogLock) {
                            isShowDialogLock = true

                            globalHelper.showDialogPremiumLock(
                                requireActivity(),
                                getString(R.string.noti_explain_premium),
                                false,
                                SettingUnlockPremiumCallback(this@HomeFragment),
                                LockDialogDismissCallback(this@HomeFragment)
                            )
                        }
                        return
                    }
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_downloadManagerFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                1, 2 -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        val bundle = Bundle()
                        bundle.putInt("VIEW_SIGN_IN", value)
                        if (value == 2) {
                            bundle.putString("SOURCE", "setting")
                        }
                        navController.navigate(R.id.action_homeFragment_to_registerSignInFragment, bundle)
                        eventWhenHomeFragmentNavigate()
                    }
                }
                4 -> {
                    onEventSignInOut()
                }
                5 -> {
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_home_fragment_to_accountManagerFragment)
                        eventWhenHomeFragmentNavigate()
                    }
                }
            }
        }
    }

    /**
     * Called by the upgrade page with a sale percent, a package value and a voucher. It acts only
     * for users without premium, while the view exists, and when the package value beats
     * premiumPackageSale. The badge is then approved if no day is stored, the stored day differs
     * from today, or timeStamp has reached timeStampPushNotifyPremium.
     */
    private val percentSaleCallback = IntegerDoubleStringCallback { saleP, isPer, voucher ->
            if (saleP != null && isPer != null && isAdded && binding != null && isPer > premiumPackageSale && !preferenceHelper.isPremium) {
                salePercent = saleP
                premiumPackageSale = isPer
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // Calendar.MONTH counts from zero, so day 5 of the third month gives "5/2". Only
                // equality with the stored value matters.
                dateToday = calendar.get(Calendar.DATE).toString() + "/" + calendar.get(Calendar.MONTH)
                if (
                    preferenceHelper.dateToday.isEmpty() ||
                    preferenceHelper.dateToday != dateToday ||
                    preferenceHelper.timeStamp >= preferenceHelper.timeStampPushNotifyPremium
                ) {
                    checkSale = true
                    stringVoucher = voucher ?: ""
                    // The badge is inflated on the first approval only. The work is posted 100 ms
                    // later and checks isAdded again, because the fragment can detach in between.
                    // getChildAt(0) of the bottom navigation is its menu view, and
                    // getChildAt(posPremium) is the premium item the badge is added to.
                    if (tvSale == null) {
                        if (!isAdded) return@IntegerDoubleStringCallback
                        binding!!.root.postDelayed({
                            if (!isAdded) return@postDelayed
                            val bottomNavigationView =
                                binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                            val itemView = bottomNavigationView.getChildAt(posPremium) as BottomNavigationItemView

                            saleBadge = LayoutInflater.from(requireContext()).inflate(R.layout.sale_item_layout, bottomNavigationView, false)
                            tvSale = saleBadge!!.findViewById(R.id.tv_sale)
                            tvSale!!.text = voucher

                            itemView.addView(saleBadge!!)

                            practiceFragment?.setDataSale(true, stringVoucher)
                        }, 100)
                    } else
                        tvSale!!.text = voucher
                }
            }
        }

    /**
     * Login-dialog result handler passed to every showDialogRequestLogin call in this class, and
     * to routeFragment.setListener when the route page already exists.
     */
    internal val requestLoginListener = RequestLoginCallback(this)

    /**
     * Clears isShowRequestLogin first so the next request can show a dialog again. A value of 1
     * logs the sign-in event and opens sign-in with SOURCE "roadmap". Any other value, including
     * null, logs the skip event. Nothing happens unless home is the current destination.
     */
    private val requestLoginRoadmapListener = object : IntegerCallback {
        override fun execute(value: Int?) {
            isShowRequestLogin = false
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                if (value == null || value != 1){
                    trackerEvent("exam_click_dialog_sign_in_skip", "Exam_Click_Dialog Sign in_Skip")

                }else{
                    trackerEvent("exam_click_dialog_sign_in_sign_in", "Exam_Click_Dialog Sign in_Sign in")

                    val bundle = Bundle()
                    bundle.putInt("VIEW_SIGN_IN", value)
                    bundle.putString("SOURCE", "roadmap")

                    navController.navigate(R.id.action_homeFragment_to_registerSignInFragment, bundle)
                    eventWhenHomeFragmentNavigate()
                }
            }
        }
    }

    /**
     * Chooses between the premium rating dialog and the plain one. The premium dialog needs the
     * premium rating config on, a user without premium, and no "idDevice_<androidId>" entry in
     * listUserActivatedPremiumRating; signed-in users, meaning getInfoUser(0) is non-empty, must
     * also have no "idUser_<id>" entry.
     */
    private val ratingAPICallback = object : VoidCallback {
        override fun execute() {
            if (!isAdded) return
            var checkIn = 0
            if (preferenceHelper.getInfoUser(0).isNotEmpty()) checkIn = 1
            if (checkIn == 1){
                if (
                    !preferenceHelper.listUserActivatedPremiumRating.contains("idUser_${preferenceHelper.getInfoUser(0)}") &&
                    !preferenceHelper.listUserActivatedPremiumRating.contains("idDevice_${preferenceHelper.androidId}") &&
                    preferenceHelper.ratePremiumConfig && !preferenceHelper.isPremium
                ){
                    globalHelper.showDialogRatingPremium(requireActivity(), dialogRatingClick)
                }else{
                    globalHelper.showDialogRating(requireActivity(), dialogRatingClick)
                }
            }else{
                if (
                    !preferenceHelper.listUserActivatedPremiumRating.contains("idDevice_${preferenceHelper.androidId}") &&
                    preferenceHelper.ratePremiumConfig && !preferenceHelper.isPremium
                ){
                    globalHelper.showDialogRatingPremium(requireActivity(), dialogRatingClick)
                }else{
                    globalHelper.showDialogRating(requireActivity(), dialogRatingClick)
                }
            }

        }
    }

    /**
     * -1 asks the user to log in, shown at most once because isDialogShowing is never cleared
     * here. Any other non-null number starts the in-app review with that number; null is ignored.
     */
    private val ratingApiGivePremiumCallback = object : IntegerCallback {
        override fun execute(numberGivePre: Int?) {
            if (numberGivePre != null){
                if (numberGivePre == -1){
                    if (!isDialogShowing) {
                        isDialogShowing = true
                        globalHelper.showDialogRequestLoginGivePre(requireActivity(), requestLoginListener, false)
                    }
                }
                else showRatingApiGivePremium(numberGivePre)
            }
        }
    }

    /**
     * 0 opens an email with the order subject and the stored country code; 1 opens a fixed web
     * page; other positions are ignored. It does nothing once the fragment is detached.
     */
    private val clickTransferPayment = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (!isAdded) return
            position?.apply {
                when (this) {
                    0 -> {
                        globalHelper.sendEmail(
                            requireActivity(),
                            getString(R.string.order_migii),
                            preferenceHelper.countryCode
                        )
                    }
                    1 -> {
                        globalHelper.visit(requireActivity(), "https://m.me/examplepage")
                    }
                }
            }
        }
    }

    /**
     * A non-negative value is the route page's current sub-screen; it is stored in
     * posFragmentRoute and applied by changeIconToolBar. -1 only refreshes the continue-button
     * text: start while the overview has not been seen yet, resume otherwise. Other negative
     * values are ignored.
     */
    private val changeToolBarCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            if (value >= 0) {
                posFragmentRoute = value
                changeIconToolBar()
            } else if (value == -1) {
                binding!!.tvContinue.text = requireActivity().getString(if (preferenceHelper.isFirstOverViewRouteFragment) R.string.start else R.string.resume)
            }
        }
    }

    private val testLevelRouteCallback = object : ObjectCallback<TestLevelRouteObject?> {
        override fun execute(value: TestLevelRouteObject?) {
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply

                val bundle = Bundle()
                bundle.putBoolean("IS_SHOW_ANSWER", false)
                // Gson writes a null object as the text "null", so the test screen always receives
                // a JSON_TEST string. IS_SHOW_ANSWER false opens the test without answers shown.
                bundle.putString("JSON_TEST", Gson().toJson(value))
                navController.navigate(R.id.action_homeFragment_to_testLevelRouteFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }
    }

    /**
     * Needs isHavePractice and dayPractice, and returns on either null. A day with practice opens
     * route practice, first sending mission progress when codeMission is roadmap_practice.
     * Otherwise typeTest 1 or 2 opens the evaluation screen, with missing counts and times sent as
     * 0; other typeTest values do nothing.
     */
    private val detailTypeClick = object : DetailItemRouteClickListener {
        override fun execute(
                isHavePractice: Boolean?,
                typeTest: Int?,
                number: Int?,
                totalTime: Int?,
                kind: String?,
                dayPractice: Int?
        ) {
            if (isHavePractice == null || dayPractice == null) return

            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                if (isHavePractice){
                    if (codeMission == "roadmap_practice"){
                        sendMissionLunaYear()
                    }
                    val bundle = Bundle().apply {
                        putInt("NUMBER_QUESTION", number ?: 0)
                        putString("KIND_PRACTICE", kind)
                        putInt("CURRENT_DAY", dayPractice)
                    }
                    navController.navigate(
                            R.id.action_homeFragment_to_routePracticeFragment,
                            bundle
                    )
                    eventWhenHomeFragmentNavigate()
                }
                else if (typeTest == 1 || typeTest == 2){
                    val bundle = Bundle()
                    bundle.putString("KIND_PRACTICE", kind)
                    bundle.putInt("NUMBER_QUESTION", number ?: 0)
                    bundle.putInt("TIME_PRACTICE", totalTime ?: 0)
                    bundle.putInt("CURRENT_DAY", dayPractice)
                    navController.navigate(
                            R.id.action_homeFragment_to_evaluateFragment,
                            bundle
                    )
                    eventWhenHomeFragmentNavigate()
                }
            }
        }
    }

    private val reloadSectionRouteListener = object : BooleanCallback {
        override fun execute(value: Boolean?) {
            if (value == null) return
            practiceFragment?.apply {
                // Forwards the route-section reload flag to the practice page, which shows the
                // route section; null is dropped.
                setUpSectionRoute(value)
            }
        }
    }

    private val startFragmentExamClick = object :StringPositionCallback {
        override fun execute(jsonExam: String?, level: Int?) {
            if (jsonExam == null || level == null) return

            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                val bundle = Bundle()
                // The exam JSON is handed over through the static ExamPrepareFragment.jsonExam
                // field, which is set before navigate. The bundle carries only the stored HSK
                // level, not the level argument.
                ExamPrepareFragment.jsonExam = jsonExam
                bundle.putInt("LEVEL_HSK", preferenceHelper.levelHSK)
                navController.navigate(R.id.action_homeFragment_to_examPrepareFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }
    }

    /**
     * Premium lock for locked roadmap items, guarded by isShowDialogLock like the settings lock;
     * RoadmapUnlockPremiumCallback handles the unlock path.
     */
    private val unlockCallback = object : VoidCallback {
        override fun execute() {
            if (!isShowDialogLock) {
                isShowDialogLock = true
                globalHelper.showDialogPremiumLock(
                        requireActivity(),
                        getString(R.string.noti_explain_premium),
                        false,
                        RoadmapUnlockPremiumCallback(this@HomeFragment),
                        LockDialogDismissCallback(this@HomeFragment)
                )
            }
        }
    }

    /**
     * Stops a second login dialog while one is up. requestLoginRoadmapListener clears it, and
     * being internal lets the callback classes that hold this fragment reach it.
     */
    internal var isShowRequestLogin: Boolean = false
    private var managerRating: ReviewManager? = null
    /**
     * Status code from the arguments. initUI shows the limit-login dialog for 403, the
     * locked-account dialog for 406 and the expired dialog for 401, and nothing for any other
     * value, including the default 0.
     */
    private var sttCodeInitLogin = 0

    private val tutorialListener = object : IntegerCallback{
        override fun execute(value: Int?) {
            // Only 0, 1, 2 and 4 start a tutorial step from here; 3, null and other values are
            // ignored.
            if (value == null) return
            when(value){
                0 -> startTutorial(0)
                1 -> startTutorial(1)
                2 -> startTutorial(2)
                4 -> startTutorial(4)
            }
        }
    }

    // tutorial
    var isTutorial = false

    /**
     * Re-entry guards for the sale, history-sheet and lock dialogs. They are internal so the
     * callback classes that receive this fragment can read or reset them.
     */
    internal var dialogSaleLocalShowing: Boolean = false
    internal var isShowSeeMoreDialog: Boolean = false
    internal var isShowDialogLock: Boolean = false

    // check xem có mission luna khong
    private var idMission = 0;

    /**
     * Sub-screen index reported by the route page. -1 makes changeIconToolBar handle the toolbar
     * as it does for a non-route tab.
     */
    internal var posFragmentRoute = 0

    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult, so other
     * activity results are left alone.
     */
    private val myRequestCodeInAppUpdate = 99

    // In App update
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * DOWNLOADED completes the install. INSTALLED reports 2 to the settings page and FAILED
     * reports 1; both then unregister this listener.
     */
    private var listenerDownloaded = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager?.completeUpdate()
        }

        if (state.installStatus() == InstallStatus.INSTALLED) {
            settingFragment?.updateStatusInAppUpdate(2)
            removeListener()
        }

        if (state.installStatus() == InstallStatus.FAILED) {
            settingFragment?.updateStatusInAppUpdate(1)
            removeListener()
        }
    }

    /**
     * Given to the practice page, which uses it to trigger the local sale check through this
     * fragment.
     */
    internal val checkSaleLocalCallback = CheckSaleLocalCallback(this)

    /**
     * Applies the certificate event window. The icon is considered only when server time lies
     * strictly between startTime and endTime, and missing values count as 0, so a null response
     * leaves the window empty.
     */
    private val onPostEventCertificate = object : ObjectCallback<EventCertificate>{
        override fun execute(value: EventCertificate?) {
            var endTime = 0L
            var timeCheck = 0L
            val currentTime = if (value?.data?.serverTime != null) value.data!!.serverTime!! else 0L

            if (value != null) {
                endTime = if(value.data?.endTime !=null) value.data!!.endTime!! else 0L
                timeCheck = if(value.data?.startTime !=null) value.data!!.startTime!! else 0L
            }
            if (timeCheck < currentTime  && currentTime < endTime) {
                // A new endTime marks a new event, so the skip flag is cleared and the notify
                // request is re-armed once. Repeat calls for the same event keep the user's skip.
                if (preferenceHelper.lastTimeEndEventCertificate != endTime) {
                    preferenceHelper.isClickSkipEventCertificate = false
                    preferenceHelper.isRestApiDialogEventCertificate = true
                    preferenceHelper.lastTimeEndEventCertificate = endTime
                }
                if (!preferenceHelper.isClickSkipEventCertificate) {
                    binding!!.ivFlexZone.visibility = View.VISIBLE
                    checkShowFlexZone = true
                } else {
                    binding!!.ivFlexZone.visibility = View.GONE
                    checkShowFlexZone = false
                }
            }

            // The notify request runs whenever the re-arm flag is set and a token exists, even
            // when server time is outside the window.
            if (preferenceHelper.isRestApiDialogEventCertificate && getAccessTokenUser().isNotEmpty()) {
                MigiiApiHelperV2().getCertificateNotify(getAccessTokenUser(), null, onPostCertificateNotify)
            }
        }
    }

    private val onPostCertificateNotify = object : ObjectCallback<NotifyCertificate>{
        override fun execute(value: NotifyCertificate?) {
            if (value != null) {
                val active = if(value.data?.active != null) value.data!!.active!! else 0
                // Active -1 shows the error dialog with a route to feedback; 1 shows the gift
                // dialog. Both clear the re-arm flag so the request stops; any other value leaves
                // it set for the next check.
                if (active == -1) {
                    GlobalHelper().showDialogErrorCertificate(requireActivity(), onDetailErrorPurcharCallback)
                    preferenceHelper.isRestApiDialogEventCertificate = false
                } else if (active == 1) {

                    val premiumTime = if(value.data?.premiunTime != null) value.data!!.premiunTime!! else 0
                    var desPremiumName = ""
                    // A multiple of 30 days is shown as months: 60 gives "2" plus the months
                    // string. Anything else replaces "%d" in number_day, so 45 gives the day text
                    // with 45.
                    desPremiumName = if (premiumTime % 30 == 0) {
                        "${premiumTime / 30} ${getString(R.string.months)}"
                    } else {
                        getString(R.string.number_day).replace("%d", "${premiumTime}")
                    }

                    GlobalHelper().showDialogGivePremiumCertificate(requireActivity(), desPremiumName)
                    preferenceHelper.isRestApiDialogEventCertificate = false
                }
            }
        }
    }

    /**
     * Opens the feedback sheet with the payment-contact callback; a show that fails because state
     * was already saved is ignored.
     */
    private val onDetailErrorPurcharCallback = object : VoidCallback{
        override fun execute() {
            try {
                val bsFeedbackFragment = BsFeedbackFragment.newInstance(1, clickTransferPayment, preferenceHelper.isNightMode)
                if (!bsFeedbackFragment.isAdded) {
                    bsFeedbackFragment.show(childFragmentManager, bsFeedbackFragment.tag)
                }
            } catch (e: IllegalStateException) {

            }
        }

    }

    /**
     * Opens the video player with the URL and name, either of which may be null. It navigates only
     * from home and does not call eventWhenHomeFragmentNavigate.
     */
    private val itemVideoClick = object : StringDoubleCallback{
        override fun execute(url: String?, name: String?) {
            navController.currentDestination?.apply {
                if (id == R.id.homeFragment) {
                    val bundle = Bundle()
                    bundle.putString("URL_VIDEO", url)
                    bundle.putString("NAME_VIDEO", name)
                    navController.navigate(R.id.action_homeFragment_to_playVideoFragment, bundle)

                }
            }
        }

    }

    /**
     * Reads the launch arguments, restores the tab and the child pages after recreation, and
     * registers the activity-scoped event observers. The observers use this fragment as the
     * lifecycle owner, so they are tied to the fragment rather than to its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sttCodeInitLogin = it.getInt("STT_CODE_INITLOGIN", 0)
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }

        if (savedInstanceState != null) {
            // The saved tab wins over the posTabSelected argument. Without saved state, the
            // argument, or 0, picks the first tab.
            posTabSelected = savedInstanceState.getInt("posTabSelected")
            // Reattach to the pager's child fragments through their adapter tags
            practiceFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + posPractice) as? PracticeFragment
            examFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + posExam) as? ExamFragment
            routeFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + posRouter) as? RouteFragment
            upgradeFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + posPremium) as? UpgradeFragment
            settingFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + posSetting) as? SettingFragment

        } else {
            posTabSelected = arguments?.getInt("posTabSelected") ?: 0
        }

        actionNotiNu = arguments?.getString("ACTION_NOTI_NU") ?: ""
        // Each observer compares against a fixed event string and resets the value to "" before
        // acting. LiveData hands its latest value to new observers, so without the reset the event
        // would be handled again on the next observe.
        viewModel.getEventUpgradePremium().observe(this) {
            if (it == "ON_UPGRADE_PREMIUM") {
                viewModel.setEventUpgradePremium("")
                // The premium change is pushed to every page, then the sale badge follows the new
                // state: premium hides it, stores today's key and clears the practice banner,
                // while losing premium shows it again with the saved voucher.
                examFragment?.onUpgradePremium()
                upgradeFragment?.onUpgradePremium()
                practiceFragment?.onUpgradePremium()
                routeFragment?.onUpgradePremium()
                settingFragment?.onUpgradePremium()
                setPremiumIcon()
                if (preferenceHelper.isPremium) {
                    if (checkSale && saleBadge != null) {
                        saleBadge!!.visibility = View.GONE
                        preferenceHelper.dateToday = dateToday
                        practiceFragment?.setDataSale(false, "")
                    }
                } else {
                    if (checkSale && saleBadge != null) {
                        saleBadge!!.visibility = View.VISIBLE
                        practiceFragment?.setDataSale(true, stringVoucher)
                    }
                }
            }
        }

        viewModel.getEventSelectTabRoute().observe(this) {
            if (it == "ON_SELECT_TAB_ROUTE") {
                viewModel.setEventSelectTabRoute("")
                selectTabRoute()
            }
        }

        viewModel.getEventSelectTabSetting().observe(this) {
            if (it == "ON_SELECT_TAB_SETTING") {
                viewModel.setEventSelectTabSetting("")
                selectTabSettings()
                // The reminder dialog is shown after the switch, with the mission id and code from
                // the arguments.
                settingFragment?.showDialogRemind(idMission, codeMission)
            }
        }

        viewModel.getEventChangeTargetLevelRoute().observe(this) {
            if (it == "ON_CHANGE_TARGET_LEVEL_ROUTE") {
                viewModel.setChangeTargetLevelRoute("")
                changeLevelRoute(true)
            }
        }

        viewModel.getEventChangeLevel().observe(this) {
            if (it == "ON_CHANGE_LEVEL") {
                viewModel.setEventChangeLevel("")
                // Level 7 shows "HSK 789", level 8 shows the beginners title, and any other level
                // shows "HSK <level>"; the same rule is used in initUI and on the practice tab.
                if (preferenceHelper.levelHSK == 7) {
                    binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK + "89"
                } else if (preferenceHelper.levelHSK == 8) {
                    binding!!.tvTitle.text = getString(R.string.beginners)
                } else {
                    binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK
                }

                practiceFragment?.onChangeLevelHSK()
                changeLevelRoute(false)

                // Changing the level refreshes the time-trial awards through the API, with the
                // result going to GiftMiaStatusCallback.
                MigiiApiHelperV2().postAwardsGetTimeTrial(null, GiftMiaStatusCallback(this@HomeFragment))
            }
        }

        viewModel.getEventStartEvaluateFromDialog().observe(this) {
            // A null bundle means nothing is pending. The value is cleared only after a successful
            // navigation, so it waits while home is not the current destination.
            val bundle = it ?: return@observe
            navController.currentDestination?.let { dest ->
                if (dest.id == R.id.homeFragment) {
                    navController.navigate(R.id.action_homeFragment_to_evaluateFragment, bundle)
                    viewModel.setEventStartEvaluateFromDialog(null)

                    eventWhenHomeFragmentNavigate()
                }
            }
        }

        viewModel.getEventUpdateInfoSuccessful().observe(this) {
            if (it == "ON_EVENT_INFO_UPDATE_SUCCESSFUL") {
                viewModel.setEventUpdateInfoSuccessful("")
                settingFragment?.updateTvEmail()
            }
        }

        viewModel.getEventUpdateDeleteSuccessful().observe(this) {
            if (it == "ON_EVENT_DELETE_UPDATE_SUCCESSFUL") {
                viewModel.setEventUpdateDeleteSuccessful("")
                onEventSignInOut()
            }
        }
    }

    /**
     * Updates the toolbar level badge to the stored target route and tells the route page whether
     * the target or the HSK level changed. It returns once the fragment is detached.
     */
    private fun changeLevelRoute(isChangeTargetLevel: Boolean) {
        if (!isAdded) return
        val tvLabelLevel: TextView = binding!!.tvLabelLevel
        val context: Context = requireContext()
        preferenceHelper.targetRoute
        tvLabelLevel.background = ContextCompat.getDrawable(context, R.drawable.ic_badge_all)
        binding!!.tvLabelLevel.text = preferenceHelper.targetRoute.toString()
        routeFragment?.changeLevelRoute(isChangeTargetLevel)
    }

    private fun setPremiumIcon() {
        if (!isAdded) return
        binding!!.icPremium.visibility =
            if (preferenceHelper.isPremium) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The existing binding is reused across view recreation. Its root is first detached from
        // its old parent, because a view with a parent cannot be added to another one and the
        // framework would throw.
        if (binding == null) {
            binding = FragmentHomeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView makes the setup below run once per fragment instance, matching
        // the reused binding, so listeners and pages are not wired twice.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        navController = Navigation.findNavController(view)
        // Pushes the toolbar below the status bar by the stored height; the margin is skipped when
        // no height is known.
        if (preferenceHelper.statusBarHeight > 0) {
            val p = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
            p.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
        }
        // Both managers are created before initUI, because initInAppUpdate in initUI dereferences
        // appUpdateManager with !!.
        managerRating = ReviewManagerFactory.create(requireContext())
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        initUI()
    }

    /**
     * Builds the pages and the pager, applies notification and deep-link actions, wires the bottom
     * navigation and toolbar clicks, and starts the update check, notification scheduling and
     * badge queries.
     */
    private fun initUI() {
        binding!!.bottomNavigation.background =
            if (preferenceHelper.isNightMode) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_top_16
            )
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_top_16)

        if (preferenceHelper.levelHSK == 7)
            binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK + "89"
        else if (preferenceHelper.levelHSK == 8)
            binding!!.tvTitle.text = getString(R.string.beginners)
        else binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK

        // New pages get the callbacks through newInstance; restored pages get them through
        // setListener, because the callback objects are fields of this new instance.
        if (practiceFragment == null) {
            practiceFragment = PracticeFragment.newInstance(
                itemPrePracticeClick,
                scrollCallback,
                itemPracticeClick,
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
        } else practiceFragment!!.setListener(
            itemPrePracticeClick,
            scrollCallback,
            itemPracticeClick,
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

        if (examFragment == null) examFragment =
            ExamFragment.newInstance(levelHskClick, tutorialListener)
        else examFragment!!.setListener(levelHskClick, tutorialListener)

        if (routeFragment == null)
            routeFragment = RouteFragment.newInstance(
                scrollCallback,
                requestLoginRoadmapListener, changeToolBarCallback, testLevelRouteCallback,
                detailTypeClick, unlockCallback, startFragmentExamClick, reloadSectionRouteListener
            )
        else
            routeFragment!!.setListener(
                scrollCallback,
                requestLoginListener, changeToolBarCallback, testLevelRouteCallback,
                detailTypeClick, unlockCallback, startFragmentExamClick, reloadSectionRouteListener
            )

        if (upgradeFragment == null) upgradeFragment =
            UpgradeFragment.newInstance(
                percentSaleCallback,
                scrollCallback,
                tutorialListener,
                homeCallback,
                itemVideoClick
            )
        else upgradeFragment!!.setListener(
            percentSaleCallback,
            scrollCallback,
            tutorialListener,
            homeCallback,
            itemVideoClick
        )

        if (settingFragment == null) settingFragment =
            SettingFragment.newInstance(valueClickSetting, ratingAPICallback, tutorialListener)
        else settingFragment!!.setListener(valueClickSetting, ratingAPICallback, tutorialListener)

        // Page order here is the position order that the pos constants, the menu and the restore
        // tags depend on.
        val adapter = HomePagerAdapter(this.childFragmentManager)
        adapter.addPager(practiceFragment!!)
        adapter.addPager(examFragment!!)
        adapter.addPager(routeFragment!!)
        adapter.addPager(upgradeFragment!!)
        adapter.addPager(settingFragment!!)

        // "theory" navigates right away. "exam" and "route" only choose the starting tab, and any
        // other non-empty action opens on premium. A starting tab takes effect only because this
        // runs before setCurrentItem below.
        if (actionNotiNu.isNotEmpty()) {
            when (actionNotiNu) {
                "theory" -> {
                    trackerEvent("home_click_preparation_theory", "Home_Click_Preparation_Theory")
                    val dbName = requireActivity().filesDir
                    val fileName = globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                        .replace(".zip", ".db", false)
                    val file = File(dbName, fileName)
                    if (file.exists()) {
                        if (navController.currentDestination?.id == R.id.homeFragment)
                            navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                        eventWhenHomeFragmentNavigate()
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("POS_FRAGMENT", -1)
                        if (navController.currentDestination?.id == R.id.homeFragment)
                            navController.navigate(
                                R.id.action_homeFragment_to_theoryDownloadFragment,
                                bundle
                            )
                        eventWhenHomeFragmentNavigate()
                    }
                }
                "exam" -> posTabSelected = posExam
                "route" -> posTabSelected = posRouter
                else -> posTabSelected = posPremium
            }
        }
        // Actions from the notifi_action intent extra. Skill actions navigate from home; "route"
        // and "trial_exam" only choose the starting tab; "training" scrolls the practice page to
        // its history.
        var action = requireActivity().intent.getStringExtra("notifi_action")
        if (!action.isNullOrEmpty()) when (action) {
            "writing" -> if (preferenceHelper.levelHSK == 3 || preferenceHelper.levelHSK == 4
                || preferenceHelper.levelHSK == 5 || preferenceHelper.levelHSK == 6
            ) {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    val bundle = Bundle()
                    bundle.putInt("POS_TYPE", 2)
                    navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, bundle)
                    eventWhenHomeFragmentNavigate()
                }
            }
            "reading" -> {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    val bundle = Bundle()
                    bundle.putInt("POS_TYPE", 1)
                    navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, bundle)
                    eventWhenHomeFragmentNavigate()
                }
            }
            "listening" -> {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    val bundle = Bundle()
                    bundle.putInt("POS_TYPE", 0)
                    navController.navigate(R.id.action_homeFragment_to_kindPracticeFragment, bundle)
                    eventWhenHomeFragmentNavigate()
                }
            }
            "online_exam" -> {
                if (preferenceHelper.getInfoUser(1).isEmpty()) {
                    if (!isShowRequestLogin) {
                        isShowRequestLogin = true
                        globalHelper.showDialogRequestLogin(
                            requireActivity(), requestLoginListener, false, false
                        )
                    }
                } else {
                    if (navController.currentDestination?.id == R.id.homeFragment)
                        navController.navigate(R.id.action_homeFragment_to_examOnlineEventFragment)
                }
            }
            "new_year" -> if (navController.currentDestination?.id == R.id.homeFragment)
                navController.navigate(R.id.action_homeFragment_to_rulesMissionFragment)
            "training" -> practiceFragment!!.scrollHistory()
            "grammar" -> {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    trackerEvent("home_click_preparation_theory", "Home_Click_Preparation_Theory")
                    val dbName = requireActivity().filesDir
                    val fileName = globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                        .replace(".zip", ".db", false)
                    val file = File(dbName, fileName)
                    if (file.exists()) {
                        navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                        eventWhenHomeFragmentNavigate()
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("POS_FRAGMENT", -1)
                        navController.navigate(
                            R.id.action_homeFragment_to_theoryDownloadFragment,
                            bundle
                        )
                        eventWhenHomeFragmentNavigate()
                    }
                }
            }
            "route" -> posTabSelected = posRouter
            "trial_exam" -> posTabSelected = posExam
        }
        // A VIEW intent with data is handled as a deep link. Its type query parameter goes through
        // the same mapping as notifi_action.
        val mIntent = requireActivity().intent
        val appLinkAction = mIntent.action
        val appLinkData = mIntent.data
        if (Intent.ACTION_VIEW == appLinkAction && appLinkData != null) {
            action = appLinkData.getQueryParameter("type")
            if (action != null) {
                when (action) {
                    "writing" -> if (preferenceHelper.levelHSK == 3 || preferenceHelper.levelHSK == 4
                        || preferenceHelper.levelHSK == 5 || preferenceHelper.levelHSK == 6
                    ) {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            val bundle = Bundle()
                            bundle.putInt("POS_TYPE", 2)
                            navController.navigate(
                                R.id.action_homeFragment_to_kindPracticeFragment,
                                bundle
                            )
                            eventWhenHomeFragmentNavigate()
                        }
                    }
                    "reading" -> {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            val bundle = Bundle()
                            bundle.putInt("POS_TYPE", 1)
                            navController.navigate(
                                R.id.action_homeFragment_to_kindPracticeFragment,
                                bundle
                            )
                            eventWhenHomeFragmentNavigate()
                        }
                    }
                    "listening" -> {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            val bundle = Bundle()
                            bundle.putInt("POS_TYPE", 0)
                            navController.navigate(
                                R.id.action_homeFragment_to_kindPracticeFragment,
                                bundle
                            )
                            eventWhenHomeFragmentNavigate()
                        }
                    }
                    "online_exam" -> {
                        if (preferenceHelper.getInfoUser(1).isEmpty()) {
                            if (!isShowRequestLogin) {
                                isShowRequestLogin = true
                                globalHelper.showDialogRequestLogin(
                                    requireActivity(), requestLoginListener, false, false
                                )
                            }
                        } else {
                            if (navController.currentDestination?.id == R.id.homeFragment)
                                navController.navigate(R.id.action_homeFragment_to_examOnlineEventFragment)
                        }
                    }
                    "new_year" -> if (navController.currentDestination?.id == R.id.homeFragment)
                        navController.navigate(R.id.action_homeFragment_to_rulesMissionFragment)
                    "training" -> practiceFragment!!.scrollHistory()
                    "grammar" -> {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            trackerEvent(
                                "home_click_preparation_theory",
                                "Home_Click_Preparation_Theory"
                            )
                            val dbName = requireActivity().filesDir
                            val fileName =
                                globalHelper.getNameTheoryDB(preferenceHelper.languageDevice)
                                    .replace(".zip", ".db", false)
                            val file = File(dbName, fileName)
                            if (file.exists()) {
                                navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                                eventWhenHomeFragmentNavigate()
                            } else {
                                val bundle = Bundle()
                                bundle.putInt("POS_FRAGMENT", -1)
                                navController.navigate(
                                    R.id.action_homeFragment_to_theoryDownloadFragment,
                                    bundle
                                )
                                eventWhenHomeFragmentNavigate()
                            }
                        }
                    }
                    "route" -> posTabSelected = posRouter
                    "trial_exam" -> posTabSelected = posExam
                }
            }
            val code = appLinkData.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                // A code containing "_MIA" opens the upgrade page on inner tab 1 and any other
                // code on tab 0, carrying the code as affCode. The switch is posted 100 ms later
                // so it runs after initUI has set the pager up.
                if (!code.contains("_MIA")) {
                    binding?.root?.postDelayed({
                        selectTabPremium(0, code)
                    }, 100L)
                } else {
                    binding?.root?.postDelayed({
                        selectTabPremium(1, code)
                    }, 100L)
                }
            }
        }

        // offscreenPageLimit equal to the page count keeps all five pages alive, so the stored
        // page references stay usable. Paging is turned off, leaving page changes to the
        // navigation code.
        with(binding!!.viewPager) {
            this.adapter = adapter
            offscreenPageLimit = adapter.count
            setCurrentItem(posTabSelected, false)
            setPagingEnabled(false)
        }

        // Each branch acts only when the tab actually changes, and returns true so the item shows
        // as selected. Leaving practice hides the practice-only badges; coming back re-queries the
        // time-trial gift and re-applies them.
        binding!!.bottomNavigation.apply {
            this.setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.action_practice -> {
                        if (posTabSelected != posPractice) {
                            val bundle = Bundle()
                            bundle.putString("source", "practice")
                            trackingEvent("home_scr_view", bundle)
                            MigiiApiHelperV2().postAwardsGetTimeTrial(null,
                                object : ObjectCallback<Response<TimeTrialMiaModel>> {
                                    override fun execute(obj: Response<TimeTrialMiaModel>?) {
                                        val endTime = obj?.body()?.data?.endTime ?: 0L
                                        val serverTime = obj?.body()?.data?.serverTime ?: 0L
                                        // Shows the gift only for a 200 or 201 response with
                                        // endTime after serverTime and a level from 4 to 6;
                                        // missing times count as 0.
                                        binding?.ivGiftMia?.visibility =
                                            if ((obj?.code() == 200 || obj?.code() == 201) && endTime > serverTime
                                                && preferenceHelper.levelHSK in 4..6
                                            ) View.VISIBLE else View.GONE
                                    }
                                }
                            )
                            posTabSelected = posPractice
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            if (preferenceHelper.levelHSK == 7)
                                binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK + "89"
                            else if (preferenceHelper.levelHSK == 8)
                                binding!!.tvTitle.text = getString(R.string.beginners)
                            else binding!!.tvTitle.text = "HSK " + preferenceHelper.levelHSK
                            binding!!.ivFlexZone.visibility =
                                if (checkShowFlexZone) View.VISIBLE else View.GONE

                            showDialogEventMission()
                            showDialogEventMission2()
                            showDialogEventRecap()

                            checkNavHide()
                            changeIconToolBar()
                        }
                        true
                    }
                    R.id.action_exam -> {
                        if (posTabSelected != posExam) {
                            val bundle = Bundle()
                            bundle.putString("source", "exam")
                            trackingEvent("home_scr_view", bundle)
                            posTabSelected = posExam
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            binding!!.tvTitle.text = getString(R.string.exam)
                            binding!!.ivFlexZone.visibility = View.GONE
                            binding!!.ivGiftMia.visibility = View.GONE
                            binding!!.layoutEventMission.visibility = View.GONE
                            binding!!.ivEventMission2.visibility = View.GONE
                            binding!!.ivEventRecap.visibility = View.GONE
                            checkNavHide()
                            changeIconToolBar()
                            eventWhenHomeFragmentNavigate()
                            trackerEvent(
                                "home_click_menu_footer_exam",
                                "Home_Click_Menu footer_Exam"
                            )
                            trackerScreen("View_Exam screen")
                        }
                        true
                    }
                    R.id.action_route -> {
                        if (posTabSelected != posRouter) {
                            val bundle = Bundle()
                            bundle.putString("source", "roadmap")
                            trackingEvent("home_scr_view", bundle)
                            routeFragment?.tabRouteSelected()
                            posTabSelected = posRouter
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            binding!!.tvTitle.text = requireActivity().getString(R.string.route)
                            binding!!.ivFlexZone.visibility = View.GONE
                            binding!!.ivGiftMia.visibility = View.GONE
                            binding!!.layoutEventMission.visibility = View.GONE
                            binding!!.ivEventMission2.visibility = View.GONE
                            binding!!.ivEventRecap.visibility = View.GONE
                            checkNavHide()
                            changeIconToolBar()
                            eventWhenHomeFragmentNavigate()
                            trackerEvent(
                                "home_click_menu_footer_roadmap",
                                "Home_Click_Menu footer_Roadmap"
                            )
                            trackerScreen("View_Roadmap screen")
                        }
                        true
                    }
                    R.id.action_premium -> {
                        if (posTabSelected != posPremium) {
                            val bundle = Bundle()
                            bundle.putString("source", "premium")
                            trackingEvent("home_scr_view", bundle)
                            val bundleP = Bundle()
                            bundleP.putString("source", "tab")
                            trackingEvent("premium_scr_view", bundleP)
                            posTabSelected = posPremium
                            // Counts how often the premium tab was opened by the user. A count
                            // above 0 is one of the triggers for the local 70 sale dialog and for
                            // its notification.
                            preferenceHelper.selectedPremiumTabCountSale70 = preferenceHelper.selectedPremiumTabCountSale70 + 1
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            binding!!.tvTitle.text = getString(R.string.upgrade)
                            binding!!.ivFlexZone.visibility = View.GONE
                            binding!!.ivGiftMia.visibility = View.GONE
                            binding!!.layoutEventMission.visibility = View.GONE
                            binding!!.ivEventMission2.visibility = View.GONE
                            binding!!.ivEventRecap.visibility = View.GONE
                            checkNavHide()
                            changeIconToolBar()
                            eventWhenHomeFragmentNavigate()
                            trackerEvent(
                                "home_click_menu_footer_premium",
                                "Home_Click_Menu footer_Premium"
                            )
                            trackerScreen("View_Premium screen")

                            // Same interest-tag list as the shortcut tiles: it is read, reset on
                            // bad JSON, appended with the premium view tag and written back.
                            var listTracking: ArrayList<String>? = try {
                                Gson().fromJson(
                                    preferenceHelper.dataTracking,
                                    object : TypeToken<ArrayList<String?>?>() {}.type
                                )
                            } catch (e: JsonSyntaxException) {
                                null
                            }
                            if (listTracking == null) listTracking = ArrayList()
                            listTracking.add("Interest_Premium_View")
                            preferenceHelper.dataTracking = Gson().toJson(listTracking)
                        }
                        true
                    }
                    R.id.action_setting -> {
                        if (posTabSelected != posSetting) {
                            val bundle = Bundle()
                            bundle.putString("source", "setting")
                            trackingEvent("home_scr_view", bundle)
                            posTabSelected = posSetting
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            binding!!.tvTitle.text = getString(R.string.setting)
                            binding!!.ivFlexZone.visibility = View.GONE
                            binding!!.ivGiftMia.visibility = View.GONE
                            binding!!.layoutEventMission.visibility = View.GONE
                            binding!!.ivEventMission2.visibility = View.GONE
                            binding!!.ivEventRecap.visibility = View.GONE
                            settingFragment?.checkPostAdsInHouseAction()
                            checkNavHide()
                            changeIconToolBar()
                            eventWhenHomeFragmentNavigate()
                        }
                        true
                    }
                    else -> false
                }
            }
            // Setting selectedItemId runs the listener once. posTabSelected already equals that
            // tab, so the branch's guard skips the tracking and the title work.
            selectedItemId = when (posTabSelected) {
                posExam -> R.id.action_exam
                posRouter -> R.id.action_route
                posPremium -> R.id.action_premium
                posSetting -> R.id.action_setting
                else -> R.id.action_practice
            }
            // A null tint list keeps the icons' own colors instead of tinting them with the
            // selection state.
            itemIconTintList = null
        }

        setPremiumIcon()
        changeIconToolBar()
        setOnClick()

        initInAppUpdate()

        checkSetupNotifyNU()

        checkEventCertificate()

        showDialogEventMission()
        showDialogEventMission2()
        showDialogEventRecap()

        // The analytics property reads true while the local sale check passes, and otherwise
        // reports the real premium status.
        if (preferenceHelper.checkSaleLocal())
            super.setUserProperty("is_premium", "true")
        else super.setUserProperty("is_premium", preferenceHelper.isPremium.toString())

        // Time-trial gift on start. It is shown only for a 200 or 201 response, endTime after
        // serverTime, and a signed-in user. With no premiumsExtra entries, levels 4 to 6 show it.
        MigiiApiHelperV2().postAwardsGetTimeTrial(
            null,
            object : ObjectCallback<Response<TimeTrialMiaModel>> {
                override fun execute(obj: Response<TimeTrialMiaModel>?) {
                    if (obj?.code() == 200 || obj?.code() == 201) {
                        val endTime = obj.body()?.data?.endTime ?: 0L
                        val serverTime = obj.body()?.data?.serverTime ?: 0L

                        if (endTime > serverTime) {
                            if (preferenceHelper.statusSignIn > 0) {
                                var userProfile: UserProfileObj? = null
                                try {
                                    userProfile =
                                        Gson().fromJson(
                                            preferenceHelper.profileUserNewV2,
                                            UserProfileObj::class.java
                                        )
                                } catch (jsonSyntaxException: JsonSyntaxException) {
                                }

                                if (userProfile?.premiumsExtra.isNullOrEmpty()) {
                                    if (preferenceHelper.levelHSK in 4..6)
                                        binding!!.ivGiftMia.visibility = View.VISIBLE
                                    else binding!!.ivGiftMia.visibility = View.GONE
                                } else {
                                    // Each entry overwrites the visibility and the last one wins,
                                    // unless the exact custom id is met, which decides and
                                    // returns. At level 5, a list of another mia id followed by a
                                    // non-mia entry ends visible.
                                    for (premiumExtra in userProfile?.premiumsExtra!!) {
                                        if (premiumExtra.productId?.contains("migii_hsk_mia") == true) {
                                            if (premiumExtra.productId =="migii_hsk_mia_custom") {
                                                if (preferenceHelper.levelHSK in 4..6)
                                                    binding!!.ivGiftMia.visibility = View.VISIBLE
                                                else binding!!.ivGiftMia.visibility = View.GONE
                                                return
                                            }
                                            else binding!!.ivGiftMia.visibility = View.GONE
                                        }
                                        else if (preferenceHelper.levelHSK in 4..6)
                                            binding!!.ivGiftMia.visibility = View.VISIBLE
                                        else binding!!.ivGiftMia.visibility = View.GONE
                                    }
                                }
                            } else binding!!.ivGiftMia.visibility = View.GONE
                        } else binding!!.ivGiftMia.visibility = View.GONE
                    } else binding!!.ivGiftMia.visibility = View.GONE
                }
            })

        // Checks once per user whether the latest online exam event has ended. Only the first
        // event is examined; if its end is before server time, the flag is cleared for that user
        // and the end dialog is shown, whose action opens premium inner tab 1.
        if (preferenceHelper.getInfoUser(1).isNotEmpty()
            && preferenceHelper.isShowDialogEndEvent(preferenceHelper.getInfoUser(0))
        ) {
            ExamOnlineApi().getEventList(
                getString(R.string.language),
                preferenceHelper.getInfoUser(1),
                null,
                object : ObjectCallback<ObjectListEvent?> {
                    override fun execute(obj: ObjectListEvent?) {
                        obj?.event?.firstOrNull()?.let {
                            if ((it.end ?: 0L) < (it.timeServer ?: 0L)) {
                                preferenceHelper.setShowDialogEndEvent(
                                    false,
                                    preferenceHelper.getInfoUser(0)
                                )
                                globalHelper.showDialogEndEventExamOnl(
                                    requireActivity(),
                                    preferenceHelper.isNightMode,
                                    object : VoidCallback {
                                        override fun execute() {
                                            selectTabPremium(1, "")
                                        }
                                    }
                                )
                            }
                        }
                    }
                })
        }
        // Dialogs for the login status code from the arguments. 403 and 406 offer the feedback
        // sheet; 401 offers sign-in with VIEW_SIGN_IN 1, only when home is current.
        when (sttCodeInitLogin) {
            403 -> globalHelper.showDialogLimitLogin(
                requireActivity(),
                preferenceHelper.isNightMode,
                object : VoidCallback {
                    override fun execute() {
                        try {
                            val bottomSheetFragment =
                                BsFeedbackFragment.newInstance(
                                    1,
                                    clickTransferPayment,
                                    preferenceHelper.isNightMode
                                )
                            if (bottomSheetFragment.isAdded == false)
                                bottomSheetFragment.show(
                                    childFragmentManager,
                                    bottomSheetFragment.tag
                                )
                        } catch (e: IllegalStateException) {
                        }
                    }
                })

            406 -> globalHelper.showDialogLockAccount(
                requireActivity(),
                preferenceHelper.isNightMode,
                object : VoidCallback {
                    override fun execute() {
                        try {
                            val bottomSheetFragment =
                                BsFeedbackFragment.newInstance(
                                    1,
                                    clickTransferPayment,
                                    preferenceHelper.isNightMode
                                )
                            if (bottomSheetFragment.isAdded == false)
                                bottomSheetFragment.show(
                                    childFragmentManager,
                                    bottomSheetFragment.tag
                                )
                        } catch (e: IllegalStateException) {
                        }
                    }
                })

            401 -> globalHelper.showDialogExpired(
                requireActivity(),
                preferenceHelper.isNightMode,
                object : VoidCallback {
                    override fun execute() {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            val bundle = Bundle()
                            bundle.putInt("VIEW_SIGN_IN", 1)
                            navController.navigate(
                                R.id.action_homeFragment_to_registerSignInFragment,
                                bundle
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * Runs the in-app review flow. When it completes, a nonzero number requests a premium trial of
     * that amount for the user; 0 shows a thank-you toast if still attached. A failed request or
     * flow resets valueShowDialogRating to 0.
     */
    private fun showRatingApiGivePremium(numberGivePre: Int) {
        val request = managerRating!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = managerRating!!.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { _ ->
                    if (numberGivePre != 0) {
                        MigiiApiHelper().postPremiumTrial(
                            numberGivePre.toDouble(),
                            preferenceHelper.getInfoUser(1),
                            RatingPremiumCallback(this@HomeFragment)
                        )
                    } else {
                        if(isAdded) Toast.makeText(
                            requireContext(),
                            getString(R.string.thank_report),
                            LENGTH_SHORT
                        ).show()
                    }
                }

                flow.addOnFailureListener {
                    preferenceHelper.valueShowDialogRating = 0
                }
            } else {
                preferenceHelper.valueShowDialogRating = 0
            }
        }
    }

    /**
     * Brings the bottom navigation back if it was slid away, refreshes the premium icon and
     * expands the app bar with animation; called on every tab change.
     */
    private fun checkNavHide() {
        if (isScrollDown) {
            isScrollDown = false
            globalHelper.slideView(binding!!.bottomNavigation, 0, actionBarHeight, 200)
        }

        setPremiumIcon()

        binding!!.appBar.setExpanded(true, true)
    }

    // KẾ HOẠCH
    private fun selectTabRoute() {

        // Switches tabs in code by setting the pager and checking the menu item directly. Checking
        // a menu item does not run the navigation listener, so its tracking events are not sent.
        if (posTabSelected == posRouter) return
        routeFragment?.tabRouteSelected()
        binding!!.viewPager.setCurrentItem(posRouter, false)
        binding!!.bottomNavigation.menu.getItem(posRouter).isChecked = true
        posTabSelected = posRouter
        binding!!.tvTitle.text = getString(R.string.route)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()

        trackerScreen("View_Roadmap screen")
    }

    internal fun selectTabPremium(indexTabSelect: Int = 0, affCode: String = "") {
        // indexTabSelect and affCode are forwarded to the upgrade page so it can open a given
        // inner tab or apply a code. Both default to the first tab and no code.
        if (posTabSelected == posPremium) return
        binding!!.viewPager.setCurrentItem(posPremium, false)
        binding!!.bottomNavigation.menu.getItem(posPremium).isChecked = true
        posTabSelected = posPremium
        binding!!.tvTitle.text = getString(R.string.upgrade)
        upgradeFragment?.updateTabSelect(indexTabSelect, affCode)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()

        trackerScreen("View_Premium screen")
    }

    private fun selectTabSettings() {
        // Same switch for settings; like the navigation-listener branch, it also asks the settings
        // page for its in-house ads action.
        if (posTabSelected == posSetting) return
        binding!!.viewPager.setCurrentItem(posSetting, false)
        binding!!.bottomNavigation.menu.getItem(posSetting).isChecked = true
        posTabSelected = posSetting
        binding!!.tvTitle.text = getString(R.string.setting)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        settingFragment?.checkPostAdsInHouseAction()
        checkNavHide()
        changeIconToolBar()

        eventWhenHomeFragmentNavigate()
    }

    private fun selectTabExam() {
        // Same switch for the exam tab, logging the exam screen view.
        if (posTabSelected == posExam) return
        binding!!.viewPager.setCurrentItem(posExam, false)
        binding!!.bottomNavigation.menu.getItem(posExam).isChecked = true
        posTabSelected = posExam
        binding!!.tvTitle.text = getString(R.string.exam)
        binding!!.ivFlexZone.visibility = GONE
        binding!!.ivGiftMia.visibility = GONE
        binding!!.layoutEventMission.visibility = GONE
        binding!!.ivEventRecap.visibility = GONE
        checkNavHide()
        changeIconToolBar()

        trackerScreen("View_Exam screen")

        eventWhenHomeFragmentNavigate()
    }

    /**
     * Switches back to practice and re-queries the time-trial gift. The gift rule matches the one
     * in initUI, except that the exact custom id returns whether it shows or hides the icon.
     */
    internal fun selectTabPractice() {
        if (posTabSelected == posPractice) return

        MigiiApiHelperV2().postAwardsGetTimeTrial(null, object :
            ObjectCallback<Response<TimeTrialMiaModel>> {
            override fun execute(obj: Response<TimeTrialMiaModel>?) {
                if ((obj != null && obj.code() == 200) || (obj != null && obj.code() == 201)) {
                    val endTime = obj.body()?.data?.endTime?:0L
                    val serverTime = obj.body()?.data?.serverTime?:0L
                    if (endTime > serverTime) {
                        if (preferenceHelper.statusSignIn > 0) {
                            val user = try {
                                val json = preferenceHelper.profileUserNewV2
                                Gson().fromJson(json, UserProfileObj::class.java)
                            } catch (e: JsonSyntaxException) {
                                null
                            }
                            if (user?.premiumsExtra.isNullOrEmpty()) {
                                // Khi danh sách premiumsExtra là null hoặc rỗng
                                if (preferenceHelper.levelHSK in 4..6) {
                                    binding!!.ivGiftMia.visibility = VISIBLE
                                } else {
                                    binding!!.ivGiftMia.visibility = GONE
                                }
                            } else {
                                // Khi danh sách premiumsExtra không null và không rỗng
                                for (premiumExtra in user!!.premiumsExtra!!) {
                                    val productId = premiumExtra.productId ?: ""
                                    if (productId.contains("migii_hsk_mia")) {
                                        if (premiumExtra.productId == "migii_hsk_mia_custom") {
                                            if (preferenceHelper.levelHSK in 4..6) {
                                                // Hiển thị icon nếu có gói MIA tùy chỉnh
                                                binding!!.ivGiftMia.visibility = VISIBLE
                                                return
                                            } else {
                                                binding!!.ivGiftMia.visibility = GONE
                                                return
                                            }
                                        } else {
                                            // Ẩn icon nếu có gói MIA không mong muốn
                                            binding!!.ivGiftMia.visibility = GONE
                                        }
                                    } else {
                                        if (preferenceHelper.levelHSK in 4..6) {
                                            binding!!.ivGiftMia.visibility = VISIBLE
                                        } else {
                                            binding!!.ivGiftMia.visibility = GONE
                                        }
                                    }
                                }

                            }
                        } else {
                            binding!!.ivGiftMia.visibility = GONE
                        }
                    } else {
                        binding!!.ivGiftMia.visibility = GONE
                    }
                } else {
                    binding!!.ivGiftMia.visibility = GONE
                }
            }
        })

        binding!!.viewPager.setCurrentItem(posPractice, false)
        binding!!.bottomNavigation.menu.getItem(posPractice).isChecked = true
        posTabSelected = posPractice
        if (preferenceHelper.levelHSK == 7) {
            binding!!.tvTitle.text = "HSK ${preferenceHelper.levelHSK}89"
        } else if (preferenceHelper.levelHSK == 8) {
            binding!!.tvTitle.text = getString(R.string.beginners)
        } else {
            binding!!.tvTitle.text = "HSK ${preferenceHelper.levelHSK}"
        }
        binding!!.ivFlexZone.visibility = if (checkShowFlexZone) VISIBLE else GONE
        showDialogEventMission()
        showDialogEventMission2()
        showDialogEventRecap()
        checkNavHide()
        changeIconToolBar()

    }

    private fun onEventSignInOut() {
        // Fans a sign-in or sign-out change out to the practice, settings and route pages.
        practiceFragment?.onEventSignInOut()
        settingFragment?.onEventSignIn()
        routeFragment?.onEventSignIn()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved for onCreate, which reads it back before initUI configures the pager.
        outState.putInt("posTabSelected", posTabSelected)
    }

    private fun sendMissionLunaYear() {
        // idMission 0 means no mission was passed, so nothing is saved. Progress is always written
        // as 1 for the given mission.
        if (idMission == 0) return;

        val missionSave = MissionSaveObject()
        missionSave.id = idMission
        missionSave.mission_progress = 1

        val dataSaveMissions: ArrayList<MissionSaveObject>
        if (NetworkHelper.isNetWork(requireContext())) {
            // Online, a one-item list is sent under "synchronizedMission" and the result is
            // ignored.
            val map = HashMap<String, Any>()
            val missionList = ArrayList<MissionSaveObject>()
            missionList.add(missionSave)
            map["synchronizedMission"] = missionList
            MigiiApiHelperV2().putWrapupMissionSynchronize(
                map, preferenceHelper.getInfoUser(1),
                null,
                object : ObjectCallback<Any> {
                    override fun execute(obj: Any?) {
                        // the sync result is not used here
                    }
                }
            )
        } else {
            // offline: keep the mission locally until it can be synchronized
            dataSaveMissions = try {
                // The stored list is read back, and a null result or bad JSON starts empty. An
                // entry with the same id is replaced in place and a new id is appended, so each id
                // appears once; a list holding ids 3 and 5 with mission 5 saved keeps two entries.
                Gson().fromJson(
                    preferenceHelper.dataSaveMission,
                    object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                )
                    ?: ArrayList()
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }

            if (dataSaveMissions.isNotEmpty()) {
                var check = false
                for (i in dataSaveMissions.indices) {
                    val data = dataSaveMissions[i]
                    if (data.id == missionSave.id) {
                        if (data != missionSave) {
                            dataSaveMissions[i] = missionSave
                        }
                        check = true
                        break
                    }
                }
                if (!check) {
                    dataSaveMissions.add(missionSave)
                }
            } else {
                dataSaveMissions.add(missionSave)
            }

            preferenceHelper.dataSaveMission = Gson().toJson(dataSaveMissions)

        }
    }

    /**
     * Chooses toolbar icons for the current tab and the route sub-screen.
     */
    private fun changeIconToolBar() {

        // route tools are only shown on the route tab, the other tabs show the premium icon
        if (posTabSelected == posPractice || posTabSelected == posExam || posTabSelected == posPremium || posTabSelected == posSetting || posFragmentRoute == -1) {
            binding?.icTrackingRouteMap?.setVisibility(View.GONE)
            binding?.icInformation?.setVisibility(View.GONE)
            binding?.tvLabelLevel?.setVisibility(View.GONE)
            binding?.btnContinue?.setVisibility(View.GONE)
            setPremiumIcon()
        } else {
            // On the route tab the premium icon is hidden and the badge shows the target route.
            // Sub-screens 0 and 1 show only the label, 2 adds info and continue, 3 shows tracking
            // and info, and 4 shows nothing. The label needs a chosen target score, and values
            // above 4 leave the earlier visibility.
            binding?.icPremium?.setVisibility(View.GONE)
            binding?.tvLabelLevel?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_badge_all)
            binding?.tvLabelLevel?.text = preferenceHelper.targetRoute.toString()
            when (posFragmentRoute) {
                0 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute) View.VISIBLE else View.GONE)
                }

                1 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute) View.VISIBLE else View.GONE)
                }

                2 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.VISIBLE)
                    binding?.btnContinue?.setVisibility(View.VISIBLE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute) View.VISIBLE else View.GONE)
                }

                3 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.VISIBLE)
                    binding?.icInformation?.setVisibility(View.VISIBLE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute) View.VISIBLE else View.GONE)
                }

                4 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(View.GONE)
                }
            }
        }

        // The choose-level icon appears only on the practice tab, whatever the route state.
        binding!!.icChooseLevel.setVisibility(if (posTabSelected == posPractice) View.VISIBLE else View.GONE)

    }

    private fun setOnClick() {
        binding!!.btnContinue.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
        // Marks the route overview as seen, asks the route page to move on from its current
        // sub-screen, and refreshes the button text 1500 ms later.
        binding!!.btnContinue.setOnClickListener {
            preferenceHelper.isFirstOverViewRouteFragment = false
            routeFragment?.changeFragmentFromHome(posFragmentRoute)
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.tvContinue.text = requireActivity().getString(
                    if (preferenceHelper.isFirstOverViewRouteFragment) R.string.start else R.string.resume
                )
            }, 1500)
        }
        // Toolbar icon taps play a 0.98 scale animation first; the callback classes or anonymous
        // callbacks then do the work, and the anonymous ones check isAdded.
        binding!!.icTrackingRouteMap.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ChangeRouteFragmentCallback(this@HomeFragment), 0.98f)
        }
        binding!!.icInformation.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (isAdded) {
                        routeFragment?.showDialogInfor()
                    }
                }
            }, 0.98f)
        }
        binding!!.icChooseLevel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (isAdded) {
                        ChooseLevelHskCallback(this@HomeFragment).execute()
                    }
                }
            }, 0.98f)
        }
        binding!!.tvLabelLevel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, ChooseTargetLevelCallback(this@HomeFragment), 0.98f)
        }
        binding!!.ivFlexZone.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    CertificateClickCallback(this@HomeFragment).execute()
                }
            }, 0.98f)
        }
        binding!!.ivGiftMia.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    GiftMiaClickCallback(this@HomeFragment).execute()
                }
            }, 0.98f)
        }
        binding!!.ivEventMission3.setOnClickListener {
            AnimationHelper.scaleAnimation(it, EndMissionCallback(this@HomeFragment), 0.98f)
        }
        binding!!.ivEventMission2.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.layoutEventMission.setOnClickListener {
            AnimationHelper.scaleAnimation(it, EventButtonClickCallback(this@HomeFragment), 0.98f)
        }
        binding!!.ivEventRecap.setOnClickListener {
            AnimationHelper.scaleAnimation(it, Recap2024NavCallback(this@HomeFragment), 0.98f)
        }
    }

    fun setUpBannerSale70() {
        // Runs once per fragment instance. Reads the in-house ads JSON, which stays null when the
        // stored text is empty or malformed.
        if (isSetupDialogSaleLocal) return
        else isSetupDialogSaleLocal = true

        var dataAds: DataAdsInHouse? = null
        if (preferenceHelper.dataAdsInHouse.isNotEmpty()) {
            dataAds = try {
                Gson().fromJson(
                    preferenceHelper.dataAdsInHouse,
                    DataAdsInHouse::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
        }

        var checkSqlSaleLocal = preferenceHelper.checkSaleLocal()

        var saleList: List<SaleAndroid>? = null
        if (dataAds != null) saleList = dataAds.ads?.saleAndroid

        // the local sale only applies while the server still offers the forever package
        if (saleList != null && saleList.isNotEmpty() && dataAds != null && dataAds.ads?.saleAndroid != null && checkSqlSaleLocal) {
            checkSqlSaleLocal = false
            // Scans for the server's "preforevermonths" item; when the list is missing or empty,
            // the local sale check keeps its value.
            for (item in dataAds.ads!!.saleAndroid!!) {
                if (item.premium == "preforevermonths") {
                    checkSqlSaleLocal = true
                    break
                }
            }
        }

        // && binds tighter than ||, so the dialog path runs when the local sale holds for a
        // migii_hsk_trial user, or whenever typePremium is empty; dialogSaleLocalShowing is
        // required in both cases.
        if ((checkSqlSaleLocal && preferenceHelper.typePremium == "migii_hsk_trial" || preferenceHelper.typePremium == "") && !dialogSaleLocalShowing) {
            dialogSaleLocalShowing = true
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                // The three dialogs are tried in order after 1000 ms, and only the first that
                // applies is shown.
                if (preferenceHelper.checkSaleLocal() && preferenceHelper.isSale60FirstInstallApp) {
                    // Seconds since timeStampPushNotifyPremium are subtracted from one day: 3600
                    // elapsed seconds leave 82800. Nothing is shown while the timestamp is 0.
                    val endMis =
                        (System.currentTimeMillis() - preferenceHelper.timeStampPushNotifyPremium) / 1000
                    val remainingTime = 86400 - endMis.toInt()
                    if (preferenceHelper.timeStampPushNotifyPremium != 0L) {
                        globalHelper.showDialogSale60(
                            requireActivity(),
                            getString(R.string.language),
                            remainingTime,
                            object : IntegerCallback {
                                override fun execute(value: Int?) {
                                    if (isAdded) {
                                        selectTabPremium(0, "")
                                    }
                                }
                            }
                        )
                    }
                } else if (preferenceHelper.checkSaleLocal() && salePercent == 70 && (preferenceHelper.selectedPremiumTabCountSale70 > 0 || preferenceHelper.isActiveCondition2Sale70Local) && preferenceHelper.timeStampPushNotifyPremium == 0L) {
                    // The 70 dialog needs the local sale, a reported 70 percent, either a
                    // premium-tab visit or the second condition flag, and no notification
                    // scheduled yet.
                    globalHelper.showDialogSale70(
                        requireActivity(),
                        getString(R.string.language),
                        object : VoidCallback {
                            override fun execute() {
                                if (isAdded) {
                                    selectTabPremium(0, "")
                                }
                            }
                        }
                    )
                } else if (globalHelper.getTimeSale(
                        dataAds?.ads?.endAndroid ?: 0L,
                        dataAds?.ads?.timeServer ?: 0L
                    )
                        .toInt() > 0
                ) {
                    // The server sale uses the time left from getTimeSale and the first popup
                    // image. Its action opens premium only when the first popup's modalid is
                    // "Sale".
                    val remainingTime = globalHelper.getTimeSale(
                        dataAds?.ads?.endAndroid ?: 0L,
                        dataAds?.ads?.timeServer ?: 0L
                    )
                        .toInt()

                    val popupList = dataAds?.ads?.popupAndroid
                    if (popupList != null) {
                        val popup = popupList.firstOrNull()?.image
                        if (popup != null)
                            globalHelper.showDialogSaleServer(
                                requireActivity(),
                                popup,
                                remainingTime,
                                object : IntegerCallback {
                                    override fun execute(value: Int?) {
                                        if (isAdded && popupList[0].modalid == "Sale") {
                                            selectTabPremium(0, "")
                                        }
                                    }
                                }
                            )
                    }
                }
            }, 1000)

        }
    }

    /**
     * An available update that allows the immediate type starts the update flow. Anything else
     * reports 0 to the settings page; the listener runs only when the task succeeds.
     */
    private fun initInAppUpdate() {
        // Task that resolves to the current update info.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    startUpdateFlowForResult(appUpdateInfo)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else {
                settingFragment?.updateStatusInAppUpdate(0)
            }
        }
    }

    private fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo) {
        // The fragment can detach before the update info arrives; requireActivity would throw
        // then.
        if (!isAdded) return
        appUpdateManager?.startUpdateFlowForResult(
            // Pass the info returned by 'getAppUpdateInfo()'.
            appUpdateInfo,
            AppUpdateType.IMMEDIATE,
            requireActivity(),
            myRequestCodeInAppUpdate
        )
    }

    private fun removeListener() {
        appUpdateManager?.unregisterListener(listenerDownloaded)
    }

    @SuppressLint("WrongConstant")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the update request code is handled: a cancel or any other failure reports 1, and
        // success reports -1.
        if (requestCode == myRequestCodeInAppUpdate) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    //The update was cancelled by the user.
                    settingFragment?.updateStatusInAppUpdate(1)
                }
                Activity.RESULT_OK -> {
                    //Handle success
                    settingFragment?.updateStatusInAppUpdate(-1)
                }
                else -> {
                    //Handle failure and any other result
                    settingFragment?.updateStatusInAppUpdate(1)
                }
            }
        }

    }

    /**
     * Finishes an update that downloaded while the app was away, reporting 1 first, and resumes an
     * immediate update that is already running. setTimeSale restarts the countdown tick.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager?.let {
            val appUpdateInfoTask = it.appUpdateInfo
            // Finish a downloaded update or resume one already in progress.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    settingFragment?.updateStatusInAppUpdate(1)
                    appUpdateManager?.completeUpdate()
                }
                if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    // If an in-app update is already running, resume the update.
                    startUpdateFlowForResult(appUpdateInfo)
                }
            }
        }
        setTimeSale()
    }

    /**
     * Unregisters the install listener, then schedules or cancels the local sale notification
     * before the app leaves view.
     */
    override fun onStop() {
        super.onStop()
        removeListener()
        checkLogicSale70Client()
    }

    /**
     * Sign-in events refresh the pages. A route-detail request from practice waits 500 ms,
     * switches to the route tab, then opens its detail screen.
     */
    override fun eventTypeSave(event: EBusTypeSave) {
        super.eventTypeSave(event)
        when (event?.stateChange) {
            EBusTypeSave.StateChange.SIGN_IN -> onEventSignInOut()
            EBusTypeSave.StateChange.DETAIL_ROUTE_FROM_PRACTICE -> {
                Handler(Looper.getMainLooper()).postDelayed({
                    this.selectTabRoute()
                    this.routeFragment?.selectedDetailRouteFragment()
                }, 500)
            }
            else -> {}
        }
    }

    fun eventWhenHomeFragmentNavigate() {
        // Called after most navigations and tab switches so the practice page can call
        // activeSwapBanner.
        practiceFragment?.activeSwapBanner()
    }

    /**
     * Shows one tutorial step per bottom tab. Each step's dismiss listener hands over to the next
     * part of the tour: 0 to the practice tab's tutorial, 1 to the exam tab's, 2 to step 3, 3 to
     * the premium tab's tutorial, and 4 back to the practice tab. Any pos outside 0 to 4 does
     * nothing.
     */
    fun startTutorial(pos: Int) {
        // The three pixel sizes come from convertDpToPixel for 16, 8 and 2 dp and set the
        // tutorial's padding and focus margins.
        if (!isAdded) return
        val paddingX = GlobalHelper().convertDpToPixel(16, requireContext())
        val space = GlobalHelper().convertDpToPixel(8, requireContext())
        val mSpace = GlobalHelper().convertDpToPixel(2, requireContext())
        when (pos) {
            // Step 0 forces the choose-level icon visible and switches to practice, then waits 500
            // ms before building the showcase; the other steps wait 100 ms. Every step checks
            // isAdded again after the delay and sets isTutorial.
            0 -> {
                binding!!.icChooseLevel.visibility = View.VISIBLE
                this.selectTabPractice()
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(binding!!.icChooseLevel)
                        .setMoreSize(space, space, space)
                        .fitSystemWindows(true)
                        .customView(R.layout.layout_empty, Tutorial1InflateListener(this@HomeFragment, mSpace, paddingX))
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(Tutorial1DismissListener(this@HomeFragment))
                        .build().show()
                }, 500)
            }
            1 -> {
                this.selectTabExam()
                // Steps 1 to 4 highlight the bottom-navigation item at the tab's index;
                // getChildAt(0) of the bottom navigation is its menu view.
                val bottomNavigationMenuView: BottomNavigationMenuView =
                    binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                val itemHive = bottomNavigationMenuView.getChildAt(posExam) as BottomNavigationItemView
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(itemHive)
                        .setMoreSize(space, space, space)
                        .fitSystemWindows(true)
                        .customView(R.layout.layout_empty, Tutorial2InflateListener(this@HomeFragment, mSpace, paddingX))
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(Tutorial2DismissListener(this@HomeFragment))
                        .build().show()
                }, 100)
            }
            2 -> {
                this.selectTabRoute()
                val bottomNavigationMenuView: BottomNavigationMenuView =
                    binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                val itemHive = bottomNavigationMenuView.getChildAt(posRouter) as BottomNavigationItemView
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(itemHive)
                        .setMoreSize(-space, space, space)
                        .fitSystemWindows(true)
                        .customView(R.layout.layout_empty, Step3ViewListener(this@HomeFragment, mSpace, paddingX))
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(Step3DismissListener(this@HomeFragment))
                        .build().show()
                }, 100)
            }
            3 -> {
                this.selectTabPremium(0, "")
                val bottomNavigationMenuView: BottomNavigationMenuView =
                    binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                val itemHive = bottomNavigationMenuView.getChildAt(posPremium) as BottomNavigationItemView
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(itemHive)
                        .setMoreSize(-space, 0, 0)
                        .fitSystemWindows(true)
                        .customView(R.layout.layout_empty, Step4ViewListener(this@HomeFragment, mSpace, paddingX))
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(Step4DismissListener(this@HomeFragment))
                        .build().show()
                }, 100)
            }
            4 -> {
                this.selectTabSettings()
                val bottomNavigationMenuView: BottomNavigationMenuView =
                    binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                val itemHive = bottomNavigationMenuView.getChildAt(posSetting) as BottomNavigationItemView
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(itemHive)
                        .fitSystemWindows(true)
                        .customView(R.layout.layout_empty, Step5ViewListener(mSpace, this@HomeFragment, paddingX))
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(Step5DismissListener(this@HomeFragment))
                        .build().show()
                }, 100)
            }
        }
    }

    private fun checkLogicSale70Client(){
        // First-install sale users are skipped. Paying premium users, meaning premium but not
        // migii_hsk_trial, have any pending notification cancelled; a sale of 70 or more stops
        // here.
        if(preferenceHelper.isSale60FirstInstallApp) return
        if(preferenceHelper.isPremium && preferenceHelper.typePremium != "migii_hsk_trial"){
            this.getNotificationPremium(false)
            return
        }
        if(salePercent >= 70) return
        // A notification is scheduled only after a premium-tab visit or the second condition, when
        // none is pending and the next allowed time has passed.
        if((preferenceHelper.selectedPremiumTabCountSale70 > 0 || preferenceHelper.isActiveCondition2Sale70Local) && preferenceHelper.timeStampPushNotifyPremium == 0L && Calendar.getInstance().timeInMillis > preferenceHelper.nextTimeActiveNotifyPremium){
            // Notify at 21:xx with a random minute
            val timeNotify =
                intArrayOf(
                    21,
                    Random().nextInt(60)
                )
            // Both parts are zero-padded: a random minute of 7 gives "21:07".
            val hourString: String =
                if (timeNotify[0] < 10) "0" + timeNotify[0] else "" + timeNotify[0]
            val minuteString: String =
                if (timeNotify[1] < 10) "0" + timeNotify[1] else "" + timeNotify[1]
            preferenceHelper.timeNotifyPremium = "$hourString:$minuteString"
            this.getNotificationPremium(true)
        }
    }

    private fun getNotificationPremium(isNotify: Boolean) {
        // The same intent and request code are used for scheduling and cancelling, so
        // FLAG_CANCEL_CURRENT replaces any earlier alarm intent and cancel matches it.
        // FLAG_IMMUTABLE is added on newer platforms, which require a mutability flag.
        val intent = Intent(requireActivity(), PremiumNotifyService::class.java)
        val pendingIntent: PendingIntent
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                requireActivity(),
                globalHelper.requestCodeNotifyLocal70, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                requireActivity(),
                globalHelper.requestCodeNotifyLocal70, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (isNotify) {
            preferenceHelper.setNumberNotifySent(0, "keyNotifySaleLocal70")
            val calendarOld = Calendar.getInstance()
            calendarOld.timeInMillis = System.currentTimeMillis()
            // The stored "HH:mm" is set on today at second 1. If that time has passed, the alarm
            // moves to tomorrow.
            val lsTime = preferenceHelper.timeNotifyPremium.split(":")
            calendarOld[Calendar.HOUR_OF_DAY] = lsTime[0].toInt()
            calendarOld[Calendar.MINUTE] = lsTime[1].toInt()
            calendarOld[Calendar.SECOND] = 1
            if (Calendar.getInstance().after(calendarOld)) {
                calendarOld.add(Calendar.DATE, 1)
            }
            preferenceHelper.timeStampPushNotifyPremium = calendarOld.timeInMillis
            // The next allowed notification is midnight three days after the alarm day. An alarm
            // on day 10 at 21:07 allows the next one from day 13 at 00:00.
            val calendarNext = Calendar.getInstance()
            calendarNext.timeInMillis = calendarOld.timeInMillis
            calendarNext[Calendar.HOUR_OF_DAY] = 0
            calendarNext[Calendar.MINUTE] = 0
            calendarNext[Calendar.SECOND] = 0
            calendarNext.add(Calendar.DATE, 3)
            preferenceHelper.nextTimeActiveNotifyPremium = calendarNext.timeInMillis
            Log.d("log_test", "70_home = " + calendarOld[Calendar.HOUR_OF_DAY] + "_" + calendarOld[Calendar.MINUTE] + "_" + calendarOld[Calendar.DATE] + "_" + calendarOld[Calendar.MONTH] + "_" + calendarOld.timeInMillis + "_" + preferenceHelper.nextTimeActiveNotifyPremium)
            super.setUserProperty("is_premium", true.toString())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendarOld.timeInMillis, pendingIntent)
            }
        } else {
            // Cancelling clears the timestamp, so the sale 70 checks see no pending notification.
            preferenceHelper.timeStampPushNotifyPremium = 0L
            alarmManager.cancel(pendingIntent)
        }
    }

    private fun checkSetupNotifyNU(){
        // Users without premium whose NU counter is not 7 get one alarm scheduled the first time
        // isSetUpNotifyNU is set, and the flag is then cleared. Premium users, or a counter at 7,
        // cancel it.
        if ((!preferenceHelper.isPremium && preferenceHelper.getNumberNotifySent("keyNotifyNU") != 7)) {
            if (preferenceHelper.isSetUpNotifyNU) {
                preferenceHelper.isSetUpNotifyNU = false
                getNotificationNU(true)
            }
        } else {
            getNotificationNU(false)
        }
    }

    private fun getNotificationNU(isNotify: Boolean) {
        // Same pattern as the premium notification, but with the NU receiver and request code, so
        // the two alarms do not replace each other.
        val intent = Intent(requireActivity(), NUNotifyService::class.java)
        val pendingIntent: PendingIntent
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                requireActivity(),
                GlobalHelper().requestCodeNotifyNU, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        } else {
            PendingIntent.getBroadcast(
                requireActivity(),
                GlobalHelper().requestCodeNotifyNU, intent, PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (isNotify) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
            // About a minute from now, at second 1. Calendar is lenient, so at 14:59 minute 60
            // rolls over to 15:00:01.
            calendar[Calendar.MINUTE] = calendar[Calendar.MINUTE] + 1
            calendar[Calendar.SECOND] = 1
            if (Calendar.getInstance().after(calendar)) {
                calendar.add(Calendar.DATE, 1)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * A skip from elsewhere hides the certificate icon and clears checkShowFlexZone, so the
     * practice tab stops showing it.
     */
    override fun eventSkipEventCertificate(event: EBusSkipEventCertificate) {
        super.eventSkipEventCertificate(event)
        event?.let {
            when (it.stateChange) {
                EBusSkipEventCertificate.StateChange.SKIPEVENTCERTIFICATE -> {
                    binding!!.ivFlexZone.visibility = View.GONE
                    checkShowFlexZone = false
                }
                else -> {}
            }
        }
    }

    /**
     * Asks for the certificate event window; onPostEventCertificate handles the result and may
     * chain the notify request.
     */
    private fun checkEventCertificate(){
        val service = MigiiApiHelperV2()
        service.getCertificateSetupTime(
            null,
            onPostEventCertificate
        )
    }

    /**
     * Parses the stored profile for its access token. A missing profile, malformed JSON or a null
     * token gives "", which callers treat as not signed in.
     */
    internal fun getAccessTokenUser(): String = try {
        Gson().fromJson(
            preferenceHelper.profileUserNewV2,
            UserProfileObj::class.java
        )
    } catch (e: JsonSyntaxException) {
        null
    }?.accessToken.orEmpty()

    /**
     * The second mission icon shows only between two fixed days, both included and counted from
     * local midnight, and only for country code "vn".
     */
    private fun showDialogEventMission2() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent1 = dateFormat.parse("20/01/2025")
        val timeEvent2 = dateFormat.parse("24/01/2025")
        val curTime = System.currentTimeMillis()
        if (timeEvent1 != null && timeEvent2 != null && curTime in timeEvent1.time..timeEvent2.time && preferenceHelper.countryCode == "vn") {
            binding!!.ivEventMission2.visibility = View.VISIBLE
        } else {
            binding!!.ivEventMission2.visibility = View.GONE
        }
    }

    /**
     * Before a fixed day, and only for country code "vn", the mission layout shows with a
     * countdown of the seconds until that day's local midnight.
     */
    private fun showDialogEventMission() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent = dateFormat.parse("20/01/2025")
        val curTime = System.currentTimeMillis()
        if (timeEvent != null && curTime <= timeEvent.time && preferenceHelper.countryCode == "vn") {
            timeRemain = TimeUnit.MILLISECONDS.toSeconds(timeEvent.time - curTime)
            setTimeSale()
            binding!!.layoutEventMission.visibility = View.VISIBLE
        } else {
            binding!!.layoutEventMission.visibility = View.GONE
        }
    }

    private fun setTimeSale() {
        if (!isAdded)
            return
        if (timeRemain > 0) {
            //start count time
            timeRemain--
            binding!!.layoutTime.visibility = View.VISIBLE
            //convert remaining seconds
            val min = timeRemain / 60 % 60
            // Each tick lowers the seconds by one and splits them: 90061 becomes 90060, which
            // shows day 01, hour 01 and minute 01, all with the singular labels because each value
            // is below 2.
            val hour = timeRemain / 3600 % 24
            val day = timeRemain / 86400
            binding!!.tvDay.text =
                if (day < 10) {
                    "0$day"
                } else
                    day.toString()
            binding!!.tvHour.text =
                if (hour < 10) {
                    "0$hour"
                } else
                    hour.toString()
            binding!!.tvMin.text =
                if (min < 10) {
                    "0$min"
                } else
                    min.toString()
            binding!!.txDay.text = if (day < 2) getString(R.string.day) else getString(
                R.string.days
            )
            binding!!.txHour.text = if (hour < 2) getString(R.string.hour) else getString(
                R.string.hours
            )
            binding!!.txMin.text = if (min < 2) getString(R.string.min) else getString(R.string.mins)
            // At zero the mission layout is hidden and no further tick is posted. Otherwise
            // pending ticks are cleared so only one chain runs, and the next tick is posted a
            // second later.
            if (timeRemain < 1) {
                binding!!.layoutEventMission.visibility = View.GONE
            } else {
                if (handlerCountTime == null) {
                    handlerCountTime = Handler(Looper.myLooper()!!)
                }
                handlerCountTime!!.removeCallbacksAndMessages(null)
                handlerCountTime!!.postDelayed(
                    { setTimeSale() }, 1000
                )
            }
        }
    }

    /**
     * The recap icon shows until a fixed day's local midnight. A failed parse leaves its
     * visibility unchanged.
     */
    private fun showDialogEventRecap() {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val timeEvent = dateFormat.parse("01/01/2025")
        val curTime = System.currentTimeMillis()
        if (timeEvent != null) {
            if (curTime <= timeEvent.time) {
                binding!!.ivEventRecap.visibility = View.VISIBLE
            } else {
                binding!!.ivEventRecap.visibility = View.GONE
            }
        }
    }
}
