package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentHomeBinding
import com.belmevex.migiihsk.model.certificate.EventCertificate
import com.belmevex.migiihsk.model.certificate.NotifyCertificate
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.sync.JsonResultGetSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultGetSyncTest
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.view.custom_view.dialog.BsHistoryPracticeFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.exam.ExamPrepareFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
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
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.Calendar

class HomeFragment : BaseFragment() {
    internal var binding: FragmentHomeBinding? = null

    internal var practiceFragment: PracticeFragment? = null
    private var settingFragment: SettingFragment? = null

    private val viewModel: HomeItemViewModel by activityViewModels()

    private var posTabSelected = 0

    private var appUpdateManager: AppUpdateManager? = null
    private val posRouter = 2
    private var posPremium = 3
    private var posSetting = posPremium + 1

    private var checkShowFlexZone = false
    private var isDialogShowing = false
    internal var isShowDialogLock = false
    internal var isShowRequestLogin = false
    internal var isShowSeeMoreDialog = false

    private var actionNotiNu = ""
    private var codeMission = ""

    internal val checkSaleLocalCallback = CheckSaleLocalCallback(this)


    private var actionBarHeight = 0
    private var isScrollDown = false
    private val scrollCallback = ScrollCallback { isScroll, position ->
                if (isScrollDown != isScroll && actionBarHeight > 0 && position == posTabSelected && isAdded) {
                    isScrollDown = isScroll
                    // Slides the bar down by its own height when scrolling down and back to 0 when
                    // scrolling up, over 200 ms.
                    globalHelper.slideView(
                        binding!!.bottomNavigation,
                        if (isScrollDown) actionBarHeight else 0,
                        if (!isScrollDown) actionBarHeight else 0,
                        200
                    )
                }
            }

