/*
 * Runs the splash screen's startup work and tells the host when it may leave. initUI starts the
 * tasks together: device and clock checks, country and in-house ads lookup, premium verification,
 * uploads of queued practice history, user and practice data sync, a retry of deferred practice
 * uploads, and a remote config fetch. Apart from the remote config fetch, the tasks mark slots in
 * checkConfig as they finish, and each one then calls checkCompleteConfig so that the last to
 * finish calls nextFragment. A 15 second timer moves on regardless of the flags, and a move that
 * arrives while the fragment is paused is held in isRenew and replayed from onResume. Most results
 * are kept in preferenceHelper as JSON strings, with detailed question data kept in HistoryDB
 * under history ids.
 */
package com.belmevex.migiihsk.view.fragment.splash

import android.animation.Animator
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPrepareDataBinding
import com.belmevex.migiihsk.model.TimeStampJSONObject
import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.exam.JsonExamHskLocal
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.practice.HistoryPracticeSync
import com.belmevex.migiihsk.model.practice.HistoryPracticeSyncV2
import com.belmevex.migiihsk.model.practice.JsonNumberQuestion
import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.notify.PremiumNotifyService
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.belmevex.migiihsk.viewmodel.utils.api.GetCountryByIpHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tiktok.TikTokBusinessSdk

import java.io.IOException
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import retrofit2.Response

class PrepareDataFragment : BaseFragment() {

    /**
     * Receives 0 from nextFragment when the host may leave the splash screen. It is assigned only
     * through setListener, which newInstance calls, so a fragment built any other way never
     * reports and the call is skipped by the safe call.
     */
    private var statusCallback: IntegerCallback? = null
    /**
     * Receives the HTTP status code of an init-login reply that was not 200 in checkPremium, or
     * null when no reply object came back at all.
     */
    private var sttCodeInitLoginCallback: IntegerCallback? = null
    /**
     * Kept across view recreations so onCreateView can hand back the same root instead of
     * inflating again. Every use below dereferences it with !!, so it must be set before initUI
     * runs.
     */
    private var binding: FragmentPrepareDataBinding? = null
    /**
     * Set by nextFragment when it is called while the fragment is paused; onResume clears it and
     * runs initUI again to replay the move.
     */
    private var isRenew = false
    /**
     * True between onPause and onResume. While it is true nextFragment only records isRenew and
     * does not call statusCallback.
     */
    private var isPause = false
    /**
     * Guards statusCallback so the host hears 0 at most once, even though the fallback timer, the
     * Lottie repeat listener and the last finishing task can all call nextFragment.
     */
    private var isStartNewScreen = false
    /**
     * Lives as a field because the deferred upload walk continues through server callbacks. initUI
     * clears it before each deferred walk so failures from an earlier run are not written back
     * twice.
     */
    private val failedSyncLater = ArrayList<DataSyncPractice>()
    /**
     * One completion flag per startup task: 0 animation, 1 server time and new-day check, 2
     * in-house ads, 3 premium check, 4 practice history upload (shared by the first and second
     * upload queues), 5 question counts, 6 user data sync, 7 practice data sync, 8 deferred
     * practice uploads. Flags are only ever set to true, never reset, so after a renew every
     * completion check sees the finished state.
     */
    private val checkConfig = arrayOf(
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false
    )

    /**
     * Stores both callbacks in fields; they travel outside the fragment's arguments bundle, which
     * newInstance leaves empty.
     */
    private fun setListener(status: IntegerCallback?, sttCodeInitLoginCall: IntegerCallback?) {
        statusCallback = status
        sttCodeInitLoginCallback = sttCodeInitLoginCall
    }

