package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.model.user.SaleAndroid
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class HomeFragment : BaseFragment() {
    var binding: FragmentHomeBinding? = null
    private var practiceFragment: PracticeFragment? = null
    private var routeFragment: RouteFragment? = null
    private var settingFragment: SettingFragment? = null
    var dialogSaleLocalShowing = false
    private var isSetupDialogSaleLocal = false
    private var posTabSelected: Int = 0
    private var posPractice = 0
    private var posExam = 1
    private var posPremium = 0
    private var posSetting = 0
    var posFragmentRoute = 0
    private var salePercent = 0

    private fun onEventSignInOut() {
        practiceFragment?.onEventSignInOut()
        settingFragment?.onEventSignIn()
        routeFragment?.onEventSignIn()
    }

    /**
     * Only the selected tab index is saved. The child fragment references and sale flags start
     * over after the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("posTabSelected", posTabSelected)
    }

    // check xem có mission luna khong
    private var idMission = 0;

    private fun sendMissionLunaYear() {
        // An id of 0 means there is no Luna mission, so nothing is sent or stored.
        if (idMission == 0) return;

        val missionSave = MissionSaveObject()
        missionSave.id = idMission
        missionSave.mission_progress = 1

        val dataSaveMissions: ArrayList<MissionSaveObject>
        // When online, the mission is sent directly and the local pending list is left alone. The
        // offline list is only written when there is no network.
        if (NetworkHelper.isNetWork(requireContext())) {
            val map = HashMap<String, Any>()
            val missionList = ArrayList<MissionSaveObject>()
            missionList.add(missionSave)
            map["synchronizedMission"] = missionList
            MigiiApiHelperV2().putWrapupMissionSynchronize(
                map, preferenceHelper.getInfoUser(1),
                null,
                object : ObjectCallback {
                    override fun execute(obj: Any?) {
                        // the sync result is not used here
                    }
                }
            )
        } else {
            // offline: keep the mission locally until it can be synchronized
            dataSaveMissions = try {
                // Gson returns null for an empty or null string, so a missing stored value becomes
                // an empty list. A malformed value is discarded the same way by the catch below.
                Gson().fromJson(
                    preferenceHelper.getDataSaveMission(),
                    object : TypeToken<ArrayList<MissionSaveObject>>() {}.type
                )
                    ?: ArrayList()
            } catch (e: JsonSyntaxException) {
                ArrayList()
            }

            // The missions are merged by id: an entry with the same id is replaced when it
            // differs, otherwise the mission is appended. This keeps one pending entry per
            // mission.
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

            preferenceHelper.setDataSaveMission(Gson().toJson(dataSaveMissions))

        }
    }

    private fun changeIconToolBar() {

        // route tools are only shown on the route tab, the other tabs show the premium icon
        if (posTabSelected == posPractice || posTabSelected == posExam || posTabSelected == posPremium || posTabSelected == posSetting || posFragmentRoute == -1) {
            binding?.icTrackingRouteMap?.setVisibility(View.GONE)
            binding?.icInformation?.setVisibility(View.GONE)
            binding?.tvLabelLevel?.setVisibility(View.GONE)
            binding?.btnContinue?.setVisibility(View.GONE)
            setPremiumIcon()
        } else {
            binding?.icPremium?.setVisibility(View.GONE)
            binding?.tvLabelLevel?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_badge_all)
            binding?.tvLabelLevel?.text = preferenceHelper.getTargetRoute().toString()
            // Route pages 0 to 3 show the level badge only after a target score has been chosen.
            // Page 4 always hides it.
            when (posFragmentRoute) {
                0 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute()) View.VISIBLE else View.GONE)
                }

                1 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute()) View.VISIBLE else View.GONE)
                }

                2 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.VISIBLE)
                    binding?.btnContinue?.setVisibility(View.VISIBLE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute()) View.VISIBLE else View.GONE)
                }

                3 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.VISIBLE)
                    binding?.icInformation?.setVisibility(View.VISIBLE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(if (preferenceHelper.isDidChooseTargetScoreRoute()) View.VISIBLE else View.GONE)
                }

                4 -> {
                    binding?.icTrackingRouteMap?.setVisibility(View.GONE)
                    binding?.icInformation?.setVisibility(View.GONE)
                    binding?.btnContinue?.setVisibility(View.GONE)
                    binding?.tvLabelLevel?.setVisibility(View.GONE)
                }
            }
        }

        // The choose-level icon is decided by the tab alone, whatever branch was taken above.
        binding!!.icChooseLevel.setVisibility(if (posTabSelected == posPractice) View.VISIBLE else View.GONE)

    }

    private fun setOnClick() {
        binding!!.btnContinue.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_green_blue_30)
        binding!!.btnContinue.setOnClickListener {
            preferenceHelper.setFirstOverViewRouteFragment(false)
            routeFragment?.changeFragmentFromHome(posFragmentRoute)
            // After 1.5 s the label reads the first-overview flag again. That flag was cleared
            // just before, so under normal flow it shows "resume".
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.tvContinue.text = requireActivity().getString(
                    if (preferenceHelper.isFirstOverViewRouteFragment()) R.string.start else R.string.resume
                )
            }, 1500)
        }
        binding!!.icTrackingRouteMap.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.icInformation.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The scale animation finishes asynchronously, so the fragment may have been
                    // detached by the time this callback runs.
                    if (isAdded) {
                        routeFragment?.openBSDRouteInfor()
                    }
                }
            }, 0.98f)
        }
        binding!!.icChooseLevel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (isAdded) {
                        practiceFragment?.goToSelectedDictionary(null)
                    }
                }
            }, 0.98f)
        }
        binding!!.tvLabelLevel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (isAdded) {
                        routeFragment?.openBSDRouteInfor()
                    }
                }
            }, 0.98f)
        }
        binding!!.ivFlexZone.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.ivGiftMia.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.ivEventMission3.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.ivEventMission2.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.layoutEventMission.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
        binding!!.ivEventRecap.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {

                }
            }, 0.98f)
        }
    }

    fun setUpBannerSale70() {
        // The flag is set before any work, so the banner setup runs at most once per fragment
        // instance, even if this method is called again.
        if (isSetupDialogSaleLocal) return
        else isSetupDialogSaleLocal = true

        var dataAds: DataAdsInHouse? = null
        if (preferenceHelper.getDataAdsInHouse().isNotEmpty()) {
            dataAds = try {
                Gson().fromJson(
                    preferenceHelper.getDataAdsInHouse(),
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
            for (item in dataAds.ads!!.saleAndroid!!) {
                if (item.premium == "preforevermonths") {
                    checkSqlSaleLocal = true
                    break
                }
            }
        }

        // Kotlin binds && tighter than ||, so an empty premium type opens this branch even when
        // checkSqlSaleLocal is false. The trial type opens it only while the local sale is still
        // allowed.
        if ((checkSqlSaleLocal && preferenceHelper.getTypePremium() == "migii_hsk_trial" || preferenceHelper.getTypePremium() == "") && !dialogSaleLocalShowing) {
            // This is set before the delayed post, so a second call during the 1 s delay cannot
            // queue another dialog.
            dialogSaleLocalShowing = true
            // The preference checks are run again after the 1 s delay instead of using the values
            // read above. The fragment may also be detached by then, so nothing is shown unless it
            // is still added.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                if (preferenceHelper.checkSaleLocal() && preferenceHelper.isSale60FirstInstallApp()) {
                    val endMis =
                        (System.currentTimeMillis() - preferenceHelper.getTimeStampPushNotifyPremium()) / 1000
                    // 86400 is one day in seconds, so this is the time left in a 24-hour window
                    // that starts at the stored push timestamp. For example, a timestamp set 3600
                    // s ago gives endMis = 3600 and remainingTime = 82800. Once more than a day
                    // has passed, the value is negative.
                    val remainingTime = 86400 - endMis.toInt()
                    if (preferenceHelper.getTimeStampPushNotifyPremium() != 0L) {
                        globalHelper.showDialogSale60(
                            requireActivity(),
                            getString(R.string.language),
                            remainingTime,
                            object : IntegerCallback {
                                override fun execute(value: Int) {
                                    if (isAdded) {
                                        val actionPremiumSale =
                                            HomeFragmentDirections.actionHomeFragmentToPremiumV3Fragment()
                                        actionPremiumSale.openSale = true
                                        findNavController().navigate(actionPremiumSale)
                                    }
                                }
                            }
                        )
                    }
                } else if (preferenceHelper.checkSaleLocal() && salePercent == 70 && (preferenceHelper.getSelectedPremiumTabCountSale70() > 0 || preferenceHelper.isActiveCondition2Sale70Local()) && preferenceHelper.getTimeStampPushNotifyPremium() == 0L) {
                    globalHelper.showDialogSale70(
                        requireActivity(),
                        getString(R.string.language),
                        object : VoidCallback {
                            override fun execute() {
                                if (isAdded) {
                                    val actionPremiumSale =
                                        HomeFragmentDirections.actionHomeFragmentToPremiumV3Fragment()
                                    actionPremiumSale.openSale = true
                                    findNavController().navigate(actionPremiumSale)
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
                                    override fun execute(value: Int) {
                                        // Only a popup whose modalid is "Sale" leads to the
                                        // premium screen, and popupList[0] is the same entry whose
                                        // image was shown.
                                        if (isAdded && popupList[0].modalid == "Sale") {
                                            findNavController().navigate(
                                                HomeFragmentDirections.actionHomeFragmentToPremiumV3Fragment()
                                            )
                                        }
                                    }
                                }
                            )
                    }
                }
            }, 1000)

        }
    }
}