    private var dateToday = ""
    private var stringVoucher = ""
    private var checkSale = false
    private var saleBadge: View? = null
    private var tvSale: TextView? = null
    private var salePercent = 0
    private var premiumPackageSale = 0
    private val percentSaleCallback = IntegerDoubleStringCallback { saleP, isPer, voucher ->
            if (saleP != null && isPer != null && isAdded && binding != null && isPer > premiumPackageSale && !preferenceHelper.isPremium) {
                salePercent = saleP
                premiumPackageSale = isPer
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                // Calendar.MONTH is zero-based, so this key reads e.g. "5/0" for the fifth of
                // January. It is only compared with the stored value, never shown, so the offset
                // is harmless as long as every writer builds it the same way.
                dateToday = calendar.get(Calendar.DATE).toString() + "/" + calendar.get(Calendar.MONTH)
                // The badge is shown when no date has been stored, when the stored date is not
                // today, or when the stored timestamp has reached the premium-notify time.
                if (
                    preferenceHelper.dateToday.isEmpty() ||
                    preferenceHelper.dateToday != dateToday ||
                    preferenceHelper.timeStamp >= preferenceHelper.timeStampPushNotifyPremium
                ) {
                    checkSale = true
                    stringVoucher = voucher ?: ""
                    // The badge view is inflated and attached only once; later callbacks just
                    // update its text.
                    if (tvSale == null) {
                        if (!isAdded) return@IntegerDoubleStringCallback
                        // Posted with a delay so the bottom navigation has laid out its menu view
                        // before the code looks up the child at posPremium. isAdded is checked
                        // again because the fragment may be detached during the delay.
                        binding!!.root.postDelayed({
                            if (!isAdded) return@postDelayed
                            val bottomNavigationView =
                                binding!!.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                            // The child at posPremium must be a BottomNavigationItemView.
                            // posPremium and posSetting have to stay in step with the menu order,
                            // because the settings tab is defined as the premium tab plus one.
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

    private val homeCallback = object : VoidCallback {
        override fun execute() {
            posTabSelected = 0
            // Jumps to the first page without animation and keeps posTabSelected in step, so the
            // scroll callback stays tied to the visible page.
            binding!!.viewPager.setCurrentItem(posTabSelected, false)
        }
    }

    private val itemTabClick = StringIntDoubleCallback { data, indexPageSelect, indexTabSelect ->
            if (data.isNullOrEmpty()) return@StringIntDoubleCallback
            when (data) {
                "select_tab_premium" -> selectTabPremium(indexTabSelect!!, "")
                "select_tab_exam" -> selectTabExam()
            }
        }

    private val itemPrePracticeClick = object : StringCallback {
        override fun execute(value: String?) {
            if (value == null) return
            when (value) {
                "theory" -> {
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
                            // A negative POS_FRAGMENT tells the download screen the request came
                            // from here and not from a saved-items position: -1 is used for theory
                            // and -2 for vocabulary 7-9.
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
                    // Vocabulary 7-9 applies only at levelHSK 7.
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
                    // Writing practice is offered only for levels 3 to 6.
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

                    selectTabPremium(0, "")
                }
                "exam" -> {
                    trackerEvent("home_click_preparation_mock_exam", "Home_Click_Preparation_Mock exam")

                    selectTabExam()
                }
                "test" -> {
                    trackerEvent("home_click_preparation_mock_exam", "Home_Click_Preparation_Mock exam")

                    selectTabExam()
                }
                "route" -> {
                    trackerEvent("home_click_preparation_roadmap", "Home_Click_Preparation_Roadmap")

                    selectTabRoute()
                }
                "exam_2" -> {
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
                    // A corrupt tracking string is treated as an empty list instead of crashing.
                    // The interest tag is then appended (duplicates included), and the whole list
                    // is written back.
                    var arrInterest: ArrayList<String>? =
                        try {
                            Gson().fromJson(preferenceHelper.dataTracking, DataTrackingList1().type)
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
                    if(preferenceHelper.levelHSK !in 3..6) return
                    navController.currentDestination?.apply {
                        if (id != R.id.homeFragment) return@apply
                        navController.navigate(R.id.action_homeFragment_to_hskkFragment)
                    }
                }
                "exam_online" -> {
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
                            Gson().fromJson(preferenceHelper.dataTracking, DataTrackingList2().type)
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
                    selectTabSettings()
                }
            }
        }
    }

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
                    if (!preferenceHelper.isPremium) {
                        if (!isShowDialogLock) {
                            isShowDialogLock = true

                            globalHelper.showDialogPremiumLock(
                                requireActivity(),
                                getString(R.string.noti_explain_premium),
                                false,
                                PremiumSettingConfirm(this@HomeFragment),
                                PremiumSettingCancel(this@HomeFragment)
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

    private val historyPracticeClickListener = object : StringCallback{
        override fun execute(jsonResultPostSyncPractice: String?) {
            if (jsonResultPostSyncPractice == null) return
            var jsonResult: JsonResultPostSyncPractice.User? = null
            try {
                jsonResult = Gson().fromJson(jsonResultPostSyncPractice, JsonResultPostSyncPractice.User::class.java)
            }catch (e : JsonSyntaxException){

            }
            if (jsonResult == null) return
            val historyId = jsonResult.id
            if (historyId == null) {
                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            val history = HistoryDB.loadHistory(requireContext(), historyId.toString())
            // An empty or missing local copy means this history has to be downloaded first.
            // isShowDialogLock keeps a second tap from starting a parallel download while the
            // dialog is still open.
            if (history?.dataJson.isNullOrEmpty()) {
                if (!isShowDialogLock) {
                    isShowDialogLock = true
                    val alertDialog = globalHelper.showDialogDownloadHistory(requireActivity(), HistoryPracticeDownloadCallback(this@HomeFragment))

                    MigiiApiHelperV2().getUserSynchronizedPractice(
                        historyId.toString(),
                        preferenceHelper.getInfoUser(1),
                        null,
                        object : ObjectCallback<String> {
                            override fun execute(value: String?) {
                                if (value == null) {
                                    Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                                    alertDialog.dismiss()
                                    return
                                }
                                var objectResult: JsonResultGetSyncPractice? = null
                                try {
                                    objectResult = Gson().fromJson(value, JsonResultGetSyncPractice::class.java)
                                }catch (e : JsonSyntaxException){}
                                // The parsed result is saved even when parsing failed, in which
                                // case Gson writes the JSON literal null. The reload below then
                                // reads whatever was stored.
                                HistoryDB.saveHistory(requireContext(), historyId.toString(), Gson().toJson(objectResult))
                                alertDialog.dismiss()

                                val historyLoaded =
                                    HistoryDB.loadHistory(requireContext(), historyId.toString())

                                var practiceJSONObject: PracticeJSONObject? = null
                                try {
                                    practiceJSONObject =
                                        Gson().fromJson(
                                            historyLoaded?.dataJson!!,
                                            PracticeJSONObject::class.java
                                        )
                                } catch (e: JsonSyntaxException) {

                                }
                                if (practiceJSONObject == null) return

                                navController.currentDestination?.apply {
                                    if (id != R.id.homeFragment) return@apply
                                    val bundle = Bundle()
                                    bundle.putString("ID_KIND", jsonResult.keyId)
                                    practiceJSONObject.questions?.questions?.apply {
                                        if (isNotEmpty()){
                                            get(0).kind?.apply {
                                                // The second character of the first question's kind
                                                // code becomes the TAG; for kind "430002" that is 3.
                                                // A kind shorter than two characters throws here,
                                                // and a non-digit there throws
                                                // NumberFormatException.
                                                bundle.putInt("TAG", this.substring(1, 2).toInt())
                                            }
                                            bundle.putInt("NUMBER_QUES", size)
                                        }
                                    }

                                    bundle.putBoolean("IS_HISTORY", true)
                                    bundle.putString("ID_HISTORY", historyId.toString())

                                    // These writing kinds open the writing score screen. Every
                                    // other kind opens the question-by-question result screen.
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
                        })
                }
            } else {
                var practiceJSONObject: PracticeJSONObject? = null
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

                    practiceJSONObject.questions?.questions?.apply {
                        if (isNotEmpty()){
                            get(0).kind?.apply {
                                // Same rule as the downloaded branch: the TAG is the digit at
                                // index 1 of the first question's kind, so "530003" gives 5.
                                bundle.putInt("TAG", this.substring(1, 2).toInt())
                            }
                            bundle.putInt("NUMBER_QUES", size)
                        }
                    }

                    bundle.putBoolean("IS_HISTORY", true)
                    bundle.putString("ID_HISTORY", historyId.toString())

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
                    HistoryFragmentCallback(this@HomeFragment),
                    preferenceHelper.isNightMode
                )

                // isShowSeeMoreDialog is set before show() so that quick repeated taps open only
                // one sheet. It is reset if show() throws because the state is already saved.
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

    private val historyExamClickListener = object : StringCallback{
        override fun execute(jsonResultPostSyncExam: String?) {
            if (jsonResultPostSyncExam == null) return
            var jsonResult: JsonResultPostSyncTest.User? = null
            try {
                jsonResult = Gson().fromJson(jsonResultPostSyncExam, JsonResultPostSyncTest.User::class.java)
            }catch (e : JsonSyntaxException){

            }
            if (jsonResult == null) return
            // Both the id and the level are needed, because the id is the history key and the
            // level chooses the result screen.
            if (jsonResult.id == null || jsonResult.level == null) {
                Toast.makeText(requireContext(),
                    R.string.something_wrong,
                    Toast.LENGTH_SHORT).show()
            } else {
                val history = HistoryDB.loadHistory(requireContext(), jsonResult.id.toString())
                if (history?.dataJson.isNullOrEmpty()) {
                    if (!jsonResult.keyId.isNullOrEmpty()) {
                        // -1 is used as the marker for a keyId that is not a valid integer. The
                        // parsed value itself is only checked, not passed on.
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

                                MigiiApiHelperV2().getUserSynchronizedPractice(
                                    jsonResult.id.toString(),
                                    preferenceHelper.getInfoUser(1),
                                    null,
                                    object : ObjectCallback<String> {
                                        override fun execute(value: String?) {
                                            if (value == null) {
                                                Toast.makeText(requireContext(),
                                                    R.string.something_wrong,
                                                    Toast.LENGTH_SHORT).show()
                                                alertDialog.dismiss()
                                                return
                                            }
                                            var objectData: JsonResultGetSyncTest? = null
                                            try {
                                                objectData =
                                                    Gson().fromJson(
                                                        value,
                                                        JsonResultGetSyncTest::class.java
                                                    )
                                            } catch (e: JsonSyntaxException) {

                                            }
                                            HistoryDB.saveHistory(
                                                requireContext(),
                                                jsonResult.id.toString(),
                                                Gson().toJson(objectData)
                                            )

                                            alertDialog.dismiss()

                                            navController.currentDestination?.apply {
                                                if (id != R.id.homeFragment) return@apply
                                                Bundle().apply {
                                                    putBoolean("IS_HISTORY", true)
                                                    putString("ID_HISTORY", jsonResult.id.toString())
                                                    val level = jsonResult.level!!
                                                    putInt("LEVEL_HSK",
                                                        level)
                                                    // In this branch a missing typeTest falls back to 1.
                                                    // The cached branch below uses !! instead, so a
                                                    // cached record without typeTest throws.
                                                    putInt("TYPE_TEST", jsonResult.result?.typeTest?:1)

                                                    // Levels 101 to 103 open the HSKK result screen and
                                                    // level 7 opens the HSK 7-9 screen. Any other level
                                                    // opens the standard certificate screen.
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
                                            }
                                            eventWhenHomeFragmentNavigate()
                                        }
                                    })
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

    private val levelHskClick = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (position == null) return
            val statusSignIn = preferenceHelper.statusSignIn
            if (statusSignIn > 0) {
                navController.currentDestination?.apply {
                    if (id != R.id.homeFragment) return@apply
                    Bundle().apply {
                        // The position is zero-based, while exam levels start at 1, so position 0
                        // opens level 1.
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

    internal val requestLoginListener = object : IntegerCallback {
        override fun execute(value: Int?) {
            // The flag is cleared on any result so the login dialog can be shown again later.
            isShowRequestLogin = false
            viewModel.requestLoginDialogListener.value = value
        }
    }

    private val requestLoginRoadmapListener = object : IntegerCallback {
        override fun execute(value: Int?) {
            isShowRequestLogin = false
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                // Any value other than 1, including null, counts as skipping sign-in.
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

    private val itemSaveClick = object : IntegerCallback {
        override fun execute(position: Int?) {
            if (position == null) return
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                // Positions 0 and 2 need the theory database file. If it is missing, the user is
                // sent to the download screen with the same position. Other positions open the
                // review screen directly.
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

    private val ratingApiGivePremiumCallback = object : IntegerCallback {
        override fun execute(numberGivePre: Int?) {
            if (numberGivePre != null){
                // -1 means the user has to sign in before a premium reward can be given.
                // isDialogShowing keeps the dialog from stacking.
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

    private val ratingAPICallback = object : VoidCallback {
        override fun execute() {
            if (!isAdded) return
            var checkIn = 0
            if (preferenceHelper.getInfoUser(0).isNotEmpty()) checkIn = 1
            if (checkIn == 1){
                // The premium rating dialog is offered only if neither this user id nor this
                // device id has claimed it already, the config enables it, and the user is not
                // premium. Signed-out users are checked by device id only.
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

    private val changeToolBarCallback = object : IntegerCallback {
        override fun execute(value: Int?) {
            if (value == null) return
            // Non-negative values are route page indexes. -1 only refreshes the continue-button
            // label, and other negative values are ignored.
            if (value >= 0) {
                posFragmentRoute = value
                changeIconToolBar()
            } else if (value == -1) {
                binding!!.tvContinue.text = requireActivity().getString(if (preferenceHelper.isFirstOverViewRouteFragment) R.string.start else R.string.resume)
            }
        }
    }

    private val testLevelRouteCallback = object : ObjectCallback<TestLevelRouteObject> {
        override fun execute(value: TestLevelRouteObject?) {
            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply

                val bundle = Bundle()
                bundle.putBoolean("IS_SHOW_ANSWER", false)
                bundle.putString("JSON_TEST", Gson().toJson(value))
                navController.navigate(R.id.action_homeFragment_to_testLevelRouteFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }
    }


    private val detailTypeClick = object : DetailItemRouteClickListener {
        override fun execute(
                isHavePractice: Boolean?,
                typeTest: Int?,
                number: Int?,
                totalTime: Int?,
                kind: String?,
                dayPractice: Int?
        ) {
            // Both flags are required. Without a practice, only test types 1 and 2 open the
            // evaluation screen, and other types do nothing.
            if (isHavePractice == null || dayPractice == null) return

            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                if (isHavePractice){
                    // Opening a roadmap practice while that mission is active also reports the
                    // mission.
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

    private val unlockCallback = object : VoidCallback {
        override fun execute() {
            if (!isShowDialogLock) {
                isShowDialogLock = true
                globalHelper.showDialogPremiumLock(
                        requireActivity(),
                        getString(R.string.noti_explain_premium),
                        false,
                        UnlockConfirm(this@HomeFragment),
                        UnlockCancel(this@HomeFragment)
                )
            }
        }
    }

    private val startFragmentExamClick = object :StringPositionCallback {
        override fun execute(jsonExam: String?, level: Int?) {
            if (jsonExam == null || level == null) return

            navController.currentDestination?.apply {
                if (id != R.id.homeFragment) return@apply
                val bundle = Bundle()
                // The exam JSON is handed over through a static setter instead of the bundle, so
                // it is not limited by bundle size.
                ExamPrepareFragment.setJsonExam(jsonExam)
                bundle.putInt("LEVEL_HSK", preferenceHelper.levelHSK)
                navController.navigate(R.id.action_homeFragment_to_examPrepareFragment, bundle)
                eventWhenHomeFragmentNavigate()
            }
        }
    }

    private val reloadSectionRouteListener = object : BooleanCallback {
        override fun execute(value: Boolean?) {
            if (value == null) return
            practiceFragment?.apply {
                setUpSectionRoute(value)
            }
        }
    }

    internal var posFragmentRoute = -1

    private val myRequestCodeInAppUpdate = 99

    /**
     * Installs a downloaded update right away. The listener is removed on success or failure so it
     * reports only one outcome.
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

    private val tutorialListener = object : IntegerCallback{
        override fun execute(value: Int?) {
            if (value == null) return
            when(value){
                0 -> startTutorial(0)
                1 -> startTutorial(1)
                2 -> startTutorial(2)
                4 -> startTutorial(4)
            }
        }
    }

    private val onPostEventCertificate = object : ObjectCallback<EventCertificate>{
        override fun execute(value: EventCertificate?) {
            var endTime = 0L
            var timeCheck = 0L
            // A missing server time counts as 0, which makes the window test fail, so the flex
            // zone is left unchanged.
            val currentTime = if (value?.data?.serverTime != null) value.data!!.serverTime!! else 0L

            if (value != null) {
                endTime = if(value.data?.endTime !=null) value.data!!.endTime!! else 0L
                timeCheck = if(value.data?.startTime !=null) value.data!!.startTime!! else 0L
            }
            if (timeCheck < currentTime  && currentTime < endTime) {
                // A new event end time starts a fresh campaign: the earlier skip is forgotten and
                // the notify request is enabled again.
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

            // The notify request runs only while enabled and while a user token exists. Both
            // result branches below turn it off, so the dialog shows once per campaign.
            if (preferenceHelper.isRestApiDialogEventCertificate && getAccessTokenUser().isNotEmpty()) {
                MigiiApiHelperV2().getCertificateNotify(getAccessTokenUser(), null, onPostCertificateNotify)
            }
        }
    }

    private val onPostCertificateNotify = object : ObjectCallback<NotifyCertificate>{
        override fun execute(value: NotifyCertificate?) {
            if (value != null) {
                val active = if(value.data?.active != null) value.data!!.active!! else 0
                // -1 means the certificate was rejected and 1 means premium was granted. Any other
                // value leaves the request enabled so it is tried again next time.
                if (active == -1) {
                    GlobalHelper().showDialogErrorCertificate(requireActivity(), onDetailErrorPurcharCallback)
                    preferenceHelper.isRestApiDialogEventCertificate = false
                } else if (active == 1) {

                    val premiumTime = if(value.data?.premiunTime != null) value.data!!.premiunTime!! else 0
                    var desPremiumName = ""
                    // Premium time is in days. Whole multiples of 30 are shown as months, so 90
                    // gives "3 months" while 45 falls through to the day string with "%d" replaced
                    // by 45.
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
}
