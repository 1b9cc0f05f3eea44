package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.practice.ContentTrackingEvent
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PracticeFragment : BaseFragment() {
    private var binding: FragmentPracticeBinding? = null

    private var scrollCallback: ScrollCallback? = null
    private var historyPracticeClickListener: StringCallback? = null
    private var historyExamClickListener: StringCallback? = null
    private var seeMoreHistoryHomeListener: IntegerCallback? = null
    var checkSaleLocalCallback: VoidCallback? = null

    // Sets up the practice screen: scroll handling, the history section, tutorial and
    // sale banners, background styling for the section cards, and the tracking of exam attempts.
    private fun initUI() {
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
                    // The callback gets true only while scrolling down from a position already
                    // below the top: oldScrollY must be at least 1 and smaller than scrollY. A
                    // jump from 0 to 300 passes false, and so does any upward scroll.
                    it.execute(oldScrollY in 1..<scrollY, 0)
                }
            }
        })
        binding!!.itemHistoryHome.apply {
            setHistoryPracticeClickListener(historyPracticeClickListener)
            setHistoryExamClickListener(historyExamClickListener)
            setSeeMoreHistoryHomeListener(seeMoreHistoryHomeListener)
            setHistoryStartClickListener(historyStartClickListener)
        }
        checkShowBannerSale60(
            preferenceHelper.isPremium(),
        )
        checkShowBannerSale70(
            preferenceHelper.isPremium()
        )
        // The tutorial or sale check runs one second after setup. The isAdded check skips the
        // tutorial when the fragment has left its activity by then, so requireActivity() is never
        // reached in that case.
        Handler(Looper.myLooper()!!).postDelayed({
            if (preferenceHelper.isShowTutorialView(0) && isAdded) {
                // The flag is cleared before the dialog opens, so the tutorial shows at most once
                // even if the dialog is dismissed early.
                preferenceHelper.setIsShowTutorialView(0, false)
                globalHelper.showDialogTutorial(
                    requireActivity(), object : IntegerCallback {
                        override fun execute(value: Int) {
                        }
                    }
                )
            } else {
                // The local sale check only runs when no tutorial is shown, so the two never open
                // at the same time.
                checkSaleLocalCallback?.execute()
            }
        }, 1000)

        // The start button appears only for the level value 8.
        if (preferenceHelper.getLevelHSK() == 8) {
            binding?.btnStartHsk1?.visibility = View.VISIBLE
        } else {
            binding?.btnStartHsk1?.visibility = View.GONE
        }

        binding!!.itemSectionRouteId.apply {
            linearPractice.background =
                if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_primary_child_radius
                )
            linearTest.background =
                if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_primary_child_radius
                )
        }

        binding!!.viewIncludeSaved.apply {
            btnVocabSaved.background =
                if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
            btnQuesSaved.background =
                if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
            btnStartGrammar.background =
                if (preferenceHelper.isNightMode()) ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_black_child_radius_16
                ) else ContextCompat.getDrawable(
                    requireContext(), R.drawable.bg_white_radius_16
                )
        }

        // Tracking and the save-sync calls need a signed-in user and a network connection. With no
        // sign-in or no network, none of this block runs.
        if (preferenceHelper.getStatusSignIn() != 0 && NetworkHelper.isNetWork(requireContext())) {
            // The key includes the user info, so each account on the device is tracked separately.
            val key = "Attention_Exam2_" + preferenceHelper.getInfoUser(0)
            if (!preferenceHelper.isTracking(key)) {
                // History is stored as a JSON array of users; malformed JSON leaves listUser
                // empty, so the count stays 0 and nothing is queued.
                val type = object : com.google.gson.reflect.TypeToken<ArrayList<JsonResultPostSyncTest.User?>?>() {}.type
                var listUser : ArrayList<JsonResultPostSyncTest.User> = arrayListOf()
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
                // The "Attention_Exam2" event is only queued once at least two saved results come
                // from the listed tests, and the per-user flag written below keeps it from being
                // queued again for this account.
                if (count >= 2){
                    var listTracking: ArrayList<String>? = null
                    try {
                        // Malformed or missing stored tracking data falls back to a new list
                        // instead of failing, so the event is still recorded.
                        listTracking = Gson().fromJson(
                            preferenceHelper.getDataTracking(),
                            object : com.google.gson.reflect.TypeToken<ArrayList<String?>?>() {}.type
                        )
                    }catch (_: JsonSyntaxException){

                    }
                    if (listTracking == null) {
                        listTracking = arrayListOf()
                    }
                    listTracking.add("Attention_Exam2")
                    preferenceHelper.setDataTracking(Gson().toJson(listTracking))
                    // The flag is set only after the event has been written to the stored list, so
                    // the event is never dropped when the flag exists.
                    preferenceHelper.setTracking(true, "Attention_Exam2_" + preferenceHelper.getInfoUser(0))
                }
            }
            // All pending events are read back, including any left from earlier failed uploads,
            // and sent together in one request.
            var listDataTracking: ArrayList<String>? =
                try {
                    Gson().fromJson(
                        preferenceHelper.getDataTracking(),
                        object : com.google.gson.reflect.TypeToken<ArrayList<String>?>() {}.type
                    )
                }catch (_: JsonSyntaxException){
                    null
                }
            // With no pending events no request is made, but the save-sync calls below still run.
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
                MigiiApiHelperV2().postUserTracking(
                    body, preferenceHelper.getInfoUser(1), null,
                    object : ObjectCallback<String?> {
                        override fun execute(obj: String?) {
                            // Pending events are cleared only when the response text contains the
                            // success marker. On any other reply they stay stored and are sent
                            // again on the next setup.
                            if (!obj.isNullOrEmpty() && obj.contains("successfull")) {
                                preferenceHelper.setDataTracking("")
                            }
                        }
                    })
            }
            sendDataSaveWordChineseLetters()
            sendDataSaveLessonChineseLetters()
        }
    }
}