    /**
     * Reuses the binding kept from an earlier view so the same root is returned. The root is first
     * detached from its old parent, because a view that already has a parent cannot be attached to
     * a new container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentPrepareDataBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView comes from BaseFragment; checking it keeps initUI, and with it
        // every startup request, from running a second time when the same root is handed back.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
        }
    }

    /**
     * Starts the startup tasks and arms the fallbacks. The call order only decides which request
     * goes out first; each task reports through its own slot in checkConfig, so completions can
     * arrive in any order. onResume runs this method again after a renew.
     */
    private fun initUI() {
        if (isSafe().not()) return
        val context = requireContext()
        // Runs before the Lottie listener is attached, so a device with animations turned off
        // marks flag 0 straight away instead of waiting for a repeat.
        checkAnimatorSettings(context)
        binding!!.lottieAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            // Each repeat of the Lottie loop marks the animation slot. Once every other slot is
            // set, the loop is cancelled and its listeners removed so later repeats cannot call
            // nextFragment again.
            override fun onAnimationRepeat(animation: Animator) {
                checkConfig[0] = true
                if (checkCompleteConfig()) {
                    binding!!.lottieAnimation.cancelAnimation()
                    binding!!.lottieAnimation.removeAllAnimatorListeners()
                    nextFragment()
                }
            }
        })
        // Fallback: after 15000 ms the screen moves on even if some flags are still false, for
        // example when a request never calls back. The isAdded check keeps the delayed block from
        // touching the binding after the fragment has been removed.
        if (checkCompleteConfig().not()) {
            val thisRef = this
            Handler(Looper.getMainLooper()).postDelayed({
                if (thisRef.isAdded) {
                    binding!!.lottieAnimation.cancelAnimation()
                    binding!!.lottieAnimation.removeAllAnimatorListeners()
                    nextFragment()
                }
            }, 15000)
        }

        checkDataDevice()
        checkPremium()
        syncHistoryPractice()
        syncHistoryPracticev2()
        getDataSyncUser()
        getDataSyncPracticeUser()
        getConfigRatePremium()
        // Deferred practice uploads are retried only when something is queued, the device is
        // online and the user is signed in; in any other case slot 8 is marked at once so it never
        // blocks the move.
        if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty() && NetworkHelper.isNetWork(
                requireContext()
            ) && preferenceHelper.statusSignIn != 0
        ) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<DataSyncPractice>>() {}.type
            // The token comes from preferenceHelper, not from the local getInfoUser, and is passed
            // unchanged to every upload in the walk.
            val accessToken = preferenceHelper.getInfoUser(1)
            // Unreadable JSON becomes an empty list, which userSyncPracticeList treats as already
            // finished: it writes the queue back as an empty string and sets flag 8.
            val listDataSyncPractice: ArrayList<DataSyncPractice> = try {
                gson.fromJson(
                    preferenceHelper.listDataSyncPracticeLater,
                    type
                ) as ArrayList<DataSyncPractice>
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }
            // Type 1 makes userSyncPracticeList keep only the entries whose upload failed in
            // listDataSyncPracticeLater and set flag 8 when it reaches the end of the list.
            failedSyncLater.clear()
            userSyncPracticeList(1, listDataSyncPractice, 0, accessToken)
        } else {
            checkConfig[8] = true
            if (checkCompleteConfig()) nextFragment()
        }
    }

    private fun startAnimation(position: Int) {
        if (!isAdded) return
        when (position) {
            0 -> {
                val animationFadeIn = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_500)
                animationFadeIn.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        startAnimation(1)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                })
                binding!!.ivAvt.visibility = View.VISIBLE
                binding!!.ivAvt.startAnimation(animationFadeIn)
            }

            1 -> {
                val animationSlideUp =
                    AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_up_500)
                animationSlideUp.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        startAnimation(2)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                })
                binding!!.ivMigii.visibility = View.VISIBLE
                binding!!.ivMigii.startAnimation(animationSlideUp)
            }

            2 -> {
                val animationSlideRight = AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.slide_in_right_300_fromx_20
                )
                animationSlideRight.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        startAnimation(3)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                })
                binding!!.ivHsk.visibility = View.VISIBLE
                binding!!.ivHsk.startAnimation(animationSlideRight)
            }

            3 -> {
                val animationFadeIn1 = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_200)
                animationFadeIn1.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        startAnimation(4)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {
                    }
                })
                binding!!.ivStar1.visibility = View.VISIBLE
                binding!!.ivStar1.startAnimation(animationFadeIn1)
            }

            4 -> {
                val animationFadeIn2 = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in_200)
                binding!!.ivStar2.visibility = View.VISIBLE
                binding!!.ivStar2.startAnimation(animationFadeIn2)
                checkConfig[0] = true
                if (checkCompleteConfig()) {
                    nextFragment()
                } else {
                    if (isAdded) {
                        val thisRef = this
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (thisRef.isAdded) {
                                nextFragment()
                            }
                        }, 15000)
                    }
                }
            }
        }
    }

    /**
     * Reads the global animator duration scale, defaulting to 1.0 when the setting is absent. A
     * scale of 0 means animations are turned off in system settings, so the animation slot is
     * marked here instead of waiting for a Lottie repeat.
     */
    private fun checkAnimatorSettings(context: Context) {
        try {
            var duration = -1f
            duration = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f
            )
            // Only an exact 0 counts; a reduced scale such as 0.5 still leaves flag 0 to the
            // repeat listener.
            if (duration == 0f) {
                checkConfig[0] = true
                if (checkCompleteConfig()) {
                    binding!!.lottieAnimation.cancelAnimation()
                    binding!!.lottieAnimation.removeAllAnimatorListeners()
                    nextFragment()
                }
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes cached device facts and counters, then starts three server calls whose callbacks
     * mark slots 1, 2 and 5. Slot 2 is marked inside getAdsInHouse, which runs only after the
     * country lookup returns, so a lookup that never calls back leaves that slot to the 15 second
     * timer.
     */
    private fun checkDataDevice() {
        preferenceHelper.valueOpenApp = preferenceHelper.valueOpenApp + 1       // check coi app khi open thi co bao nhiu lan goi ner

        //region check status bar height
        if (preferenceHelper.statusBarHeight == 0) {
            // A stored 0 means the height was never measured; it is measured once and reused on
            // every later start.
            preferenceHelper.statusBarHeight =
                globalHelper.getStatusBarHeight(requireActivity())
        }
        //endregion

        //region check action bar height
        if (preferenceHelper.actionBarHeight == 0) {
            // Same rule as the status bar: measured only while the stored value is still 0.
            preferenceHelper.actionBarHeight = globalHelper.getActionBarSize(requireContext())
        }
        //endregion

        //region check size device
        if (preferenceHelper.widthScreen == 0 || preferenceHelper.heightScreen == 0) {
            // Uses the default display's metrics. If the activity is gone the safe calls skip
            // getMetrics, the fields stay 0, and because 0 is stored the check simply repeats on
            // the next start.
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            preferenceHelper.widthScreen = displayMetrics.widthPixels
            preferenceHelper.heightScreen = displayMetrics.heightPixels
        }
        //endregion

        //region check time next notify local premium sale 70%
        if (Calendar.getInstance().timeInMillis > preferenceHelper.nextTimeActiveNotifyPremium && preferenceHelper.nextTimeActiveNotifyPremium != 0L
        ) {
            // Runs once the stored next-activation time has passed. A stored 0 means no time was
            // ever set, so the sale-70 tab counter and its local condition are left alone.
            preferenceHelper.selectedPremiumTabCountSale70 = 0
            preferenceHelper.isActiveCondition2Sale70Local = false
        }
        //endregion

        //region check time first sale 60%
        if (preferenceHelper.isSale60FirstInstallApp) {
            // 86400000 ms is 24 hours, so the first-install sale flag lasts one day from
            // timeStampPushNotifyPremium. If getAdsInHouse has set that time to 0, any current
            // time exceeds 86400000 and the flag is cleared on the next start.
            if (Calendar.getInstance().timeInMillis > preferenceHelper.timeStampPushNotifyPremium + 86400000) {
                preferenceHelper.isSale60FirstInstallApp = false
            }
        }
        //endregion

        //region check first open
        if (preferenceHelper.countOpenApp == 0) { // app lan dau tien moi cai dat
            // countOpenApp is still 0 only on the very first start. It is incremented just below,
            // so getConfigRatePremium, whose callback runs later on the same start, sees 1.
            val logger = AppEventsLogger.newLogger(requireContext())
            logger.logEvent("first_open ")
            TikTokBusinessSdk.trackEvent("Install")
            // Turns on the four tutorial views, indices 0 to 3, for a new install only.
            preferenceHelper.setIsShowTutorialView(0, true)
            preferenceHelper.setIsShowTutorialView(1, true)
            preferenceHelper.setIsShowTutorialView(2, true)
            preferenceHelper.setIsShowTutorialView(3, true)
        }
        preferenceHelper.countOpenApp = preferenceHelper.countOpenApp + 1   // so lan open app

        //endregion

        //region check new day
        if (preferenceHelper.androidId.isEmpty()) {
            // The device id is read once and cached. When Settings returns null or empty a fixed
            // fallback string is stored, so androidId is never empty after this block;
            // syncHistoryPractice builds the anonymous sender id from it.
            var m_androidId =
                Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
            if (m_androidId.isNullOrEmpty()) {
                m_androidId = "migiiHSK123"
            }
            preferenceHelper.androidId = m_androidId

        }

        // Asks the server for the current time so the new-day check does not rest on the device
        // clock. The device clock is used only when the reply cannot be parsed or carries no
        // positive time, and slot 1 is marked at the end of either path.
        MigiiApiHelper().getTimeServer(object : StringCallback {
            override fun execute(result: String?) {
                var timeStampResult: TimeStampJSONObject? = null
                try {
                    timeStampResult = Gson().fromJson(result, TimeStampJSONObject::class.java)
                } catch (e : JsonSyntaxException) {}
                // The server time is treated as epoch milliseconds and must be above 0 to be used.
                if (timeStampResult?.user?.time != null && timeStampResult.user?.time!! > 0) {
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

                    var dateStamp: Date

                    // Seeds dateOfMonth from the previously stored timeStamp the first time, so
                    // the comparison below has a previous day to compare against.
                    if (preferenceHelper.dateOfMonth.isEmpty()) {
                        dateStamp = Date(Timestamp(preferenceHelper.timeStamp).time)
                        preferenceHelper.dateOfMonth = sdf.format(dateStamp)
                    }

                    dateStamp = Date(Timestamp(timeStampResult.user?.time!!).time)
                    val currentDate = sdf.format(dateStamp)

                    // Days are compared as dd/MM/yyyy strings in the device time zone, so two
                    // times one hour apart across local midnight count as different days, while
                    // two times 23 hours apart on the same date do not.
                    if (currentDate != preferenceHelper.dateOfMonth) {
                        preferenceHelper.isNewDay = true
                        // A new day also resets timeStampCheckShowBsPremium to 0, so whatever it
                        // gates starts fresh each day.
                        preferenceHelper.timeStampCheckShowBsPremium = 0
                        preferenceHelper.dateOfMonth = currentDate
                    } else {
                        preferenceHelper.isNewDay = false
                    }
                    // Stores the server time for the next start's seeding and for the expiry
                    // comparisons in checkPremium. Since checkPremium runs in parallel, its reply
                    // may still be compared against the previous start's value if it arrives
                    // first.
                    preferenceHelper.timeStamp = timeStampResult.user?.time!!
                } else {
                    // Fallback path: the same day comparison and reset, but against the device
                    // clock, whose time is then stored as timeStamp.
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                    val date = Date()

                    if (preferenceHelper.dateOfMonth != sdf.format(date)) {
                        preferenceHelper.isNewDay = true
                        preferenceHelper.timeStampCheckShowBsPremium = 0
                        preferenceHelper.dateOfMonth = sdf.format(date)

                    } else {
                        preferenceHelper.isNewDay = false
                    }
                    preferenceHelper.timeStamp = date.time
                }
                checkConfig[1] = true
                if (checkCompleteConfig()) {
                    nextFragment()
                }
            }
        })

        //endregion

        //region get ip country
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 150 ms after the other requests are sent. getAdsInHouse is chained inside this
            // callback so the ads request carries the newest country code; a null or empty result
            // keeps the previously stored code.
            val getCountryByIpHelper = GetCountryByIpHelper()
            getCountryByIpHelper.getCountryCode(
                object : StringCallback {
                    override fun execute(result: String?) {
                        if (!result.isNullOrEmpty()) {
                            preferenceHelper.countryCode = result
                        }
                        getAdsInHouse()
                    }
                }
            )
        }, 150)
        //endregion

        //region get number question

        val callback = object : StringCallback {
            override fun execute(result: String?) {
                // A null result still marks slot 5, so a failed request does not hold up the
                // splash screen. The slot is touched only while the fragment is added.
                if (result == null) {
                    if (isAdded) {
                        checkConfig[5] = true
                        if (checkCompleteConfig()) nextFragment()
                    }
                    return
                }
                val jsonNumberQuestion: JsonNumberQuestion? = try {
                    val gson = Gson()
                    gson.fromJson(result, JsonNumberQuestion::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
                // The raw reply is stored only when it parses and has a non-null questions.tag;
                // any other reply leaves the previously stored JSON in place while still marking
                // the slot.
                if (jsonNumberQuestion?.questions != null && jsonNumberQuestion.questions!!.tag != null) {
                    preferenceHelper.numberQuestionJson = result
                }
                if (isAdded) {
                    checkConfig[5] = true
                    if (checkCompleteConfig()) nextFragment()
                }
            }
        }
        MigiiApiHelper().getNumberQuestion(callback)
        //endregion

    }

    /**
     * Fetches in-house ads for the stored country and device language, caches the raw JSON,
     * adjusts local sale notifications from it, then marks slot 2. When the fragment is detached
     * the callback returns before marking, leaving the slot to the fallback timer.
     */
    fun getAdsInHouse() {
        val adsInHouseApi = AdsInHouseApi()
        adsInHouseApi.getAdsInHouse(
            preferenceHelper.countryCode,
            preferenceHelper.languageDevice,
            "android",
            object : StringCallback {
                override fun execute(result: String?) {
                    if (isAdded.not()) return
                    if (result.isNullOrEmpty()
                            .not()
                    ) {
                        preferenceHelper.dataAdsInHouse = result ?: ""

                        val jsonDataAdsInHouse: DataAdsInHouse? = try {
                            Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        // Looks at the sale entry for the lifetime product; a missing entry or
                        // missing percent counts as 0. For example a percent of "70" gives 70,
                        // which is at least 60, so timeStampPushNotifyPremium is reset to 0.
                        if (jsonDataAdsInHouse?.ads?.saleAndroid != null && jsonDataAdsInHouse.ads?.saleAndroid!!.isNotEmpty()) {
                            val saleOneYear =
                                jsonDataAdsInHouse.ads?.saleAndroid!!.firstOrNull { it.premium == "preforevermonths" }
                            val saleVal = (saleOneYear?.percent ?: "0").toInt()
                            if (saleVal >= 60) {
                                preferenceHelper.timeStampPushNotifyPremium = 0
                            }
                        }

                        // A running server sale is considered only when neither a local sale nor
                        // the first-install sale is active, and only when both endAndroid and
                        // timeServer are present and non-zero.
                        if (!preferenceHelper.checkSaleLocal() && !preferenceHelper.isSale60FirstInstallApp) {
                            if (jsonDataAdsInHouse?.ads?.endAndroid != null && jsonDataAdsInHouse?.ads?.endAndroid != 0L &&
                                jsonDataAdsInHouse?.ads?.timeServer != null && jsonDataAdsInHouse?.ads?.timeServer != 0L) {
                                val currentTime = globalHelper.getTimeSale(jsonDataAdsInHouse?.ads?.endAndroid ?: 0, jsonDataAdsInHouse?.ads?.timeServer ?: 0).toInt()
                                // When getTimeSale returns a positive value, the local push time
                                // is cleared and the local premium notification alarm is
                                // cancelled.
                                if (currentTime > 0) {
                                    preferenceHelper.timeStampPushNotifyPremium = 0
                                    // AlarmManager matches alarms by an equal intent and request
                                    // code, so the PendingIntent is rebuilt with the same target
                                    // class and requestCodeNotifyLocal70. FLAG_IMMUTABLE is added
                                    // on Android M and above.
                                    val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                    val myIntent = Intent(requireActivity() as Context, PremiumNotifyService::class.java)
                                    val pendingIntent = when {
                                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                                            PendingIntent.getBroadcast(
                                                    requireActivity(), globalHelper.requestCodeNotifyLocal70,
                                                    myIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                            )
                                        }
                                        else -> {
                                            PendingIntent.getBroadcast(
                                                    requireActivity(), globalHelper.requestCodeNotifyLocal70,
                                                    myIntent, PendingIntent.FLAG_CANCEL_CURRENT
                                            )
                                        }
                                    }

                                    alarmManager.cancel(pendingIntent)
                                }
                            }
                        }
                    } else if (NetworkHelper.isNetWork(requireContext())) {
                        // An empty reply clears the cached ads only when the device is online;
                        // offline, the previous cache is left as it is.
                        preferenceHelper.dataAdsInHouse = ""
                    }

                    checkConfig[2] = true
                    if (checkCompleteConfig()) {
                        nextFragment()
                    }
                }

            }
        )
    }

    /**
     * Confirms the signed-in user's premium status with the server and updates the local premium
     * fields and the cached profile, then marks slot 3 through completeCheckPremium. Without
     * sign-in or an access token there is nothing to ask, so the slot is marked at once.
     */
    private fun checkPremium() {
        // ktra xac nhan nguoi dung premium
        if (preferenceHelper.statusSignIn == 0 || preferenceHelper.getInfoUser(1).isEmpty()) {
            completeCheckPremium()
            return
        }
        // Device details sent with the init-login request; the app version is a fixed string here
        // rather than read from the package.
        val hashMapInitLogin = HashMap<String, Any>()
        hashMapInitLogin["device_id"] = globalHelper.getDeviceId(requireContext())
        hashMapInitLogin["device"] = globalHelper.getDeviceName()
        hashMapInitLogin["platforms"] = "android"
        hashMapInitLogin["platforms_version"] = Build.VERSION.SDK_INT.toString()
        hashMapInitLogin["app_version"] = "2.1.3"

        val migiiApiHelperV2 = MigiiApiHelperV2()
        // de lay premium
        migiiApiHelperV2.postInitLogin(
            hashMapInitLogin,
            preferenceHelper.getInfoUser(1),
            null,
            object : ObjectCallback<Response<UserProfileObj>> {
                override fun execute(obj: Response<UserProfileObj>?) {
                    // Only HTTP 200 counts. Any other code, or no reply, is passed to
                    // sttCodeInitLoginCallback and the check ends without changing any premium
                    // field.
                    val isResponse = (obj != null && obj.code() == 200)
                    if (isResponse) {
                        val objProfile = obj?.body()
                        // A 200 reply with no premiumsExtra entries changes nothing and ends the
                        // check. Every decision below uses only the first entry of premiumsExtra.
                        if (obj?.body()?.premiumsExtra != null && obj.body()?.premiumsExtra!!.isNotEmpty()) {
                            val isUpdatedPremium = (objProfile?.premiumsExtra != null &&
                                    objProfile.premiumsExtra?.isNotEmpty() == true &&
                                    objProfile.premiumsExtra?.get(0)?.isPremium == true &&
                                    obj.body()?.premiumsExtra?.get(0)?.productId != null &&
                                    objProfile.premiumsExtra?.get(0)?.productId != obj.body()?.premiumsExtra?.get(
                                0
                            )?.productId)
                            // When the device already holds premium and isPremiumRating is false,
                            // the reply is used only to take premium away; otherwise the when
                            // below grants premium from the first entry's productId.
                            if (preferenceHelper.isPremium && preferenceHelper.isPremiumRating.not() && isUpdatedPremium.not()) {    // hoi lai server

                                // Revokes an expired plan: the stored timeStamp is past
                                // timeExpired and the product id does not contain
                                // "preforevermonths". For example timeExpired 1000 and timeStamp
                                // 1001 revoke a six-month plan, while a lifetime product is never
                                // revoked here.
                                if (preferenceHelper.isPremiumAccount && obj.body()?.premiumsExtra?.get(
                                        0
                                    )?.timeExpired != null &&
                                    obj.body()?.premiumsExtra?.get(0)?.productId != null &&
                                    preferenceHelper.timeStamp > obj.body()?.premiumsExtra?.get(
                                        0
                                    )?.timeExpired!! &&
                                    obj.body()!!.premiumsExtra!![0]?.productId!!.contains("preforevermonths").not()
                                ) {
                                    preferenceHelper.isPremium = false
                                    preferenceHelper.isPremiumAccount = false
                                    preferenceHelper.typePremium = ""
                                }

                                // Revokes when the server reports isPremium false, and also strips
                                // premiumsExtra from the cached profile so later reads of
                                // profileUserNewV2 find no premium entry.
                                if (preferenceHelper.isPremiumAccount && obj.body()
                                        ?.premiumsExtra?.get(0)?.isPremium == false
                                ) {
                                    preferenceHelper.isPremium = false
                                    preferenceHelper.isPremiumAccount = false
                                    preferenceHelper.typePremium = ""
                                    if (objProfile != null) {
                                        if (objProfile.premiumsExtra != null && objProfile.premiumsExtra!!.isNotEmpty() && objProfile.premiumsExtra?.get(
                                                0
                                            ) != null
                                        ) {
                                            objProfile.premiumsExtra?.get(0)?.isPremium = false
                                        }
                                        objProfile.premiumsExtra = null
                                        preferenceHelper.profileUserNewV2 = Gson().toJson(objProfile)
                                    }
                                }

                                completeCheckPremium()
                            } else {
                                // Grants premium by product id. The timed plan branches compare
                                // the stored timeStamp with timeExpired, so an expired plan leaves
                                // the local fields unchanged and only marks the slot.
                                when (obj.body()?.premiumsExtra?.get(0)?.productId) {
                                    "pre6months" -> {
                                        // Six-month plan: stored as the auto-renewing six-month
                                        // sku with the server's expiry as the purchased expiry.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            if (preferenceHelper.timeStamp <= timeExpiredExtra) {
                                                preferenceHelper.isPremium = true
                                                preferenceHelper.isPremiumAccount = true
                                                preferenceHelper.setPurchasedTimeExpired(
                                                    timeExpiredExtra,
                                                    "migii_hsk_6months_auto"
                                                )
                                                preferenceHelper.typePremium =
                                                    "migii_hsk_6months_auto"

                                                // Copies the server entry into the first cached
                                                // premiumsExtra entry whose productId contains
                                                // "pre", then saves the profile as JSON; later
                                                // entries are left untouched.
                                                objProfile?.premiumsExtra?.let {
                                                    if (it.isNotEmpty()) {
                                                        for (i in it.indices) {
                                                            if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                    "pre"
                                                                )
                                                            ) {
                                                                it[i].isPremium = true
                                                                it[i].timeExpired = timeExpiredExtra
                                                                it[i].purchaseDate =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.purchaseDate
                                                                it[i].productId =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.productId
                                                                break
                                                            }
                                                        }
                                                    }
                                                }

                                                preferenceHelper.profileUserNewV2 =
                                                    Gson().toJson(objProfile)
                                                completeCheckPremium()
                                            } else {
                                                completeCheckPremium()
                                            }
                                        }
                                    }

                                    "pre3months" -> {
                                        // Three-month plan, handled the same way as the six-month
                                        // one but under its own sku name.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            if (preferenceHelper.timeStamp <= timeExpiredExtra) {
                                                preferenceHelper.isPremium = true
                                                preferenceHelper.isPremiumAccount = true
                                                preferenceHelper.setPurchasedTimeExpired(
                                                    timeExpiredExtra,
                                                    "migii_hsk_3months_auto"
                                                )
                                                preferenceHelper.typePremium =
                                                    "migii_hsk_3months_auto"

                                                objProfile?.premiumsExtra?.let {
                                                    if (it.isNotEmpty()) {
                                                        for (i in it.indices) {
                                                            if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                    "pre"
                                                                )
                                                            ) {
                                                                it[i].isPremium = true
                                                                it[i].timeExpired = timeExpiredExtra
                                                                it[i].purchaseDate =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.purchaseDate
                                                                it[i].productId =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.productId
                                                                break
                                                            }
                                                        }
                                                    }
                                                }

                                                preferenceHelper.profileUserNewV2 =
                                                    Gson().toJson(objProfile)
                                                completeCheckPremium()
                                            } else {
                                                completeCheckPremium()
                                            }
                                        }
                                    }

                                    "pre12months" -> {
                                        // Twelve-month plan, handled the same way under its own
                                        // sku name.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            if (preferenceHelper.timeStamp <= timeExpiredExtra) {
                                                preferenceHelper.isPremium = true
                                                preferenceHelper.isPremiumAccount = true
                                                preferenceHelper.setPurchasedTimeExpired(
                                                    timeExpiredExtra,
                                                    "migii_hsk_12months_auto"
                                                )
                                                preferenceHelper.typePremium =
                                                    "migii_hsk_12months_auto"

                                                objProfile?.premiumsExtra?.let {
                                                    if (it.isNotEmpty()) {
                                                        for (i in it.indices) {
                                                            if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                    "pre"
                                                                )
                                                            ) {
                                                                it[i].isPremium = true
                                                                it[i].timeExpired = timeExpiredExtra
                                                                it[i].purchaseDate =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.purchaseDate
                                                                it[i].productId =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.productId
                                                                break
                                                            }
                                                        }
                                                    }
                                                }

                                                preferenceHelper.profileUserNewV2 =
                                                    Gson().toJson(objProfile)
                                                completeCheckPremium()
                                            } else {
                                                completeCheckPremium()
                                            }
                                        }
                                    }

                                    "preforevermonths" -> {
                                        // Lifetime plan: premium is granted without comparing
                                        // against the stored time, and setPurchasedTimeExpired
                                        // receives the purchase date rather than the expiry. A
                                        // missing purchase date falls back to the current time.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            val purchaseDate =
                                                try {
                                                    obj.body()?.premiumsExtra?.get(0)?.purchaseDate
                                                        ?: System.currentTimeMillis()
                                                } catch (nfe: NumberFormatException) {
                                                    System.currentTimeMillis()
                                                }

                                            preferenceHelper.isPremium = true
                                            preferenceHelper.isPremiumAccount = true
                                            preferenceHelper.setPurchasedTimeExpired(
                                                purchaseDate,
                                                "migii_hsk_lifetime_auto"
                                            )
                                            preferenceHelper.typePremium =
                                                "migii_hsk_lifetime_auto"

                                            objProfile?.premiumsExtra?.let {
                                                if (it.isNotEmpty()) {
                                                    for (i in it.indices) {
                                                        if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                "pre"
                                                            )
                                                        ) {
                                                            it[i].isPremium = true
                                                            it[i].timeExpired = timeExpiredExtra
                                                            it[i].purchaseDate =
                                                                obj.body()?.premiumsExtra?.get(0)?.purchaseDate
                                                            it[i].productId =
                                                                obj.body()?.premiumsExtra?.get(0)?.productId
                                                            break
                                                        }
                                                    }
                                                }
                                            }

                                            preferenceHelper.profileUserNewV2 =
                                                Gson().toJson(objProfile)

                                            completeCheckPremium()
                                        }
                                    }

                                    "pre5days",
                                    "pre7days",
                                    "pre1months",
                                    "pre15days" -> {
                                        // The trial products share one sku name; the exact trial
                                        // product id is kept separately in typeSkuTrail.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            if (preferenceHelper.timeStamp <= timeExpiredExtra) {
                                                preferenceHelper.typeSkuTrail =
                                                    obj.body()?.premiumsExtra?.get(0)?.productId
                                                        ?: ""
                                                preferenceHelper.isPremium = true
                                                preferenceHelper.isPremiumAccount = true
                                                preferenceHelper.setPurchasedTimeExpired(
                                                    timeExpiredExtra,
                                                    "migii_hsk_trial"
                                                )
                                                preferenceHelper.typePremium =
                                                    "migii_hsk_trial"

                                                objProfile?.premiumsExtra?.let {
                                                    if (it.isNotEmpty()) {
                                                        for (i in it.indices) {
                                                            if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                    "pre"
                                                                )
                                                            ) {
                                                                it[i].isPremium = true
                                                                it[i].timeExpired = timeExpiredExtra
                                                                it[i].purchaseDate =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.purchaseDate
                                                                it[i].productId =
                                                                    obj.body()?.premiumsExtra?.get(
                                                                        0
                                                                    )?.productId
                                                                break
                                                            }
                                                        }
                                                    }
                                                }

                                                preferenceHelper.profileUserNewV2 =
                                                    Gson().toJson(objProfile)
                                                completeCheckPremium()
                                            } else {
                                                completeCheckPremium()
                                            }
                                        }
                                    }

                                    "migii_hsk_mia_lifetime",
                                    "migii_hsk_mia_3months",
                                    "migii_hsk_mia_custom",
                                    "migii_hsk_mia_12months" -> {
                                        // These products only set the two premium flags and update
                                        // the cached profile; typePremium and the purchased expiry
                                        // are not written. A missing timeExpired counts as 0, so
                                        // it passes only when the stored timeStamp is 0 or less.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (preferenceHelper.timeStamp <= (timeExpiredExtra ?: 0L)) {
                                            preferenceHelper.isPremium = true
                                            preferenceHelper.isPremiumAccount = true

                                            objProfile?.premiumsExtra?.let {
                                                if (it.isNotEmpty()) {
                                                    for (i in it.indices) {
                                                        // Here the cached entry to update is the first whose
                                                        // productId contains "migii_hsk_mia", not "pre".
                                                        if (!it[i].productId.isNullOrEmpty() && it[i].productId!!.contains(
                                                                "migii_hsk_mia"
                                                            )
                                                        ) {
                                                            it[i].isPremium = true
                                                            it[i].timeExpired = timeExpiredExtra ?: 0L
                                                            it[i].purchaseDate =
                                                                obj.body()?.premiumsExtra?.get(
                                                                    0
                                                                )?.purchaseDate
                                                            it[i].productId =
                                                                obj.body()?.premiumsExtra?.get(
                                                                    0
                                                                )?.productId
                                                            break
                                                        }
                                                    }
                                                }
                                            }

                                            preferenceHelper.profileUserNewV2 =
                                                Gson().toJson(objProfile)
                                            completeCheckPremium()
                                        } else {
                                            completeCheckPremium()
                                        }
                                    }

                                    else -> {
                                        // Any other product is treated as a custom sku. Unlike the
                                        // named plans it overwrites cached entry 0 directly
                                        // instead of searching by product id, and a missing
                                        // timeExpired still marks the slot.
                                        val timeExpiredExtra =
                                            obj.body()?.premiumsExtra?.get(0)?.timeExpired
                                        if (timeExpiredExtra != null) {
                                            if (preferenceHelper.timeStamp <= timeExpiredExtra) {
                                                val purchaseDate = try {
                                                    obj.body()?.premiumsExtra?.get(0)?.purchaseDate
                                                        ?: System.currentTimeMillis()
                                                } catch (npe: NullPointerException) {
                                                    System.currentTimeMillis()
                                                } catch (nfe: NumberFormatException) {
                                                    System.currentTimeMillis()
                                                }
                                                preferenceHelper.isPremium = true
                                                preferenceHelper.isPremiumAccount = true
                                                preferenceHelper.setPurchasedTimeExpired(
                                                    timeExpiredExtra,
                                                    "sku_custom"
                                                )
                                                preferenceHelper.typePremium =
                                                    "sku_custom"

                                                objProfile?.premiumsExtra?.let {
                                                    if (it.isNotEmpty()) {
                                                        it[0].isPremium = true
                                                        it[0].timeExpired = timeExpiredExtra
                                                        it[0].purchaseDate = purchaseDate
                                                        it[0].productId =
                                                            obj.body()?.premiumsExtra?.get(
                                                                0
                                                            )?.productId
                                                    }
                                                }

                                                preferenceHelper.profileUserNewV2 =
                                                    Gson().toJson(objProfile)

                                                completeCheckPremium()
                                            } else {
                                                completeCheckPremium()
                                            }
                                        } else {
                                            completeCheckPremium()
                                        }

                                    }
                                }
                            }
                        } else {
                            completeCheckPremium()
                        }
                    } else {
                        sttCodeInitLoginCallback?.execute(obj?.code())
                        completeCheckPremium()
                    }
                }
            }
        )
    }

    /**
     * Marks slot 3 and moves on if it was the last slot outstanding; every exit of checkPremium
     * that marks the slot goes through here.
     */
    private fun completeCheckPremium() {
        checkConfig[3] = true
        if (checkCompleteConfig()) {
            nextFragment()
        }
    }

    /**
     * Uploads the queued practice results in listHistoryPracticeSync, starting from the last
     * index. Signed-in users are identified by their profile id, anonymous users by "android_"
     * plus the device id cached in checkDataDevice.
     */
    private fun syncHistoryPractice() {
        if (preferenceHelper.listHistoryPracticeSync.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<HistoryPracticeSync>>() {}.type
            // Unreadable JSON gives an empty list; syncHistoryServer checks for an empty list
            // before indexing, so the start index of -1 is never used.
            val listNew = try {
                gson.fromJson(preferenceHelper.listHistoryPracticeSync, type) as ArrayList<HistoryPracticeSync>
            } catch (e : JsonSyntaxException) {
                ArrayList()
            }
            val idSend = if (preferenceHelper.statusSignIn > 0) {
                getInfoUser(0)
            } else {
                "android_${preferenceHelper.androidId}"
            }

            syncHistoryServer(listNew.size - 1, listNew, idSend)

        } else {
            checkConfig[4] = true
            if (checkCompleteConfig()) {
                nextFragment()
            }
        }
    }

    /**
     * Walks the list backwards, removing each entry once the server accepts it. For example, with
     * 3 entries it sends index 2, then 1, then 0, and ends when the list is empty. The first
     * failure stores the entries not yet sent and stops.
     */
    fun syncHistoryServer(i: Int, listNew: ArrayList<HistoryPracticeSync>, idSend: String) {

        if (listNew.isEmpty()) {
            preferenceHelper.listHistoryPracticeSync = ""
            checkConfig[4] = true
            if (checkCompleteConfig()) {
                nextFragment()
            }
            return
        }
        val process = listNew[i].process
        val kind = listNew[i].kind
        val levelHSK = listNew[i].levelHsk

        val migiiApiHelper = MigiiApiHelper()
        migiiApiHelper.sendResultPractice(
            idSend,
            levelHSK,
            kind,
            process,
            getInfoUser(1),
            null,
            object : StringCallback {
                override fun execute(result: String?) {
                    if (!isAdded) return
                    // The queue string in preferences is not rewritten after each success. It is
                    // cleared once the list empties, or set to the unsent entries when a send fails.
                    if (result?.contains("Success") == true) {
                        // With one entry left, i is 0, so clear and removeAt(0) leave the same
                        // empty list.
                        if (listNew.size > 1)
                            listNew.removeAt(i)
                        else
                            listNew.clear()
                        // Recursing from the callback keeps uploads strictly one at a time: the
                        // next send starts only after the previous reply arrives.
                        syncHistoryServer(i - 1, listNew, idSend)
                    } else {
                        preferenceHelper.listHistoryPracticeSync = Gson().toJson(listNew)
                        checkConfig[4] = true
                        if (checkCompleteConfig()) {
                            nextFragment()
                        }
                    }
                }
            })
    }

    /**
     * Same backward upload as syncHistoryPractice for the second queue, which sends only question
     * history and no user id. It marks slot 4, the same slot the first queue marks.
     */
    private fun syncHistoryPracticev2() {
        if (preferenceHelper.listHistoryPracticeSyncV2.isNotEmpty()) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<HistoryPracticeSyncV2>>() {}.type
            val listNew = try {
                gson.fromJson(
                    preferenceHelper.listHistoryPracticeSyncV2,
                    type
                ) as ArrayList<HistoryPracticeSyncV2>
            } catch (e : JsonSyntaxException) {
                ArrayList()
            }

            syncHistoryServerV2(listNew.size - 1, listNew)
        } else {
            checkConfig[4] = true
            if (checkCompleteConfig()) {
                nextFragment()
            }
        }
    }

    /**
     * Same walk as syncHistoryServer: send index i, drop it on a reply containing "Success",
     * recurse with i - 1, and on any other reply store the remaining list and stop. A detached
     * fragment ends the walk without saving.
     */
    fun syncHistoryServerV2(i: Int, listNew: ArrayList<HistoryPracticeSyncV2>) {
        if (listNew.isEmpty()) {
            preferenceHelper.listHistoryPracticeSyncV2 = ""
            checkConfig[4] = true
            if (checkCompleteConfig()) {
                nextFragment()
            }
            return
        }
        val questionHistory = listNew[i].questionHistory
        val migiiApiHelper = MigiiApiHelper()
        migiiApiHelper.sendResultPracticeV2(
            questionHistory,
            getInfoUser(1),
            object : StringCallback {
                override fun execute(result: String?) {
                    if (!isAdded) return
                    if (result?.contains("Success") == true) {
                        if (listNew.size > 1)
                            listNew.removeAt(i)
                        else
                            listNew.clear()
                        syncHistoryServerV2(i - 1, listNew)
                    } else {
                        preferenceHelper.listHistoryPracticeSyncV2 = Gson().toJson(listNew)
                        checkConfig[4] = true
                        if (checkCompleteConfig()) {
                            nextFragment()
                        }
                    }
                }
            })
    }

    /**
     * With local changes pending, builds a DataSyncUser from the saved question, grammar and
     * vocabulary lists plus per-kind answered and correct data, and uploads it when signed in.
     * With nothing pending, a signed-in user's server copy is downloaded instead. Each path marks
     * slot 6 once its server callback, if any, returns.
     */
    private fun getDataSyncUser() {
        if (preferenceHelper.isSyncDataUserLocal) {
            val dataSyncUser = JsonSyncUser.DataSyncUser()
            val gson = Gson()
            val typeString = object : TypeToken<ArrayList<Any>>() {}.type
            // Each saved list is read as JSON; an empty or unreadable string gives an empty list.
            dataSyncUser.listQuestion =
                if (preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeQuestion).isNotEmpty()) try {
                    gson.fromJson(
                        preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeQuestion),
                        typeString
                    ) as ArrayList<String>
                } catch (e : JsonSyntaxException) { ArrayList() } else ArrayList()
            dataSyncUser.listGrammar =
                if (preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeGrammar).isNotEmpty()) try {
                    gson.fromJson(
                        preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeGrammar),
                        typeString
                    ) as ArrayList<String>
                } catch (e : JsonSyntaxException) { ArrayList() } else ArrayList()
            dataSyncUser.listVocab =
                if (preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeVocabulary).isNotEmpty()) try {
                    gson.fromJson(
                        preferenceHelper.getJsonVocabGramQuesSaved(globalHelper.typeVocabulary),
                        typeString
                    )  as ArrayList<String>
                } catch (e : JsonSyntaxException) { ArrayList() } else ArrayList()

            // The bundled dataJsonHSK.json supplies the idKind keys to collect. A missing activity
            // or a read error leaves it empty, and the answer maps are then not set at all.
            val stringFromAsset =
                try {
                    if (activity != null) {
                        globalHelper.getStringFromAsset(requireActivity(), "dataJsonHSK.json")
                    } else {
                        ""
                    }
                } catch (e: IOException) {
                    ""
                }
            var dataJsonRemove: ArrayList<ObjectHsk>? = null
            if (stringFromAsset.isNotEmpty()) {
                dataJsonRemove = try {
                    gson.fromJson(
                        stringFromAsset,
                        object : TypeToken<ArrayList<ObjectHsk>>() {}.type
                    ) as ArrayList<ObjectHsk>
                } catch (e : JsonSyntaxException) {
                    null
                }
            }

            if (dataJsonRemove != null) {
                val hmQuestionsDid = HashMap<String, String>()
                val hmQuestionsCorrect = HashMap<String, String>()
                dataJsonRemove.forEach { hskItem ->
                    hskItem.getTypes()?.forEach { type ->
                        type?.practiceObject?.forEach { practiceItem ->
                            val idKind = practiceItem.idKind
                            if (idKind != null) {
                                // These three kinds are stored as two sub-kinds each: 1 until 3
                                // gives 1 and 2, so "410003" yields the keys "410003_1" and
                                // "410003_2".
                                if (idKind == "410003" || idKind == "420003" || idKind == "510002") {
                                    for (i in 1 until 3) {
                                        val idKindSub = "${idKind}_$i"
                                        hmQuestionsDid[idKindSub] =
                                            preferenceHelper.getJsonSubQuestionDid(idKindSub)
                                        hmQuestionsCorrect[idKindSub] =
                                            preferenceHelper.getJsonSubQuestionCorrect(idKindSub)
                                    }
                                } else {
                                    hmQuestionsDid[idKind] =
                                        preferenceHelper.getJsonSubQuestionDid(idKind)
                                    hmQuestionsCorrect[idKind] =
                                        preferenceHelper.getJsonSubQuestionCorrect(idKind)
                                }
                            }
                        }
                    }
                }
                dataSyncUser.hmQuestionsCorrect = hmQuestionsCorrect
                dataSyncUser.hmQuestionsDid = hmQuestionsDid
            }

            // Signed in: the pending flag is cleared and the snapshot cached only after a reply
            // containing "Success"; on any other reply it stays pending and is rebuilt and sent on
            // the next start. Slot 6 is marked either way.
            if (preferenceHelper.statusSignIn != 0) {
                val migiiApiHelper = MigiiApiHelper()
                migiiApiHelper.updateSyncUser(
                    Gson().toJson(dataSyncUser),
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : StringCallback {
                        override fun execute(result: String?) {
                            if (result?.contains("Success") == true) {
                                preferenceHelper.isSyncDataUserLocal = false
                                preferenceHelper.dataSyncUser = dataSyncUser
                            }
                            checkConfig[6] = true
                            if (checkCompleteConfig()) {
                                nextFragment()
                            }
                        }
                    }
                )
            } else {
                // Not signed in: nothing can be uploaded, so the snapshot is cached locally and
                // the pending flag cleared.
                preferenceHelper.isSyncDataUserLocal = false
                preferenceHelper.dataSyncUser = dataSyncUser
                checkConfig[6] = true
                if (checkCompleteConfig()) {
                    nextFragment()
                }
            }
        } else {
            // Nothing pending locally: for a signed-in user the server copy replaces the cached
            // one only when the reply has dataSync.
            if (preferenceHelper.statusSignIn != 0) {
                val migiiApiHelper = MigiiApiHelper()
                migiiApiHelper.getSyncUser(
                    preferenceHelper.getInfoUser(1),
                    null,
                    object : ObjectCallback<JsonSyncUser> {
                        override fun execute(obj: JsonSyncUser?) {
                            if (obj?.dataSync != null) {
                                preferenceHelper.dataSyncUser = obj.dataSync
                            }
                            checkConfig[6] = true
                            if (checkCompleteConfig()) {
                                nextFragment()
                            }
                        }
                    }
                )
            } else {
                checkConfig[6] = true
                if (checkCompleteConfig()) {
                    nextFragment()
                }
            }

        }
    }

    /**
     * Syncs exam and practice history. With local changes pending it gathers every stored history
     * item that still has question data in HistoryDB into DataSyncPractice items, then uploads,
     * defers or files them locally depending on sign-in and network. With nothing pending a
     * signed-in user's records are downloaded. A detached fragment returns at once and leaves slot
     * 7 to the fallback timer.
     */
    private fun getDataSyncPracticeUser() {
        if (isAdded.not()) return
        if (preferenceHelper.isSyncDataPracticeLocal) {
            val gson = Gson()
            // The bundled exam list lets getIdTest map a test title to its id; a missing or
            // unreadable file gives an empty list and every idTest is then empty.
            var stringFromAssetExam = ""
            try {
                stringFromAssetExam =
                    if (activity != null) globalHelper.getStringFromAsset(
                        requireActivity(),
                        "dataJsonExam.json"
                    ) else ""
            } catch (ignored: IOException) {

            }
            val dataJsonExamLocal: List<JsonExamHskLocal> = if (stringFromAssetExam.isNotEmpty()) {
                try {
                    gson.fromJson(
                        stringFromAssetExam,
                        object :
                            TypeToken<List<JsonExamHskLocal>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            } else {
                ArrayList()
            }
            val listDataSyncPractice = ArrayList<DataSyncPractice>()
            // Exam history is read through a separate PreferenceHelper instance built on the
            // activity rather than the shared preferenceHelper.
            val result =
                PreferenceHelper(requireActivity()).getHistoryPractice(false)
            val typeListHistoryExam =
                object : TypeToken<List<ExamHistoryResultObject>>() {}.type
            val listDataExam: List<ExamHistoryResultObject> = if (result.isNotEmpty()) {
                try {
                    gson.fromJson(result, typeListHistoryExam)
                } catch (e: JsonSyntaxException) {
                    ArrayList()
                }
            } else {
                ArrayList()
            }
            listDataExam.forEach { v ->
                val itemDb = HistoryDB.loadHistory(requireContext(), v.id)
                // Exams whose HistoryDB row is missing or empty are skipped, as are those whose
                // stored question JSON has no parts.
                val json = if (itemDb?.dataJson.isNullOrEmpty()) "" else itemDb!!.dataJson!!
                if (json.isNotEmpty()) {
                    val jsonExamTest: JSONQuestionExam? = try {
                        gson.fromJson(json, JSONQuestionExam::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }

                    val listQuestion = jsonExamTest?.questions?.parts
                    if (listQuestion?.isNotEmpty() == true) {
                        // Maps question id to the user's answer across every part and content
                        // part; questions without an id are left out, and a later duplicate id
                        // overwrites an earlier one.
                        val listQuestionsDid = HashMap<Int, String?>()
                        jsonExamTest.questions!!.parts!!.forEach { p ->
                            p.contentPart?.forEach { cp ->
                                cp.questions?.forEach { ques ->
                                    if (ques.id != null) {
                                        listQuestionsDid[ques.id!!.toInt()] = ques.yourAnswer
                                    }
                                }
                            }
                        }
                        val idTest = getIdTest(v.title, v.levelHSK, dataJsonExamLocal)
                        // The result is rebuilt with the pass score for its level, which depends
                        // on whether writing is AI-scored; that same choice is passed as 1 or 0.
                        val historyExam = ExamHistoryResultObject(v.id, v.title
                            , v.scoreListening, v.totalListening, v.scoreReading, v.totalReading
                            , v.scoreWriting, v.totalWriting, v.levelHSK, v.time,
                            globalHelper.getPassScoreExam(v.levelHSK, jsonExamTest.isAiScoresWritingTest == true),
                            if (jsonExamTest.isAiScoresWritingTest == true) 1 else 0
                        )
                        historyExam.idTest = idTest
                        listDataSyncPractice.add(
                            DataSyncPractice(
                                historyExam.levelHSK,
                                "test",
                                gson.toJson(historyExam),
                                gson.toJson(listQuestionsDid),
                                idTest
                            )
                        )
                    }
                }
            }

            // syr dong bo luyen tap
            var listDataPractice: ArrayList<PracticeHistoryResultObject> = ArrayList()
            val typeListHistoryPractice =
                object : TypeToken<List<PracticeHistoryResultObject>>() {}.type
            // Practice history is stored per level; levels 1 to 6 are read and merged, and a level
            // with unreadable JSON is skipped rather than ending the loop.
            for (i in 1..6) {
                val resultPractice =
                    preferenceHelper.getHistoryPracticeFromLevel(
                        true,
                        i
                    )
                if (resultPractice.isNotEmpty()) {
                    try {
                        val listData: List<PracticeHistoryResultObject> =
                            gson.fromJson(resultPractice, typeListHistoryPractice)
                        listDataPractice.addAll(listData)
                    } catch (e: JsonSyntaxException) {
                        continue
                    }
                }
            }
            listDataPractice.forEach { v ->
                val itemDb = HistoryDB.loadHistory(requireContext(), v.id)
                // Practice items follow the exam rule: no HistoryDB data, or no question list in
                // it, means the item is left out.
                if (itemDb?.dataJson.isNullOrEmpty().not()) {
                    val jsonPracticeTest: PracticeJSONObject? = try {
                        gson.fromJson(itemDb!!.dataJson!!, PracticeJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    if (jsonPracticeTest?.questions?.questions != null) {
                        val listQuestionsDid = HashMap<Int, String?>()
                        jsonPracticeTest.questions!!.questions!!.forEach { p ->
                            if (p.id != null) {
                                listQuestionsDid[p.id!!.toInt()] = p.yourAnswer
                            }
                        }
                        val history = PracticeHistoryResultObject(
                                v.id, v.idKind, v.correct, v.total,
                                v.number_ques, v.time, v.totalTime, v.totalScore
                        )
                        history.numberQuesComplete = v.numberQuesComplete
                        history.typeHistory = v.typeHistory
                        history.currentDayRoute = v.currentDayRoute

                        // The level is the first character of idKind: "410003" gives 4, while an
                        // empty id or a non-digit first character gives -1.
                        val levelHSK: Int = if (v.idKind.isNotEmpty()) {
                            try {
                                v.idKind[0].toString().toInt()
                            } catch (e: NumberFormatException) {
                                -1
                            }
                        } else {
                            -1
                        }
                        listDataSyncPractice.add(
                            DataSyncPractice(
                                levelHSK,
                                "practice",
                                gson.toJson(history),
                                gson.toJson(listQuestionsDid),
                                v.idKind
                            )
                        )
                    }
                }

            }
            // Signed in and online: upload now as a type 0 walk. Signed in and offline: the list
            // replaces the deferred queue, which initUI retries on a later start as a type 1 walk,
            // and the pending flag is cleared.
            if (preferenceHelper.statusSignIn != 0) {
                if (NetworkHelper.isNetWork(requireContext())) {
                    userSyncPracticeList(
                        0,
                        listDataSyncPractice,
                        0,
                        preferenceHelper.getInfoUser(1)
                    )
                } else {
                    preferenceHelper.isSyncDataPracticeLocal = false
                    preferenceHelper.listDataSyncPracticeLater = Gson().toJson(listDataSyncPractice)
                    checkConfig[7] = true
                    if (checkCompleteConfig()) {
                        nextFragment()
                    }
                }
            } else {
                // Not signed in: each item is filed into the local per-level V2 history. i counts
                // every item from 1, whatever its type, so the third item gets id 3 and its
                // HistoryDB row is copied under the key "3" to match.
                var i = 0
                listDataSyncPractice.forEach {
                    i++
                    if (it.syncType == "practice") {
                        val data = JsonResultPostSyncPractice.User()
                        data.id = i
                        data.level = it.level
                        data.keyId = it.keyId
                        val jsonResult: PracticeHistoryResultObject? = try {
                            Gson().fromJson(
                                it.result,
                                PracticeHistoryResultObject::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        // Items whose history id or HistoryDB data is missing are not filed, but
                        // their number in i is still used up.
                        if (jsonResult?.id != null) {
                            val itemDb = HistoryDB.loadHistory(requireContext(), jsonResult.id!!)
                            if (itemDb != null && itemDb.dataJson.isNullOrEmpty().not()) {
                                HistoryDB.insertHistory(
                                    requireContext(),
                                    HistoryDBItem(data.id.toString(), itemDb.dataJson)
                                )     // luu lai db theo nhu cau server
                                data.result = jsonResult

                                val gson = Gson()
                                val type = object : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                                val listNew : java.util.ArrayList<JsonResultPostSyncPractice.User> =
                                    if (preferenceHelper.getHisPracticeV2(data.level!!).isEmpty()) ArrayList() else {
                                        try {
                                            gson.fromJson(preferenceHelper.getHisPracticeV2(data.level!!), type) as ArrayList<JsonResultPostSyncPractice.User>
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                // Appends to whatever is already stored for that level; no
                                // duplicate check is made on this path.
                                listNew.add(data)
                                preferenceHelper.setHisPracticeV2(
                                    gson.toJson(listNew),
                                    data.level!!
                                )
                            }
                        }
                    } else if (it.syncType == "test") {
                        val data = JsonResultPostSyncTest.User()
                        data.id = i
                        data.level = it.level
                        data.keyId = it.keyId
                        val historyExam: ExamHistoryResultObject? = try {
                            gson.fromJson(
                                it.result,
                                ExamHistoryResultObject::class.java
                            )
                        } catch (e: JsonSyntaxException) {
                            null
                        }
                        if (historyExam?.id != null) {
                            val itemDb = HistoryDB.loadHistory(requireContext(), historyExam.id!!)
                            if (itemDb != null && itemDb.dataJson.isNullOrEmpty().not()) {
                                HistoryDB.insertHistory(
                                    requireContext(),
                                    HistoryDBItem(data.id.toString(), itemDb.dataJson)
                                )     // luu lai db theo nhu cau server
                                data.result = historyExam

                                val gson = Gson()
                                val type =
                                    object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                                val listNew: java.util.ArrayList<JsonResultPostSyncTest.User> =
                                    if (preferenceHelper.getHisExamV2(data.level!!).isEmpty()) ArrayList() else {
                                        try {
                                            gson.fromJson(
                                                preferenceHelper.getHisExamV2(data.level!!),
                                                type
                                            ) as ArrayList<JsonResultPostSyncTest.User>
                                        } catch (e: JsonSyntaxException) {
                                            ArrayList()
                                        }
                                    }
                                listNew.add(data)
                                preferenceHelper.setHisExamV2(
                                    gson.toJson(listNew),
                                    data.level!!
                                )
                            }
                        }
                    }
                }

                // The pending flag is cleared after the loop, whether or not every item could be
                // filed.
                preferenceHelper.isSyncDataPracticeLocal = false
                checkConfig[7] = true

                if (checkCompleteConfig()) {
                    nextFragment()
                }
            }
        } else {
            if (preferenceHelper.statusSignIn != 0) {
                val gson = Gson()
                val listForApi =
                    ArrayList<JsonResultPostSyncPractice.User>()
                val accessToken = preferenceHelper.getInfoUser(1)
                // Signed in with nothing pending: practice, incorrect-practice and test records
                // are fetched in parallel on the IO dispatcher, and the results are handled back
                // on the main thread once all three return.
                CoroutineScope(Dispatchers.Main).launch {
                    val p1 = async(Dispatchers.IO) {
                        fetchPracticeRecords(
                            accessToken
                        )
                    }
                    val p2 = async(Dispatchers.IO) {
                        fetchIncorrectPracticeRecords(
                            accessToken
                        )
                    }
                    val p3 = async(Dispatchers.IO) {
                        fetchTestRecords(
                            0,
                            accessToken
                        )
                    }
                    val result1 = p1.await()
                    val result2 = p2.await()
                    val result3 = p3.await()

                    // Practice and incorrect-practice records are merged into one list; an empty
                    // or unreadable result adds nothing.
                    if (result1.isNotEmpty()) {
                        val jsonGetListSyncPractice: JsonGetListSyncPractice? = try {
                            gson.fromJson(result1, JsonGetListSyncPractice::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                        if (jsonGetListSyncPractice?.User != null && jsonGetListSyncPractice.User!!.isNotEmpty()) {
                            listForApi.addAll(jsonGetListSyncPractice.User!!)
                        }
                    }
                    if (result2.isNotEmpty()) {
                        val jsonGetListSyncPractice: JsonGetListSyncPractice? = try {
                            gson.fromJson(result2, JsonGetListSyncPractice::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                        if (jsonGetListSyncPractice?.User != null && jsonGetListSyncPractice.User!!.isNotEmpty()) {
                            listForApi.addAll(jsonGetListSyncPractice.User!!)

                            // Sorting by id and reversing puts the largest id first, for example
                            // ids 3, 1, 2 become 3, 2, 1. This happens only when the
                            // incorrect-practice list has entries; otherwise the first list keeps
                            // the server's order.
                            if (listForApi.size > 1) {
                                listForApi.sortBy { it.id }
                            }
                            listForApi.reverse()
                        }
                    }
                    // Written even when both lists are empty, so the stored practice history for
                    // the current levelHSK becomes an empty JSON array.
                    preferenceHelper.setHisPracticeV2(
                        gson.toJson(listForApi),
                        preferenceHelper.levelHSK
                    )

                    if (result3.isNotEmpty()) {
                        val jsonGetListSyncExam: JsonGetListSyncExam? = try {
                            gson.fromJson(result3, JsonGetListSyncExam::class.java)
                        } catch (e: JsonSyntaxException) {
                            null
                        }

                        // Test records are stored under level 0, and only when the server returned
                        // at least one.
                        if (jsonGetListSyncExam?.User != null && jsonGetListSyncExam.User!!.isNotEmpty()) {
                                preferenceHelper.setHisExamV2(
                                    gson.toJson(jsonGetListSyncExam.User),
                                    0
                                )
                        }
                    }
                    checkConfig[7] = true
                    if (checkCompleteConfig()) {
                        nextFragment()
                    }
                }
            } else {
                checkConfig[7] = true
                if (checkCompleteConfig()) {
                    nextFragment()
                }
            }
        }
    }

    // list data
    private fun userSyncPracticeList(
        type: Int,
        listDataSyncPractice: ArrayList<DataSyncPractice>, position: Int, accessToken: String
    ) {
        // Uploads listDataSyncPractice one item at a time from position, each step started by the
        // previous reply. Type 0 is the fresh practice sync and type 1 the deferred queue; they
        // differ in failure handling and in the slot marked at the end. An empty list, or a
        // position past the end, goes straight to the end branch.
        if (position < listDataSyncPractice.size && listDataSyncPractice.isNotEmpty()) {
            val item = listDataSyncPractice[position]
            if (item.syncType == "practice") {
                val migiiApiHelper = MigiiApiHelper()
                migiiApiHelper.userSyncPracticeInsert(
                    item.level, item.syncType, item.result,
                    item.content, item.keyId, accessToken, null,
                    object : ObjectCallback<JsonResultPostSyncPractice> {
                        override fun execute(obj: JsonResultPostSyncPractice?) {
                            if (!isAdded) return
                            // A failed upload of a deferred entry (type 1) is kept for a later
                            // start. The walk still moves on to the next item.
                            if (obj?.msg?.contains("Success") == true) {
                                // On success the server's id becomes the key: the HistoryDB row
                                // for the uploaded result id is copied under that id, and the
                                // returned record is appended to that level's V2 history unless a
                                // record with the same id is already there.
                                if (obj.user?.id != null && obj.user?.result != null && obj.user?.level != null) {
                                    val itemDb = HistoryDB.loadHistory(requireContext(), obj.user!!.result!!.id)
                                    if (itemDb != null && itemDb.dataJson.isNullOrEmpty().not()) {
                                        HistoryDB.insertHistory(
                                            requireContext(),
                                            HistoryDBItem(obj.user!!.id.toString(), itemDb.dataJson)
                                        )     // luu lai db theo nhu cau server
                                    }

                                    val gson = Gson()
                                    val type =
                                        object : TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                                    val listHis: java.util.ArrayList<JsonResultPostSyncPractice.User> =
                                        if (preferenceHelper.getHisPracticeV2(obj.user?.level!!).isEmpty()) ArrayList() else {
                                            try {
                                                gson.fromJson(
                                                    preferenceHelper.getHisPracticeV2(
                                                        obj.user?.level!!
                                                    ),
                                                    type
                                                )
                                                        as ArrayList<JsonResultPostSyncPractice.User>
                                            } catch (e: JsonSyntaxException) {
                                                ArrayList()
                                            }
                                        }
                                    var check = false
                                    // return@forEach only ends the current lambda call, so the
                                    // loop keeps running; check simply stays true once a match is
                                    // seen.
                                    listHis.forEach { data ->
                                        if (data.id != null && data.id == obj.user?.id) {
                                            check = true
                                            return@forEach
                                        }
                                    }
                                    if (!check) {
                                        listHis.add(obj.user!!)
                                        preferenceHelper.setHisPracticeV2(
                                            gson.toJson(listHis),
                                            obj.user!!.level!!
                                        )
                                    }
                                }
                            } else if (type == 1) failedSyncLater.add(item)
                            userSyncPracticeList(
                                type,
                                listDataSyncPractice, position + 1, accessToken
                            )
                        }
                    })
            } else if (item.syncType == "test") {
                val migiiApiHelper = MigiiApiHelper()
                migiiApiHelper.userSyncExamInsert(
                    item.level, item.syncType, item.result,
                    item.content, item.keyId, accessToken, null,
                    object : ObjectCallback<JsonResultPostSyncTest> {
                        override fun execute(obj: JsonResultPostSyncTest?) {
                            if (!isAdded) return
                            // Exam uploads follow the same steps, writing to the exam history for
                            // the returned level.
                            if (obj?.msg?.contains("Success") == true) {
                                if (obj.user?.id != null && obj.user?.result != null && obj.user?.level != null) {
                                    val itemDb = HistoryDB.loadHistory(requireContext(), obj.user!!.result!!.id)
                                    if (itemDb != null && itemDb.dataJson.isNullOrEmpty().not()) {
                                        HistoryDB.insertHistory(
                                            requireContext(),
                                            HistoryDBItem(obj.user!!.id.toString(), itemDb.dataJson)
                                        )     // luu lai db theo nhu cau server
                                    }

                                    val gson = Gson()
                                    val type =
                                        object : TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                                    val listHis: java.util.ArrayList<JsonResultPostSyncTest.User> =
                                        if (preferenceHelper.getHisExamV2(obj.user?.level!!).isEmpty()) ArrayList() else {
                                            try {
                                                gson.fromJson(
                                                    preferenceHelper.getHisExamV2(
                                                        obj.user?.level!!
                                                    ),
                                                    type
                                                )
                                                        as ArrayList<JsonResultPostSyncTest.User>
                                            } catch (e: JsonSyntaxException) {
                                                ArrayList()
                                            }
                                        }
                                    var check = false
                                    listHis.forEach { data ->
                                        if (data.id != null && data.id == obj.user?.id) {
                                            check = true
                                            return@forEach
                                        }
                                    }
                                    if (!check) {
                                        listHis.add(obj.user!!)
                                        preferenceHelper.setHisExamV2(
                                            gson.toJson(listHis),
                                            obj.user!!.level!!
                                        )
                                    }
                                }
                            } else if (type == 1) failedSyncLater.add(item)
                            userSyncPracticeList(
                                type,
                                listDataSyncPractice, position + 1, accessToken
                            )
                        }
                    })
            } else {
                // An item with any other syncType is skipped without a request.
                userSyncPracticeList(
                    type,
                    listDataSyncPractice, position + 1, accessToken
                )
            }
        } else {
            // End of the walk: type 0 clears the pending flag and marks slot 7; only type 1 keeps
            // failed entries.
            when (type) {
                0 -> {
                    preferenceHelper.isSyncDataPracticeLocal = false
                    checkConfig[7] = true
                }

                1 -> {
                    preferenceHelper.listDataSyncPracticeLater =
                        if (failedSyncLater.isEmpty()) "" else Gson().toJson(failedSyncLater)
                    checkConfig[8] = true
                }
            }
            if (checkCompleteConfig()) nextFragment()
        }
    }

    /**
     * Finds a test id by title within the first local exam entry for the level. Titles are
     * compared with all whitespace removed and case ignored, so "HSK 1 Test 01" matches
     * "hsk1test01". Returns an empty string when no level or title matches, or when the matching
     * entry has no id.
     */
    private fun getIdTest(
        titleTest: String,
        levelHSK: Int,
        listExamLocal: List<JsonExamHskLocal>
    ): String {
        val itemExamLocal = listExamLocal.firstOrNull { it.level == levelHSK } ?: return ""
        var idTestExam = ""

        itemExamLocal.questions?.let {
            for (item1 in it) {
                if (item1 != null && item1.title?.replace("\\s".toRegex(), "")
                        .equals(titleTest.replace("\\s".toRegex(), ""), ignoreCase = true)
                ) {
                    idTestExam = if (item1.id != null) item1.id.toString() else ""
                    break
                }
            }
        }
        return idTestExam
    }

    // load remote config flags
    private fun getConfigRatePremium() {
        // No slot in checkConfig depends on this fetch, so navigation never waits for it.
        val remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            // Cached config is reused for up to 3600 seconds (one hour) before a fetch goes to the
            // server; defaults come from R.xml.default_config.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.default_config)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // task.result is the activation Boolean, and let runs for false as well, so
                    // the preferences are refreshed from the active config even when nothing new
                    // was activated.
                    task.result?.let {
                        val ratePremiumActive = remoteConfig.getBoolean("config_rate_premium")
                        val ratePremiumSaleActive = remoteConfig.getBoolean("config_sale_first_open_app")
                        val configIapPremium = remoteConfig.getLong("config_iap_premium").toInt()
                        val configEventBirthday = remoteConfig.getBoolean("config_event_birthday")
                        val configLinkEventBirthday = remoteConfig.getString("config_link_event_birthday") // config link event birthday

                        // Each preference is written only when its value differs from the stored
                        // one.
                        if (preferenceHelper.ratePremiumConfig != ratePremiumActive) {
                            preferenceHelper.ratePremiumConfig = ratePremiumActive
                        }

                        //region set up first-install sale notify
                        if (ratePremiumSaleActive && preferenceHelper.countOpenApp == 1) {
                            val calendar = Calendar.getInstance()
                            preferenceHelper.timeStampPushNotifyPremium = calendar.timeInMillis
                            calendar.set(Calendar.HOUR_OF_DAY, 0)
                            calendar.set(Calendar.MINUTE, 0)
                            calendar.set(Calendar.SECOND, 0)
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                            preferenceHelper.nextTimeActiveNotifyPremium = calendar.timeInMillis
                            preferenceHelper.isSale60FirstInstallApp = true
                            preferenceHelper.isSetUpNotifyNU = true
                        }
                        //endregion

                        if (preferenceHelper.configIapPremium != configIapPremium) {
                                preferenceHelper.configIapPremium = configIapPremium
                        }

                        if (preferenceHelper.configEventBirthday != configEventBirthday) {
                            preferenceHelper.configEventBirthday = configEventBirthday
                        }

                        if (preferenceHelper.configLinkEventBirthday != configLinkEventBirthday) {
                            preferenceHelper.configLinkEventBirthday = configLinkEventBirthday
                        }

                    }
                }
            }

    }

    /**
     * Reads the cached profile: type 0 gives the user id, type 1 the access token. Unreadable JSON
     * returns an empty string, but a null profile or null field gives the text "null", since
     * toString is called on a nullable value; any other type returns empty.
     */
    private fun getInfoUser(type: Int): String {
        var info = ""
        var infoUser: UserProfileObj? = null
        try {
            infoUser = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e : JsonSyntaxException) {
            return info
        }

        when (type) {
            0 -> info = infoUser?.id.toString()
            1 -> info = infoUser?.accessToken.toString()
        }
        return info
    }

    private fun nextFragment() {
        // While paused the move is only recorded in isRenew; otherwise statusCallback gets 0 the
        // first time and never again.
        if (isPause) {
            isRenew = true
        } else {
            if (isStartNewScreen.not()) {
                isStartNewScreen = true
                statusCallback?.execute(0)
            }
        }
    }

    /**
     * True only when all nine flags are set; the loop stops at the first false one.
     */
    private fun checkCompleteConfig(): Boolean {
        var t = true
        checkConfig.let {
            for (i in it.indices) {
                if (it.get(i).not()) {
                    t = false
                    break
                }
            }
        }
        return t
    }

    override fun onResume() {
        super.onResume()
        isPause = false

        // Replays a move that arrived while paused. The five splash views are hidden and initUI
        // runs every task again; because flags are never reset, the first completion check already
        // finds everything done and calls nextFragment, which now reaches statusCallback unless it
        // fired before.
        if (isRenew) {
            isRenew = false
            binding!!.ivAvt.visibility = View.INVISIBLE
            binding!!.ivHsk.visibility = View.INVISIBLE
            binding!!.ivMigii.visibility = View.INVISIBLE
            binding!!.ivStar1.visibility = View.INVISIBLE
            binding!!.ivStar2.visibility = View.INVISIBLE

            initUI()
        }
    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so nextFragment defers instead of telling the host.
        isPause = true
    }

    companion object {
        @JvmStatic
        fun newInstance(statusCallback: IntegerCallback?, sttCodeInitLoginCallback: IntegerCallback?) =
            PrepareDataFragment()
                .apply {
                    // The arguments bundle stays empty; both callbacks are passed through
                    // setListener instead.
                    arguments = Bundle().apply {
                    }
                    setListener(statusCallback, sttCodeInitLoginCallback)
                }
    }
}
