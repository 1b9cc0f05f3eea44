package com.belmevex.migiihsk.view.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.home.upgrade.UpgradeFragment
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class HomeFragment : BaseFragment() {

    private var sttCodeInitLogin = 0
    private val viewModel: HomeItemViewModel by viewModels()
    private var managerRating: ReviewManager? = null
    private var appUpdateManager: AppUpdateManager? = null
    private var idMission: Int = 0
    private var codeMission: String = ""
    private var actionNotiNu: String = ""
    private var posTabSelected: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sttCodeInitLogin = it.getInt("STT_CODE_INITLOGIN", 0)
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }


        // After recreation the pager restores its own child fragments, so the references are
        // looked up again by the tag that FragmentPagerAdapter gives them. Without this they would
        // stay null and the event handlers below would skip the visible pages.
        if (savedInstanceState != null) {
            posTabSelected = savedInstanceState.getInt("posTabSelected")
            // Reattach to the pager's child fragments through their adapter tags
            practiceFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager_home + ":" + posPractice) as? PracticeFragment
            examFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager_home + ":" + posExam) as? ExamFragment
            routeFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager_home + ":" + posRouter) as? RouteFragment
            upgradeFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager_home + ":" + posPremium) as? UpgradeFragment
            settingFragment = childFragmentManager
                .findFragmentByTag("android:switcher:" + R.id.view_pager_home + ":" + posSetting) as? SettingFragment

        } else {
            posTabSelected = arguments?.getInt("posTabSelected") ?: 0
        }

        actionNotiNu = arguments?.getString("ACTION_NOTI_NU") ?: ""
        viewModel.eventUpgradePremium.observe(this) {
            if (it == "ON_UPGRADE_PREMIUM") {
                // The event is cleared before it is handled. LiveData hands its last value to
                // every new observer, so a value left in place would run this again after
                // recreation. The same clear-then-act order is used in each observer below.
                viewModel.setEventUpgradePremium("")
                examFragment?.onUpgradePremium()
                upgradeFragment?.onUpgradePremium()
                practiceFragment?.onUpgradePremium()
                routeFragment?.onUpgradePremium()
                settingFragment?.onUpgradePremium()
                setPremiumIcon()
                if (preferenceHelper.isPremium) {
                    // A premium user loses the sale badge, and today's date is stored. A
                    // non-premium user gets the badge and voucher again, but only when a sale is
                    // active and the badge view exists.
                    if (checkSale && saleBadge != null) {
                        saleBadge!!.visibility = View.GONE
                        preferenceHelper.setDateToday(dateToday)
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

        viewModel.eventSelectTabRoute.observe(this) {
            if (it == "ON_SELECT_TAB_ROUTE") {
                viewModel.setEventSelectTabRoute("")
                selectTabRoute()
            }
        }

        viewModel.eventSelectTabSetting.observe(this) {
            if (it == "ON_SELECT_TAB_SETTING") {
                viewModel.setEventSelectTabSetting("")
                selectTabSettings()
                settingFragment?.showDialogRemind(idMission, codeMission)
            }
        }

        viewModel.eventChangeTargetLevelRoute.observe(this) {
            if (it == "ON_CHANGE_TARGET_LEVEL_ROUTE") {
                viewModel.setChangeTargetLevelRoute("")
                changeLevelRoute(true)
            }
        }

        viewModel.eventChangeLevel.observe(this) {
            if (it == "ON_CHANGE_LEVEL") {
                viewModel.setEventChangeLevel("")
                // Level 7 builds the title from its parts, so it reads "HSK " + 7 + "89" = "HSK
                // 789". Level 8 uses the beginners string, and every other level shows "HSK <n>".
                if (preferenceHelper.getLevelHSK() == 7) {
                    binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK() + "89"
                } else if (preferenceHelper.getLevelHSK() == 8) {
                    binding!!.tvTitle.text = getString(R.string.beginners)
                } else {
                    binding!!.tvTitle.text = "HSK " + preferenceHelper.getLevelHSK()
                }

                practiceFragment?.onChangeLevelHSK()
                changeLevelRoute(false)

                // Changing the level refreshes the time-trial awards through the API, with the
                // result going to TimeTrialCallback.
                MigiiApiHelperV2().postAwardsGetTimeTrial(null, TimeTrialCallback(this))
            }
        }

        viewModel.eventStartEvaluateFromDialog.observe(this) {
            // A null bundle means the event was already consumed or never set.
            val bundle = it ?: return@observe
            navController.currentDestination?.let { dest ->
                if (dest.id == R.id.homeFragment) {
                    navController.navigate(R.id.action_homeFragment_to_evaluateFragment, bundle)
                    // The bundle is cleared only after a successful navigate, so the evaluate
                    // screen opens once per request.
                    viewModel.setEventStartEvaluateFromDialog(null)

                    eventWhenHomeFragmentNavigate()
                }
            }
        }

        viewModel.eventUpdateInfoSuccessful.observe(this) {
            if (it == "ON_EVENT_INFO_UPDATE_SUCCESSFUL") {
                viewModel.setEventUpdateInfoSuccessful("")
                settingFragment?.updateTvEmail()
            }
        }

        viewModel.eventUpdateDeleteSuccessful.observe(this) {
            if (it == "ON_EVENT_DELETE_UPDATE_SUCCESSFUL") {
                viewModel.setEventUpdateDeleteSuccessful("")
                onEventSignInOut()
            }
        }
    }

    private fun changeLevelRoute(isChangeTargetLevel: Boolean) {
        // These calls need binding and requireContext. A level event can arrive while the fragment
        // is not attached, so it returns early.
        if (!isAdded) return
        val tvLabelLevel: TextView = binding!!.tvLabelLevel
        val context: Context = requireContext()
        preferenceHelper.getTargetRoute()
        tvLabelLevel.background = ContextCompat.getDrawable(context, R.drawable.ic_badge_all)
        binding!!.tvLabelLevel.text = preferenceHelper.getTargetRoute().toString()
        routeFragment?.changeLevelRoute(isChangeTargetLevel)
    }

    internal var binding: FragmentHomeBinding? = null

    private var posPractice: Int = 0
    private var posExam: Int = 1
    /**
     * Route shares position 0 with practice, premium and setting until they are assigned, so the
     * restore lookups above all use these values.
     */
    private val posRouter: Int = 0
    private var posPremium: Int = 0
    private var posSetting: Int = 0

    internal var practiceFragment: PracticeFragment? = null
    internal var examFragment: ExamFragment? = null
    internal var routeFragment: RouteFragment? = null
    private var settingFragment: SettingFragment? = null
    internal var upgradeFragment: UpgradeFragment? = null

    private var dateToday: String = ""
    private var stringVoucher: String = ""
    private var checkSale: Boolean = false
    private var saleBadge: View? = null

    private fun setPremiumIcon() {
        if (!isAdded) return
        binding!!.icPremium.visibility =
            if (preferenceHelper.isPremium) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so returning to this fragment reuses the same hierarchy.
        // Its root is detached from the old parent first, because a View with a parent can't be
        // added to another one.
        if (binding == null) {
            binding = FragmentHomeBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the kept view is returned. This flag limits the nav
        // controller, insets and Play managers to the first time.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        navController = Navigation.findNavController(view)
        // The toolbar is pushed below the status bar only when a positive height was stored.
        // Otherwise the layout margins stay as inflated.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            val p = binding!!.toolBar.layoutParams as AppBarLayout.LayoutParams
            p.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0)
        }
        managerRating = ReviewManagerFactory.create(requireContext())
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        initUI()
    }

}
