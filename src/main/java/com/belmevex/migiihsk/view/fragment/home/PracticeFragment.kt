package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.view.adapter.practice.RecommendPracticeAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FourStringOneIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PracticeFragment : BaseFragment() {

    private val viewModel: HomeItemViewModel by activityViewModels()

    private var ratingApiGivePremiumCallback: IntegerCallback? = null
    private var textSale: String = ""

    private var showBannerSale70 = false
    private var showBannerSale60 = false
    var isTutorialLayout = false
    var tutorialListener: IntegerCallback? = null
    var checkSaleLocalCallback: VoidCallback? = null
    var dialogLockShowing = false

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


    private lateinit var adapterPracticeRecommend: RecommendPracticeAdapter

    private var listRecommendPracticeShow: ArrayList<ObjectHsk.PracticeObject>? = null

    private var listRecommendPracticeOrigin: ArrayList<ObjectHsk.PracticeObject>? = null

    var binding: FragmentPracticeBinding? = null

    private var isActiveSwapResume: Boolean = false

    private var checkTimePushNotifySaleClient = false

    private var isShowViewSale = false

    private var numberGramSaved: Int = 0
    private var numberQuesSaved: Int = 0
    private var numberVocaSaved: Int = 0

    private val itemBannerTop1Click = object : FourStringOneIntegerCallback {
        override fun execute(str1: String?, str2: String?, str3: String?, str4: String?, pos: Int?) {
            // Clicks are handled only when stored in-house ad data exists and a position is given.
            // Otherwise tracking, navigation and the ad report are all skipped.
            if (pos != null && preferenceHelper.dataAdsInHouse.isNotEmpty()) {
                var listTracking: ArrayList<String>? = null
                // Stored tracking that is unreadable or empty falls back to a fresh list, so one
                // bad value cannot block later click records.
                try {
                    listTracking =
                        Gson().fromJson(
                            preferenceHelper.dataTracking,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                } catch (_: JsonSyntaxException) {
                }
                if (listTracking == null) listTracking = arrayListOf()
                // The list only grows, so each click adds one more entry to the stored JSON.
                listTracking.add("Interest_Bntop1_click")
                preferenceHelper.dataTracking = Gson().toJson(listTracking)

                // This stays null when the stored JSON is malformed. The report below still goes
                // out with a "null" group id and -1 as the ad id.
                var dataAdsInHouse: DataAdsInHouse? = null
                try {
                    dataAdsInHouse =
                        Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
                } catch (_: JsonSyntaxException) {
                }
                // An action matching no branch still falls through to the ad report below.
                when (str1) {
                    "link" -> {
                        if (!str2.isNullOrEmpty()) {
                            globalHelper.visit(
                                requireActivity(), str2
                            )
                        }
                    }

                    "premium" -> {
                        val bundle = Bundle()
                        bundle.putString("source", "banner_top1")
                        trackingEvent("premium_scr_view", bundle)
                        // The trailing 0 or 1 marks the target: plain premium uses 0, and
                        // premium_mia uses 1.
                        itemTabClick?.execute("select_tab_premium", 0, 0)
                    }

                    "premium_mia" -> {
                        itemTabClick?.execute("select_tab_premium", 0, 1)
                    }

                    "package" -> {
                        if (!str3.isNullOrEmpty()) {
                            // The store page opens only when the package is not installed. If it
                            // is installed, the click does nothing but the report is still sent.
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
                // Top1 clicks report the given position with 1 as the fourth argument. Pager
                // clicks report a fixed 2 and 0, so keep these pairs distinct.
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

    private val itemPracticeRecommendClick = object : IntegerCallback {
        override fun execute(pos: Int?) {
            val list = listRecommendPracticeShow
            // The position is checked against the shown list, not the origin list, so it must
            // index the same list the adapter displays.
            if (pos != null && list != null && pos < list.size) {
                val item = list[pos]

                // A null isLock counts as locked, so only items explicitly marked unlocked open
                // for non-premium users.
                if (item.isLock != false && !preferenceHelper.isPremium) {
                    // This flag stops repeated taps from stacking lock dialogs. Only the second
                    // callback clears it; if that never runs, no lock dialog can open again.
                    if (!dialogLockShowing){
                        dialogLockShowing = true
                        globalHelper.showDialogPremiumLock(
                            requireActivity(),
                            getString(R.string.noti_explain_premium),
                            false,
                            object : VoidCallback {
                                override fun execute() {
                                    // The premium tab is selected 300 ms later, inside
                                    // lifecycleScope, so the switch is cancelled if the view
                                    // lifecycle ends first.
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
                    // The item is handed on as JSON, so its fields must survive a Gson round trip.
                    itemRecommendClick?.execute(Gson().toJson(item))
                }
            }
        }
    }

    /**
     * Positions 0 to 2 are tracked before forwarding. Every other position, including null, is
     * forwarded with no tracking.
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
            // This is forwarded even when the position matched no tracked case.
            itemPracticeCallback?.execute(pos)
        }
    }

    /**
     * Only positions 1 and 2 are forwarded; all others are ignored.
     */
    private val historyStartClickListener = object : IntegerCallback {
        override fun execute(pos: Int?) {
            when (pos) {
                1 -> {
                    historyExamStartClickListener?.execute(pos)
                    // This assumes the binding is still set; a click after it is cleared would
                    // throw.
                    binding!!.nestedPractice.smoothScrollTo(0, 0)
                }

                2 -> {
                    historyExamStartClickListener?.execute(pos)
                }
            }
        }

    }

    private val itemBannerPagerClick = object : StringDoubleCallback {
        override fun execute(action: String?, link: String?) {
            // A null or empty action is dropped before any parsing or reporting.
            if (action.isNullOrEmpty()) return
            // The "trackerEvent" action is ignored here. Every other non-empty action is treated
            // as a JSON-encoded BannerAdsObject; a string that fails to parse is swallowed by the
            // outer catch and does nothing.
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
                                // Unlike the top1 banner, the store page opens here without
                                // checking whether the app is already installed.
                                banner._package?.let {
                                    globalHelper.visit(
                                        requireActivity(),
                                        "https://play.google.com/store/apps/details?id=$it"
                                    )
                                }
                            }

                            "migiihsk_reading" -> {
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
                                // A missing or non-numeric link counts as 0, which takes the
                                // no-reward branch instead of throwing.
                                val value = try {
                                    (banner.link ?: "0").toInt()
                                } catch (_: NumberFormatException) {
                                    0
                                }

                                // A value of 0 reports 0 straight away and skips the rating status
                                // check; any other value is passed on only when the status is 1,
                                // while status 0 reports -1.
                                if (value == 0) {
                                    ratingApiGivePremiumCallback?.execute(0)
                                } else {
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
                        // The report is sent only when every earlier branch has completed. An
                        // unknown rating status returns early and never reaches it.
                        if (preferenceHelper.dataAdsInHouse.length > 0) {
                            var dataAdsInHouse: DataAdsInHouse? = null
                            try {
                                dataAdsInHouse = Gson().fromJson(
                                    preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java
                                )
                            } catch (_: JsonSyntaxException) {
                            }
                            // If the stored JSON fails to parse, or has no ads entry, no report is
                            // sent. This differs from the top1 banner, which reports -1 for a
                            // missing ad id.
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
}
