/*
 * Runs the app's startup screen. On the first view creation it moves an old stored profile into
 * the newer format, flags a once-per-day API check, starts a remote config fetch and a theory
 * version check, and then shows child screens in a frame container. posFragment selects which
 * child changeFragment shows: 0 prepare data, 1 and 2 onboarding, 3 register, 4 choose level, 5
 * language. Each child gets a callback that sets posFragment and calls changeFragment again, until
 * one calls startHomeScreen. startHomeScreen navigates to home with either the notification action
 * read in onCreate or the code reported by PrepareDataFragment.
 */
package com.belmevex.migiihsk.view.fragment.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSplashBinding
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.theory.TheoryVersionObject
import com.belmevex.migiihsk.model.user.UserProfileJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.onboarding.OnBoarding1Fragment
import com.belmevex.migiihsk.view.fragment.onboarding.OnBoarding2Fragment
import com.belmevex.migiihsk.view.fragment.onboarding.OnBoardingChooseLevelFragment
import com.belmevex.migiihsk.view.fragment.onboarding.RegisterOnBoardFragment
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashFragment : BaseFragment() {
    /**
     * Holds the child most recently placed by changeFragment; it is replaced on every step.
     */
    private var fragment: Fragment? = null
    /**
     * Step index read by changeFragment. It starts at 0, so the first child shown is
     * PrepareDataFragment; values outside 0..5 show nothing new.
     */
    private var posFragment = 0
    private var binding: FragmentSplashBinding? = null
    /**
     * Set by PrepareDataFragment through sttCodeInitLoginCallback and passed to home only when
     * there is no notification action.
     */
    private var sttCodeInitLogin = 0
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Empty when the activity intent has no such extra, which sends startHomeScreen down its
     * default branch.
     */
    private var actionNotiNu = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when the view is recreated. The reused root is detached from its old
        // parent first, because Android throws when a view that already has a parent is added to
        // another one.
        if (binding == null) {
            binding = FragmentSplashBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionNotiNu = requireActivity().intent.getStringExtra("ACTION_NOTI_NU") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is reused, so this guard runs the startup work and the first changeFragment
        // only once per fragment instance, not on every view recreation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)

            // Migration: the old profile JSON becomes a UserProfileObj stored in profileUserNewV2,
            // and the old value is then cleared so this runs once. Malformed JSON is swallowed,
            // leaving the object null and the old string in place.
            if (preferenceHelper.profileUser.isNotEmpty()) {
                var userProfileJSONObject: UserProfileJSONObject? = null
                try {
                    userProfileJSONObject = Gson().fromJson(preferenceHelper.profileUser, UserProfileJSONObject::class.java)
                } catch (e: JsonSyntaxException) {
                }

                if (userProfileJSONObject != null) {
                    val userProfileObj = convertUserProfile(userProfileJSONObject)
                    preferenceHelper.profileUserNewV2 = Gson().toJson(userProfileObj)
                    preferenceHelper.profileUser = ""
                }
            }

            // The day string uses the device's locale and time zone. The first launch on a new
            // calendar day stores it and sets the REST check flag; later launches on the same day
            // skip this.
            val date = Date()
            val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getDefault()
            val today = dateFormat.format(date)
            if (preferenceHelper.dayOfMonth != today) {
                preferenceHelper.dayOfMonth = today
                preferenceHelper.setCheckRestAPI(true, globalHelper.checkRestApiCurrencyRatio)
            }

            // Both calls are asynchronous, so the child screens start at once without waiting for
            // remote config or the version check.
            fetchConfigFirebase()
            checkTheoryVersion()
            changeFragment()
        }
    }

    /**
     * Copies the nested user's fields field by field. If user is null, every field ends up null.
     */
    private fun convertUserProfile(userProfileJSONObject: UserProfileJSONObject): UserProfileObj {
        val userProfileObj = UserProfileObj()
        userProfileObj.id = userProfileJSONObject.user?.id
        userProfileObj.email = userProfileJSONObject.user?.email
        userProfileObj.name = userProfileJSONObject.user?.name
        userProfileObj.accessToken = userProfileJSONObject.user?.accessToken
        userProfileObj.phone = userProfileJSONObject.user?.phone
        userProfileObj.dayOfBirth = userProfileJSONObject.user?.dayOfBirth
        userProfileObj.monthOfBirth = userProfileJSONObject.user?.monthOfBirth
        userProfileObj.yearOfBirth = userProfileJSONObject.user?.yearOfBirth
        userProfileObj.country = userProfileJSONObject.user?.country
        userProfileObj.language = userProfileJSONObject.user?.language
        userProfileObj.avatar = userProfileJSONObject.user?.avatar
        userProfileObj.sex = userProfileJSONObject.user?.sex
        // The premium data always goes into a one-element list, even when user or premium is null,
        // so that element may hold only nulls.
        val premiumsExtraList = mutableListOf<UserProfileObj.PremiumsExtra>()
        val premiumsExtra = UserProfileObj.PremiumsExtra()
        premiumsExtra.isPremium = userProfileJSONObject.user?.isPremium
        premiumsExtra.productId = userProfileJSONObject.user?.premium?.productId
        premiumsExtra.purchaseDate = userProfileJSONObject.user?.premium?.purchaseDate
        premiumsExtra.timeExpired = userProfileJSONObject.user?.premium?.timeExpired
        premiumsExtraList.add(premiumsExtra)
        userProfileObj.premiumsExtra = premiumsExtraList

        return userProfileObj
    }

    /**
     * Compares the server's theory version with the stored one. On a difference it deletes the
     * cached theory database for the device language and the letters JSON, then stores the new
     * version so the deletion happens once per version. A null item or version changes nothing.
     * filesDir is captured before the request so the callback does not need the activity.
     */
    private fun checkTheoryVersion() {
        val filesDir = requireActivity().filesDir
        val theoryVersion = preferenceHelper.versionTheory
        MigiiApiHelper().getTheoriesVersion(preferenceHelper.languageDevice,
            preferenceHelper.getInfoUser(1), object : ObjectCallback<TheoryVersionObject>{
                override fun execute(item: TheoryVersionObject?) {
                    item?.let {
                        if (it.version != null && theoryVersion != it.version) {
                            // The name comes from the zip name with a case-sensitive ".zip" to
                            // ".db" replacement, e.g. "a.zip" becomes "a.db".
                            val nameTheoryDB = globalHelper.getNameTheoryDB(preferenceHelper.languageDevice).replace(".zip", ".db", false)
                            File(filesDir, nameTheoryDB).delete()
                            File(filesDir, "data_chinese_letters.json").delete()

                            preferenceHelper.versionTheory = it.version!!
                        }
                    }
                }
            })
    }

    /**
     * Replaces the container's child with the screen for posFragment, using the same fade for
     * enter, exit and both pop directions. commitAllowingStateLoss lets commits made from
     * callbacks after the state is saved go through without throwing, at the cost of that
     * transaction possibly being lost.
     */
    private fun changeFragment() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in_300, R.anim.fade_out_300, R.anim.fade_in_300, R.anim.fade_out_300)
        when (posFragment) {
            0 -> {
                fragment =
                    PrepareDataFragment.newInstance(statusCallback, sttCodeInitLoginCallback)
                transaction.replace(binding!!.frameContainer.id, fragment as PrepareDataFragment)
                transaction.commitAllowingStateLoss()
            }
            1 -> {
                // OnBoarding1 moves on to step 2 only when it reports 1; any other value is
                // ignored.
                fragment = OnBoarding1Fragment.newInstance(object : IntegerCallback {
                    override fun execute(value: Int?) {
                        if (value == null) return

                        if (value == 1) {
                            posFragment = 2
                            changeFragment()
                        }
                    }
                }, remindCallback)
                transaction.replace(binding!!.frameContainer.id, fragment as OnBoarding1Fragment)
                transaction.commitAllowingStateLoss()
            }
            2 -> {
                fragment = OnBoarding2Fragment.newInstance(finishOnboarding2)
                transaction.replace(binding!!.frameContainer.id, fragment as OnBoarding2Fragment)
                transaction.commitAllowingStateLoss()
            }
            3 -> {
                fragment = RegisterOnBoardFragment.newInstance(eventFragmentRegisterLoginCallback)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment as RegisterOnBoardFragment
                )
                transaction.commitAllowingStateLoss()
            }
            4 -> {
                fragment = OnBoardingChooseLevelFragment.newInstance(chooseLevelCallback)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment as OnBoardingChooseLevelFragment
                )
                transaction.commitAllowingStateLoss()
            }
            5 -> {
                fragment = LanguageSplashFragment.newInstance(continueLanguageCallback)
                transaction.replace(
                    binding!!.frameContainer.id,
                    fragment as LanguageSplashFragment
                )
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * A zero minimum interval makes every launch fetch. Defaults come from the XML resource. The
     * fetched values are activated for later reads, and the completion listener does nothing.
     * Passing the activity ties the listener's lifetime to it.
     */
    private fun fetchConfigFirebase() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.default_config)
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) {
            }
    }

    /**
     * PrepareDataFragment reports 0 when it is done. If onboarding is still pending, the user goes
     * to language selection (5) when isChooseLanguage is set, otherwise to OnBoarding1 (1); if
     * not, they go straight home. Other values are ignored.
     */
    private val statusCallback: IntegerCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return

            when (value) {
                0 -> {
                    if (preferenceHelper.isOnBoarding) {
                        if (preferenceHelper.isChooseLanguage) {
                            posFragment = 5
                            changeFragment()
                        } else {
                            posFragment = 1
                            changeFragment()
                        }
                    } else {
                        startHomeScreen()
                    }
                }
            }
        }
    }

    /**
     * true posts a restart event to the activity-scoped view model instead of navigating. false
     * continues like status 0 but without offering language selection again.
     */
    private val continueLanguageCallback: BooleanCallback = object : BooleanCallback {
        override fun execute(value: Boolean?) {
            if (value == null) return
            if (value) {
                viewModel.setEventOnRestart("ON_RESTART_APP")
            } else {
                if (preferenceHelper.isOnBoarding) {
                    posFragment = 1
                    changeFragment()
                } else {
                    startHomeScreen()
                }
            }
        }
    }

    /**
     * The register screen moves on to level selection only on 0.
     */
    private val eventFragmentRegisterLoginCallback: IntegerCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return

            if (value == 0) {
                posFragment = 4
                changeFragment()
            }
        }
    }

    /**
     * Stores the chosen level first, because the practice requests below read levelHSK. Signed-in
     * users (statusSignIn not 0) get their online history downloaded and saved before going home;
     * everyone else goes home at once.
     */
    private val chooseLevelCallback: IntegerCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return

            preferenceHelper.levelHSK = value

            if (preferenceHelper.statusSignIn != 0) {
                val profileUser = preferenceHelper.getInfoUser(1)
                val userResultListPractice:ArrayList<JsonResultPostSyncPractice.User> = ArrayList()
                // The three requests run in parallel on IO. The awaits and all parsing and storing
                // run on Main inside lifecycleScope, so they are cancelled if the fragment is
                // destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    val job1 = async(Dispatchers.IO) {
                        MigiiApiHelper().userSyncPracticeListV2(preferenceHelper.levelHSK, "practice", 0, profileUser)
                    }

                    val job2 = async(Dispatchers.IO) {
                        MigiiApiHelper().userSyncPracticeListV2(preferenceHelper.levelHSK, "practice_incorrect", 0, profileUser)
                    }

                    val job3 = async(Dispatchers.IO) {
                        // Exam history is requested with level 0, not the chosen level, matching
                        // the level 0 key it is saved under below.
                        MigiiApiHelper().userSyncPracticeListV2(0, "test", 0, profileUser)
                    }


                    // An empty response string means there is nothing to merge. Malformed JSON is
                    // caught and treated the same way.
                    val onlineHistoryPracticeItemStr = job1.await()
                    val onlineHistoryPracticeIncorrectItemStr = job2.await()
                    val onlineHistoryExamItemStr = job3.await()

                    if (onlineHistoryPracticeItemStr.isNotEmpty()) {
                        var listPractice: JsonGetListSyncPractice? = null
                        try {
                            listPractice = Gson().fromJson(onlineHistoryPracticeItemStr, JsonGetListSyncPractice::class.java)
                        } catch (e: JsonSyntaxException) {
                        }

                        if (listPractice != null) {
                            if (listPractice.User != null && listPractice.User!!.isNotEmpty()) {
                                userResultListPractice.addAll(listPractice.User!!)
                            }
                        }
                    }
                    if (onlineHistoryPracticeIncorrectItemStr.isNotEmpty()) {
                        var listPractice: JsonGetListSyncPractice? = null
                        try {
                            listPractice = Gson().fromJson(onlineHistoryPracticeIncorrectItemStr, JsonGetListSyncPractice::class.java)
                        } catch (e: JsonSyntaxException) {
                        }

                        if (listPractice != null) {
                            if (listPractice.User != null && listPractice.User!!.isNotEmpty()) {
                                userResultListPractice.addAll(listPractice.User!!)
                                // Sorting happens only when the incorrect list is non-empty. The
                                // combined list is sorted by result time ascending, with null
                                // times first, then reversed to newest first: times 3,1,2 become
                                // 1,2,3 and then 3,2,1. If the incorrect list is empty, practice
                                // entries keep the server's order.
                                if (userResultListPractice.size > 1)
                                    userResultListPractice.sortBy { it.result?.time }
                                userResultListPractice.reverse()
                            }
                        }
                    }

                    // Written even when empty, so "[]" replaces any stored practice history for
                    // this level.
                    preferenceHelper.setHisPracticeV2(Gson().toJson(userResultListPractice), preferenceHelper.levelHSK)

                    if (onlineHistoryExamItemStr.isNotEmpty()) {
                        var listExam: JsonGetListSyncExam? = null
                        try {
                            listExam = Gson().fromJson(onlineHistoryExamItemStr, JsonGetListSyncExam::class.java)
                        } catch (e: JsonSyntaxException) {
                        }

                        if (listExam != null) {
                            if (listExam.User != null && listExam.User!!.isNotEmpty()) {
                                // Exam history is overwritten only when the server returns a
                                // non-empty list; otherwise the stored value stays.
                                preferenceHelper.setHisExamV2(Gson().toJson(listExam.User), 0)
                            }
                        }
                    }

                    // The event is logged before navigating, with source "obd" marking arrival
                    // from onboarding.
                    trackingEvent("home_scr_view", Bundle().apply {
                        putString("source", "obd")
                    })
                    startHomeScreen()
                }
            } else startHomeScreen()
        }
    }

    private val sttCodeInitLoginCallback: IntegerCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            // null is stored as 0.
            this@SplashFragment.sttCodeInitLogin = value ?: 0
        }
    }

    /**
     * Saves the reminder time as "value1:value2" and asks the activity to set up notifications. It
     * returns early when both values are null, and when the fragment is no longer attached, so it
     * does not touch the activity-scoped view model after detach.
     */
    private val remindCallback: IntegerDoubleCallback = object : IntegerDoubleCallback {
        override fun execute(value1: Int?, value2: Int?) {
            if (value1 == null && value2 == null) return
            if (!isAdded) return
            preferenceHelper.timeSaveStudyRemind = "$value1:$value2"
            viewModel.setEventSetUpNotify("ON_EVENT_SETUP_NOTIFY")
        }
    }

    /**
     * 0 leads to the register screen (3), 1 skips straight to level selection (4), and other
     * values are ignored.
     */
    private val finishOnboarding2: IntegerCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return

            when (value) {
                0 -> {
                    posFragment = 3
                    changeFragment()
                }
                1 -> {
                    posFragment = 4
                    changeFragment()
                }
            }
        }
    }

    /**
     * Clears the onboarding flag so later launches skip onboarding, then posts the load-ads event.
     * Navigation happens only while the current destination is still the splash screen, so a
     * second call does nothing instead of failing on an action the new destination lacks. "route",
     * "exam" and "theory" are passed through; any other non-empty action is sent as "premium".
     */
    fun startHomeScreen() {
        val isOnBoarding = preferenceHelper.isOnBoarding
        if (isOnBoarding) {
            preferenceHelper.isOnBoarding = false
        }
        viewModel.setEventLoadAds("ON_LOAD_ADS")

        if (actionNotiNu.isNotEmpty()) {
            when(actionNotiNu) {
                "route" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "route")
                    if (navController.currentDestination?.id == R.id.splashFragment)
                        navController.navigate(R.id.action_splashFragment_to_homeFragment, bundle)
                }
                "exam" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "exam")
                    if (navController.currentDestination?.id == R.id.splashFragment)
                        navController.navigate(R.id.action_splashFragment_to_homeFragment, bundle)
                }
                "theory" -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "theory")
                    if (navController.currentDestination?.id == R.id.splashFragment)
                        navController.navigate(R.id.action_splashFragment_to_homeFragment, bundle)
                }
                else -> {
                    val bundle = Bundle()
                    bundle.putString("ACTION_NOTI_NU", "premium")
                    if (navController.currentDestination?.id == R.id.splashFragment)
                        navController.navigate(R.id.action_splashFragment_to_homeFragment, bundle)
                }
            }
        } else {
            // With no notification action, home receives the code from PrepareDataFragment, or 0
            // if none was reported.
            if (navController.currentDestination?.id == R.id.splashFragment) {
                val bundle = Bundle()
                bundle.putInt("STT_CODE_INITLOGIN", sttCodeInitLogin)
                navController.navigate(R.id.action_splashFragment_to_homeFragment, bundle)
            }
        }
    }

    /**
     * Logged on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        trackingEventNoParams("splash_scr_view")
    }
}
