package com.belmevex.migiihsk.view.fragment.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.databinding.LayoutEmptyBinding
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.DismissListener
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import java.util.Calendar
import java.util.Random

class HomeFragment : BaseFragment() {
    var binding: FragmentHomeBinding? = null
    var routeFragment: RouteFragment? = null
    var practiceFragment: PracticeFragment? = null
    private var settingFragment: SettingFragment? = null
    private var salePercent = 0

    private var posExam = 1
    /**
     * The route tab index is fixed, while the exam, premium and setting indices are variables. All
     * of them index bottom navigation children in startTutorial.
     */
    private val posRouter = 2
    private var posPremium = 3
    private var posSetting = 4

    // In App update
    private var appUpdateManager: AppUpdateManager? = null
    private val myRequestCodeInAppUpdate = 3456
    private var listenerDownloaded: InstallStateUpdatedListener? = null
    private fun initInAppUpdate() {
        // Task that resolves to the current update info.
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                try {
                    // An immediate update is started only when the platform reports it as allowed.
                    // Flexible updates are never started here.
                    startUpdateFlowForResult(appUpdateInfo)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else {
                // Status 0 covers both "no update available" and "immediate update not allowed".
                settingFragment?.updateStatusInAppUpdate(0)
            }
        }
    }

    private fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo) {
        // requireActivity() throws once the fragment is detached. The update info arrives
        // asynchronously, so this can run after detachment.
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
        // Only results from the update flow are handled here. The status codes passed on are -1
        // for success, and 1 for cancellation or any other result.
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
                // An immediate update that the app started earlier and left unfinished is resumed,
                // so the user cannot get past it.
                if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    // If an in-app update is already running, resume the update.
                    startUpdateFlowForResult(appUpdateInfo)
                }
            }
        }
        // The sale timer is refreshed on every resume, after the update check has been queued.
        setTimeSale()
    }

    override fun onStop() {
        super.onStop()
        // The install listener is unregistered on every stop. Passing a null listener reaches
        // unregisterListener as is.
        removeListener()
        checkLogicSale70Client()
    }

    override fun eventTypeSave(event: EBusTypeSave?) {
        super.eventTypeSave(event)
        when (event?.stateChange) {
            EBusTypeSave.StateChange.SIGN_IN -> onEventSignInOut()
            EBusTypeSave.StateChange.DETAIL_ROUTE_FROM_PRACTICE -> {
                // The switch to the route tab and opening of the route detail are delayed 500 ms.
                // This lets the current screen settle before the tab changes. The lambda does not
                // check isAdded.
                Handler(Looper.getMainLooper()).postDelayed({
                    this.selectTabRoute()
                    // The detail screen is opened only after the route tab has been selected, so
                    // the route fragment is the visible one.
                    this.routeFragment?.selectedDetailRouteFragment()
                }, 500)
            }
            else -> {}
        }
    }

    fun eventWhenHomeFragmentNavigate() {
        practiceFragment?.activeSwapBanner()
    }

    // tutorial
    var isTutorial = false
    /**
     * Shows one tutorial step per bottom tab. Steps 1 to 4 chain through their dismiss listeners:
     * 1 goes to posRouter, then posPremium, then posSetting, and step 4 returns to the practice
     * tab. Step 0 stands alone and ends by offering the push-notification popup. Any pos outside 0
     * to 4 does nothing.
     */
    fun startTutorial(pos: Int) {
        if (!isAdded) return
        val paddingX = GlobalHelper().convertDpToPixel(16, requireContext())
        val space = GlobalHelper().convertDpToPixel(8, requireContext())
        val mSpace = GlobalHelper().convertDpToPixel(2, requireContext())
        when (pos) {
            0 -> {
                binding!!.icChooseLevel.visibility = View.VISIBLE
                // The practice tab is selected first and shown for 500 ms, longer than the other
                // steps, before the overlay measures icChooseLevel.
                this.selectTabPractice()
                Handler(Looper.getMainLooper()).postDelayed({
                    // The fragment can detach during the delay. requireActivity() would then
                    // throw, so the step is dropped instead.
                    if (!isAdded) return@postDelayed
                    this.isTutorial = true
                    TutorialShowCaseView.Builder(this.requireActivity() as Activity)
                        .focusOn(binding!!.icChooseLevel)
                        .setMoreSize(space, space, space)
                        .fitSystemWindows(true)
                        .customView(com.belmevex.migiihsk.R.layout.layout_empty) {
                            val binding = LayoutEmptyBinding.bind(it)
                            binding.run {
                                this.tvClickHere.apply {
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                    layoutParams = params
                                    setPadding(paddingX, paddingX, paddingX, paddingX)
                                    text = getString(com.belmevex.migiihsk.R.string.tutorial_chose_level)
                                }
                                this.tvNext.visibility = View.GONE
                            }
                        }
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            // Finishing the first step offers the push-notification popup instead
                            // of continuing the tab chain.
                            override fun onDismiss(id: String?) {
                                GlobalHelper().showPopupPushNoti(this@HomeFragment.requireActivity(),
                                    childFragmentManager)
                            }

                            override fun onSkipped(id: String?) {}
                        })
                        .build().show()
                }, 500)
            }
            1 -> {
                this.selectTabExam()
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
                        .customView(R.layout.layout_empty) {
                            val binding = LayoutEmptyBinding.bind(it)
                            binding.run {
                                this.tvClickHere.apply {
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                    layoutParams = params
                                    setPadding(paddingX, paddingX, paddingX, paddingX)
                                    text = getString(R.string.tutorial_exam)
                                }
                                this.tvNext.visibility = View.GONE
                            }
                        }
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            override fun onDismiss(id: String?) {
                                this@HomeFragment.startTutorial(posRouter)
                            }

                            override fun onSkipped(id: String?) {}
                        })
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
                        .customView(R.layout.layout_empty) {
                            val binding = LayoutEmptyBinding.bind(it)
                            binding.run {
                                this.tvClickHere.apply {
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                    layoutParams = params
                                    setPadding(paddingX, paddingX, paddingX, paddingX)
                                    text = getString(R.string.tutorial_route)
                                }
                                this.tvNext.visibility = View.GONE
                            }
                        }
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            override fun onDismiss(id: String?) {
                                this@HomeFragment.startTutorial(posPremium)
                            }

                            override fun onSkipped(id: String?) {}
                        })
                        .build().show()
                }, 100)
            }
            3 -> {
                // Opens the premium tab with 0 and an empty second argument while in tutorial
                // mode.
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
                        .customView(R.layout.layout_empty) {
                            val binding = LayoutEmptyBinding.bind(it)
                            binding.run {
                                this.tvClickHere.apply {
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                    layoutParams = params
                                    // The extra 2 dp value travels to the tutorial view through
                                    // the tag. It is set only for the premium and settings steps.
                                    tag = mSpace
                                    setPadding(paddingX, paddingX, paddingX, paddingX)
                                    text = getString(R.string.tutorial_premium)
                                }
                                this.tvNext.visibility = View.GONE
                            }
                        }
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            override fun onDismiss(id: String?) {
                                this@HomeFragment.startTutorial(posSetting)
                            }

                            override fun onSkipped(id: String?) {}
                        })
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
                        .customView(R.layout.layout_empty) {
                            val binding = LayoutEmptyBinding.bind(it)
                            binding.run {
                                this.tvClickHere.apply {
                                    // The settings step uses MATCH_PARENT width and sets no text,
                                    // unlike the other steps.
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        1f
                                    )
                                    layoutParams = params
                                    tag = mSpace
                                    setPadding(paddingX, paddingX, paddingX, paddingX)
                                }
                                this.tvNext.visibility = View.GONE
                            }
                        }
                        .hasButtonClose(
                            getString(com.belmevex.migiihsk.R.string.close_guide),
                            Direction.LEFT
                        )
                        .dismissListener(object : DismissListener {
                            override fun onDismiss(id: String?) {
                                // After the last step the user lands back on the practice tab.
                                this@HomeFragment.selectTabPractice()
                            }

                            override fun onSkipped(id: String?) {}
                        })
                        .build().show()
                }, 100)
            }
        }
    }


    /**
     * Decides whether to schedule the premium reminder, running on every onStop. It exits early
     * when the first-install sale flag is set, or when a sale of 70 percent or more is already
     * known. A paid premium user whose type is not "migii_hsk_trial" instead gets
     * getNotificationPremium(false).
     */
    private fun checkLogicSale70Client(){
        if(getPreferenceHelper().isSale60FirstInstallApp()) return
        if(getPreferenceHelper().isPremium() && getPreferenceHelper().getTypePremium() != "migii_hsk_trial"){
            this.getNotificationPremium(false)
            return
        }
        if(salePercent >= 70) return
        // All three conditions must hold. The user has opened the premium tab at least once or
        // meets the local condition 2. No push timestamp is stored yet (0L). The current time is
        // past the next allowed notify time. Any nonzero stored timestamp blocks rescheduling.
        if((getPreferenceHelper().getSelectedPremiumTabCountSale70() > 0 || getPreferenceHelper().isActiveCondition2Sale70Local()) && getPreferenceHelper().getTimeStampPushNotifyPremium() == 0L && Calendar.getInstance().timeInMillis > getPreferenceHelper().getNextTimeActiveNotifyPremium()){
            // Notify at 21:xx with a random minute
            val timeNotify =
                intArrayOf(
                    21,
                    Random().nextInt(60)
                )
            // Zero-pads both parts so the stored value is always "HH:mm". For example, minute 5
            // gives "21:05", and minute 42 gives "21:42". The hour is fixed at 21, so its padding
            // branch never applies.
            val hourString: String =
                if (timeNotify[0] < 10) "0" + timeNotify[0] else "" + timeNotify[0]
            val minuteString: String =
                if (timeNotify[1] < 10) "0" + timeNotify[1] else "" + timeNotify[1]
            getPreferenceHelper().setTimeNotifyPremium("$hourString:$minuteString")
            // The reminder is scheduled only after the "HH:mm" time has been saved, because
            // getNotificationPremium(true) runs after it.
            this.getNotificationPremium(true)
        }
    }
}
