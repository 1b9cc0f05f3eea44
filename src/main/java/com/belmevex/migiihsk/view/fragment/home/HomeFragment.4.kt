package com.belmevex.migiihsk.view.fragment.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.score_writing.TimeTrialMiaModel
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.home.HomePagerAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.home.upgrade.UpgradeFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.ExamOnlineApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.File
import retrofit2.Response

class HomeFragment : BaseFragment() {
    internal var practiceFragment: PracticeFragment? = null
    internal var examFragment: ExamFragment? = null
    internal var routeFragment: RouteFragment? = null
    internal var upgradeFragment: UpgradeFragment? = null
    private var settingFragment: SettingFragment? = null

    internal lateinit var checkSaleLocalCallback: VoidCallback

    private var posPractice = 0
    private var posExam = 1
    private val posRouter = 0
    private var posPremium = 0
    private var posSetting = 0
    private var posTabSelected = 0
    private var checkShowFlexZone = false
    private var sttCodeInitLogin = 0

    private lateinit var actionNotiNu: String

    private fun initUI() {
        binding!!.bottomNavigation.background =
            if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_black_child_radius_top_16
            )
            else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_top_16)

        // HSK level 7 is shown as "HSK 789", and level 8 shows the beginners string instead of a
        // number. This same mapping is repeated when the practice tab is selected again.
        if (preferenceHelper.getLevelHSK() == 7)
            binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK() + "89"
        else if (preferenceHelper.getLevelHSK() == 8)
            binding!!.tvTitle.text = getString(R.string.beginners)
        else binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK()

        // The child fragments are created once and then reused. When one already exists, only its
        // listeners are set again, because the callbacks belong to this fragment instance and must
        // be replaced after it is recreated.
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

        // The order of addPager sets the page index: practice 0, exam 1, route 2, upgrade 3,
        // setting 4. setCurrentItem indexes into this order.
        val adapter = HomePagerAdapter(this.childFragmentManager)
        adapter.addPager(practiceFragment!!)
        adapter.addPager(examFragment!!)
        adapter.addPager(routeFragment!!)
        adapter.addPager(upgradeFragment!!)
        adapter.addPager(settingFragment!!)

        // actionNotiNu is lateinit, so it must be assigned before initUI runs or this read throws.
        // An empty value skips tab selection and keeps the default posTabSelected.
        if (actionNotiNu.isNotEmpty()) {
            when (actionNotiNu) {
                "theory" -> {
                    trackerEvent("home_click_preparation_theory", "Home_Click_Preparation_Theory")
                    // The theory screen opens only when the unzipped database for the device
                    // language is already in filesDir. The name is the zip name with ".zip"
                    // replaced by ".db", for example "theory_en.zip" becomes "theory_en.db". When
                    // the file is missing, the download screen opens instead.
                    val dbName = requireActivity().filesDir
                    val fileName = globalHelper.getNameTheoryDB(preferenceHelper.getLanguageDevice())
                        .replace(".zip", ".db", false)
                    val file = File(dbName, fileName)
                    if (file.exists()) {
                        // Each navigate call is guarded by the current destination, so a repeat
                        // trigger, or one that fires after navigation has already left home, does
                        // not throw or push a second screen.
                        if (navController.currentDestination?.id == R.id.homeFragment)
                            navController.navigate(R.id.action_homeFragment_to_theoryFragment)
                        eventWhenHomeFragmentNavigate()
                    } else {
                        val bundle = Bundle()
                        // POS_FRAGMENT is -1 here, the same value used for every theory download
                        // started from this screen.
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
        // This is the notification action from the activity intent; its checks overlap with
        // actionNotiNu above, and a later case can overwrite posTabSelected.
        var action = requireActivity().intent.getStringExtra("notifi_action")
        if (!action.isNullOrEmpty()) when (action) {
            "writing" -> if (preferenceHelper.getLevelHSK() == 3 || preferenceHelper.getLevelHSK() == 4
                || preferenceHelper.getLevelHSK() == 5 || preferenceHelper.getLevelHSK() == 6
            ) {
                if (navController.currentDestination?.id == R.id.homeFragment) {
                    val bundle = Bundle()
                    // POS_TYPE picks the practice kind on the next screen: 0 for listening, 1 for
                    // reading and 2 for writing, across all three branches.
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
                // An empty value at user-info index 1 means no sign-in. In that case the login
                // dialog is shown instead, and isShowRequestLogin stops it from stacking when
                // several triggers arrive.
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
                    val fileName = globalHelper.getNameTheoryDB(preferenceHelper.getLanguageDevice())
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
        val mIntent = requireActivity().intent
        val appLinkAction = mIntent.action
        val appLinkData = mIntent.data
        // App links are handled after the notification extra, so when both are present the app
        // link's "type" replaces the value in action and can select a different tab or screen.
        if (Intent.ACTION_VIEW == appLinkAction && appLinkData != null) {
            action = appLinkData.getQueryParameter("type")
            if (action != null) {
                when (action) {
                    "writing" -> if (preferenceHelper.getLevelHSK() == 3 || preferenceHelper.getLevelHSK() == 4
                        || preferenceHelper.getLevelHSK() == 5 || preferenceHelper.getLevelHSK() == 6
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
                                globalHelper.getNameTheoryDB(preferenceHelper.getLanguageDevice())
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
            // This query parameter is read even when "type" is missing, so an app link may carry
            // only a code, only a type, or both.
            val code = appLinkData.getQueryParameter("code")
            if (!code.isNullOrEmpty()) {
                // A code that contains "_MIA" is handed to selectTabPremium with 1, and any other
                // non-empty code with 0.
                if (!code.contains("_MIA")) {
                    // The premium tab is selected after a 100 ms delay instead of at once, so the
                    // pager and bottom navigation set up further down in this method are ready
                    // first.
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

        // Every page is kept in memory (offscreenPageLimit equals the page count), so switching
        // tabs never recreates a child fragment and each one keeps its state and listeners.
        with(binding!!.viewPager) {
            this.adapter = adapter
            offscreenPageLimit = adapter.count
            setCurrentItem(posTabSelected, false)
            // Swiping between pages is turned off, so the page only changes through the bottom
            // navigation listener below or through setCurrentItem calls in this class.
            setPagingEnabled(false)
        }

        binding!!.bottomNavigation.apply {
            this.setOnNavigationItemSelectedListener { item ->
                when (item.itemId) {
                    R.id.action_practice -> {
                        // Every branch only acts when the selected tab actually changes, so
                        // picking the current tab again does not track events twice or reload
                        // anything.
                        if (posTabSelected != posPractice) {
                            val bundle = Bundle()
                            bundle.putString("source", "practice")
                            trackingEvent("home_scr_view", bundle)
                            MigiiApiHelperV2().postAwardsGetTimeTrial(null,
                                object : ObjectCallback<Response<TimeTrialMiaModel>> {
                                    override fun execute(obj: Response<TimeTrialMiaModel>?) {
                                        // Missing body fields count as 0, so the gift icon shows
                                        // only for a 200 or 201 reply whose endTime is later than
                                        // serverTime and only for HSK levels 4 to 6.
                                        val endTime = obj?.body()?.data?.endTime ?: 0L
                                        val serverTime = obj?.body()?.data?.serverTime ?: 0L
                                        // binding is null-checked here because the reply can
                                        // arrive after the view has been destroyed.
                                        binding?.ivGiftMia?.visibility =
                                            if ((obj?.code() == 200 || obj?.code() == 201) && endTime > serverTime
                                                && preferenceHelper.getLevelHSK() in 4..6
                                            ) View.VISIBLE else View.GONE
                                    }
                                }
                            )
                            posTabSelected = posPractice
                            binding!!.viewPager.setCurrentItem(posTabSelected, false)
                            if (preferenceHelper.getLevelHSK() == 7)
                                binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK() + "89"
                            else if (preferenceHelper.getLevelHSK() == 8)
                                binding!!.tvTitle.text = getString(R.string.beginners)
                            else binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK()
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
                            // This counter goes up by one on every switch to the premium tab and
                            // is stored in preferences.
                            preferenceHelper.setSelectedPremiumTabCountSale70(
                                preferenceHelper.getSelectedPremiumTabCountSale70() + 1
                            )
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

                            // The stored tracking list is JSON. If it is unreadable or absent, a
                            // new list is started, so the new entry is never lost. The entry is
                            // appended each time, so repeats are expected.
                            var listTracking: ArrayList<String>? = try {
                                Gson().fromJson(
                                    preferenceHelper.getDataTracking(),
                                    object : TypeToken<ArrayList<String?>?>() {}.type
                                )
                            } catch (e: JsonSyntaxException) {
                                null
                            }
                            if (listTracking == null) listTracking = ArrayList()
                            listTracking.add("Interest_Premium_View")
                            preferenceHelper.setDataTracking(Gson().toJson(listTracking))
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
            // The mapping below sets the highlighted item. Assigning selectedItemId this way may
            // also call the listener above for the starting tab.
            selectedItemId = when (posTabSelected) {
                posExam -> R.id.action_exam
                posPremium -> R.id.action_premium
                posSetting -> R.id.action_setting
                else -> R.id.action_practice
            }
            // A null tint list keeps the original colors of the menu icons instead of the default
            // selection tint.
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

        // A local sale counts as premium for the user property, whatever isPremium reports.
        if (preferenceHelper.checkSaleLocal())
            super.setUserProperty("is_premium", "true")
        else super.setUserProperty("is_premium", preferenceHelper.isPremium().toString())

        MigiiApiHelperV2().postAwardsGetTimeTrial(
            null,
            object : ObjectCallback<Response<TimeTrialMiaModel>> {
                override fun execute(obj: Response<TimeTrialMiaModel>?) {
                    // The gift icon follows these rules: the server must confirm an active trial
                    // window, and the user must be signed in. Without any extra premiums, only the
                    // level range decides. With extra premiums, a "migii_hsk_mia_custom" product
                    // shows the icon for levels 4 to 6 and returns at once. Any other product
                    // containing "migii_hsk_mia" hides it.
                    if (obj?.code() == 200 || obj?.code() == 201) {
                        val endTime = obj.body()?.data?.endTime ?: 0L
                        val serverTime = obj.body()?.data?.serverTime ?: 0L

                        if (endTime > serverTime) {
                            if (preferenceHelper.getStatusSignIn() > 0) {
                                var userProfile: UserProfileObj? = null
                                // An unreadable stored profile is treated the same as having no
                                // extra premiums.
                                try {
                                    userProfile =
                                        Gson().fromJson(
                                            preferenceHelper.getProfileUserNewV2(),
                                            UserProfileObj::class.java
                                        )
                                } catch (jsonSyntaxException: JsonSyntaxException) {
                                }

                                if (userProfile?.premiumsExtra.isNullOrEmpty()) {
                                    if (preferenceHelper.getLevelHSK() in 4..6)
                                        binding!!.ivGiftMia.visibility = View.VISIBLE
                                    else binding!!.ivGiftMia.visibility = View.GONE
                                } else {
                                    // Without the custom product, the last item in the list
                                    // decides the icon, because each item overwrites the
                                    // visibility.
                                    for (premiumExtra in userProfile?.premiumsExtra!!) {
                                        if (premiumExtra.productId?.contains("migii_hsk_mia") == true) {
                                            if (premiumExtra.productId =="migii_hsk_mia_custom") {
                                                if (preferenceHelper.getLevelHSK() in 4..6)
                                                    binding!!.ivGiftMia.visibility = View.VISIBLE
                                                else binding!!.ivGiftMia.visibility = View.GONE
                                                return
                                            }
                                            else binding!!.ivGiftMia.visibility = View.GONE
                                        }
                                        else if (preferenceHelper.getLevelHSK() in 4..6)
                                            binding!!.ivGiftMia.visibility = View.VISIBLE
                                        else binding!!.ivGiftMia.visibility = View.GONE
                                    }
                                }
                            } else binding!!.ivGiftMia.visibility = View.GONE
                        } else binding!!.ivGiftMia.visibility = View.GONE
                    } else binding!!.ivGiftMia.visibility = View.GONE
                }
            })

        // The end-of-event check runs only for a signed-in user whose flag for showing this dialog
        // is still set. The flag is keyed by user-info index 0.
        if (preferenceHelper.getInfoUser(1).isNotEmpty()
            && preferenceHelper.isShowDialogEndEvent(preferenceHelper.getInfoUser(0))
        ) {
            ExamOnlineApi().getEventList(
                getString(R.string.language),
                preferenceHelper.getInfoUser(1),
                null,
                object : ObjectCallback<ObjectListEvent?> {
                    override fun execute(obj: ObjectListEvent?) {
                        // Only the first event in the list is checked. A missing end or server
                        // time counts as 0.
                        obj?.event?.get(0)?.let {
                            if ((it.end ?: 0L) < (it.timeServer ?: 0L)) {
                                // The flag is cleared before the dialog is shown, so the dialog
                                // appears at most once per user even if it is dismissed.
                                preferenceHelper.setShowDialogEndEvent(
                                    false,
                                    preferenceHelper.getInfoUser(0)
                                )
                                globalHelper.showDialogEndEventExamOnl(
                                    requireActivity(),
                                    preferenceHelper.isNightMode(),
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
        // sttCodeInitLogin holds the status of the sign-in at startup. 403 shows the limit-login
        // dialog, 406 shows the locked-account dialog and 401 shows the expired dialog. Any other
        // value shows nothing.
        when (sttCodeInitLogin) {
            403 -> globalHelper.showDialogLimitLogin(
                requireActivity(),
                preferenceHelper.isNightMode(),
                object : VoidCallback {
                    override fun execute() {
                        // The feedback sheet is shown on childFragmentManager. An
                        // IllegalStateException, which happens when state has already been saved,
                        // is swallowed so that a late tap does not crash.
                        try {
                            val bottomSheetFragment =
                                BsFeedbackFragment.newInstance(
                                    1,
                                    clickTransferPayment,
                                    preferenceHelper.isNightMode()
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
                preferenceHelper.isNightMode(),
                object : VoidCallback {
                    override fun execute() {
                        try {
                            val bottomSheetFragment =
                                BsFeedbackFragment.newInstance(
                                    1,
                                    clickTransferPayment,
                                    preferenceHelper.isNightMode()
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
                preferenceHelper.isNightMode(),
                object : VoidCallback {
                    override fun execute() {
                        if (navController.currentDestination?.id == R.id.homeFragment) {
                            val bundle = Bundle()
                            // VIEW_SIGN_IN set to 1 opens the sign-in screen in its sign-in view.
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
}
