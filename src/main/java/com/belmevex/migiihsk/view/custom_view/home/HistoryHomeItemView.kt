/*
 * Shows a home-screen card with the user's recent practice or test history, kept as JSON strings
 * in preferences, in a two-tab RecyclerView. The init block wires the buttons, picks night or day
 * backgrounds and opens the practice tab through switchHistoryTab. That method restyles the tabs,
 * parses the stored history, shows either an empty state or at most four rows, and feeds one
 * shared adapter. updateHistory forces that rebuild only for the visible tab, while reloadAdapter
 * re-reads the data into an adapter that already exists. Item clicks, "see more" and start taps
 * are passed on through the public callback fields.
 */
package com.belmevex.migiihsk.view.custom_view.home

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemViewHistoryHomeBinding
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.view.adapter.home.HistoryHomePracticeAdapter
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Has only the (Context, AttributeSet) constructor, so it is meant to be inflated from XML.
 */
class HistoryHomeItemView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
     */
    private val binding = ItemViewHistoryHomeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Receives the string the adapter reports for a tapped practice row; while null, taps are
     * dropped.
     */
    var historyPracticeClickListener: StringCallback? = null
    var historyExamClickListener: StringCallback? = null
    /**
     * Receives the integer the adapter reports from its "see more" action, for either tab.
     */
    var seeMoreHistoryHomeListener: IntegerCallback? = null
    /**
     * Receives tabHistoryCurrent, 1 or 2, so the host knows which kind of session to start.
     */
    var historyStartClickListener: IntegerCallback? = null
    /**
     * Created on the first non-empty list and then reused by both tabs; reloadAdapter does nothing
     * while it is null.
     */
    private var historyHomeAdapter: HistoryHomePracticeAdapter? = null
    private var isNightNode = false
    /**
     * Built on first use, which is the night-mode check in init.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(context)
    }

    /**
     * Starts at 0, matching neither tab, so the first switchHistoryTab(1, false) passes its
     * early-return guard.
     */
    private var tabHistoryCurrent: Int = 0
    //1: practice; 2: test

    init {
        binding.btnPracticeHistory.setOnClickListener {
            // Passing false means tapping the tab that is already selected does nothing.
            switchHistoryTab(1, false)
        }

        binding.btnExamHistory.setOnClickListener {
            switchHistoryTab(2, false)
        }

        binding.btnStartHistory.setOnClickListener {
            // The callback runs after the 0.96 scale animation, so the tab value is read when the
            // animation ends, not when the tap happens.
            AnimationHelper.scaleAnimation(it, VoidCallback {
                historyStartClickListener?.execute(tabHistoryCurrent)
            }, 0.96f)
        }

        // Backgrounds are chosen once at construction; a later night-mode change does not restyle
        // these two containers here.
        binding.llViewTab.background =
            if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_black_child_radius_16
                )
            } else {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_radius_16
                )
            }

        binding.viewContainer.background =
            if (preferenceHelper.isNightMode) {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_black_child_radius_16
                )
            } else {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_white_radius_16
                )
            }

        // Builds the practice tab at once, so the card never shows an unstyled, empty state.
        switchHistoryTab(1, false)
    }

    /**
     * Makes tab the current one and rebuilds everything for it: button styles, empty state or
     * list, and adapter data. isUpdate true skips the same-tab guard so fresh stored data is
     * shown.
     */
    private fun switchHistoryTab(tab: Int, isUpdate: Boolean) {
        // The guard stops repeated taps from re-reading preferences and re-parsing JSON.
        if (tabHistoryCurrent == tab && !isUpdate) return
        tabHistoryCurrent = tab
        binding.apply {
            // The selected tab gets the rounded primary pill; the other tab's background is
            // cleared to null.
            btnPracticeHistory.background =
                when (tab) {
                    1 -> ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_primary_radius_30
                    )

                    else -> null
                }
            btnExamHistory.background =
                when (tab) {
                    2 -> ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_primary_radius_30
                    )

                    else -> null
                }

            // Reads colorText2 from the current theme, falling back to colorGray if the theme does
            // not define it.
            val attributesClr = context.theme.obtainStyledAttributes(
                intArrayOf(R.attr.colorText2)
            )
            val colorText2 =
                attributesClr.getColor(0, ContextCompat.getColor(context, R.color.colorGray))
            // Recycle must come after getColor, since the TypedArray cannot be read once released.
            attributesClr.recycle()

            btnPracticeHistory.setTextColor(
                when (tab) {
                    1 -> ContextCompat.getColor(context, R.color.colorWhite)
                    else -> colorText2
                }
            )
            btnExamHistory.setTextColor(
                when (tab) {
                    2 -> ContextCompat.getColor(context, R.color.colorWhite)
                    else -> colorText2
                }
            )
            val pref = PreferenceHelper(context)
            // Practice history is stored per level, so the current levelHSK picks the entry; exam
            // history is always read with key 0.
            val historyString =
                if (tab == 1) pref.getHisPracticeV2(pref.levelHSK) else pref.getHisExamV2(0)
            // A TypeToken subclass keeps the full ArrayList<User> type that erasure would drop,
            // which Gson needs to build User objects.
            val type =
                if (tab == 1)
                    object :
                        TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                else
                    object :
                        TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type

            when (tab) {
                1 -> {
                    var userPractices: ArrayList<JsonResultPostSyncPractice.User>
                    // An empty string gives an empty list without calling Gson, and malformed JSON
                    // is caught and treated as empty, so bad stored data shows the empty state.
                    try {
                        userPractices =
                            if (historyString.isNotEmpty()) Gson().fromJson(historyString, type) else ArrayList()
                    } catch (e: JsonSyntaxException) {
                        userPractices = ArrayList()
                    }
                    if (userPractices.isNotEmpty()) {
                        tvNotAny.visibility = View.GONE
                        btnStartHistory.visibility = View.GONE
                        rvHistory.visibility = View.VISIBLE

                        // Takes at most the first four items: count 0 through 3 are added, and
                        // count 4 breaks. With 7 stored entries, data has 4 rows and the "more"
                        // flag, 7 > 4, is true; with exactly 4 entries the flag is false.
                        var count = 0
                        val data = ArrayList<JsonResultPostSyncPractice.User>()
                        for (item in userPractices) {
                            if (count > 3) {
                                break
                            }
                            data.add(item)
                            count++
                        }
                        // The RecyclerView is set up only once. The cast requires this view to be
                        // inflated with an Activity context, or it throws ClassCastException.
                        if (historyHomeAdapter == null) {
                            rvHistory.setHasFixedSize(true)
                            rvHistory.isNestedScrollingEnabled = false
                            rvHistory.layoutManager = LinearLayoutManager(context)
                            historyHomeAdapter = HistoryHomePracticeAdapter(context as Activity)
                            rvHistory.adapter = historyHomeAdapter
                        }
                        // The wrappers read the listener fields when a click happens, so listeners
                        // assigned after this call still receive events.
                        historyHomeAdapter!!.setNewDataPractice(
                            true,
                            data,
                            object : StringCallback {
                                override fun execute(string: String?) {
                                    historyPracticeClickListener?.execute(string)
                                }
                            },
                            userPractices.size > 4,
                            object : IntegerCallback {
                                override fun execute(integer: Int?) {
                                    seeMoreHistoryHomeListener?.execute(integer)
                                }
                            }
                        )
                    } else {
                        // The empty state swaps the list for a message and the start button, whose
                        // tap reports this tab.
                        tvNotAny.visibility = View.VISIBLE
                        tvNotAny.text = context.getString(R.string.any_practice)
                        btnStartHistory.visibility = View.VISIBLE
                        rvHistory.visibility = View.GONE
                    }
                }

                else -> {
                    var userTest: ArrayList<JsonResultPostSyncTest.User>
                    try {
                        userTest =
                            if (historyString.isNotEmpty()) Gson().fromJson(historyString, type) else ArrayList()
                    } catch (e: JsonSyntaxException) {
                        userTest = ArrayList()
                    }
                    if (userTest.isNotEmpty()) {
                        tvNotAny.visibility = View.GONE
                        btnStartHistory.visibility = View.GONE
                        rvHistory.visibility = View.VISIBLE

                        // Tests are shown with the highest id first; practice entries keep their
                        // stored order.
                        userTest.sortByDescending { it.id }
                        var count = 0
                        val data = ArrayList<JsonResultPostSyncTest.User>()
                        for (item in userTest) {
                            if (count > 3) {
                                break
                            }
                            data.add(item)
                            count++
                        }

                        if (historyHomeAdapter == null) {
                            rvHistory.setHasFixedSize(true)
                            rvHistory.isNestedScrollingEnabled = false
                            rvHistory.layoutManager = LinearLayoutManager(context)
                            historyHomeAdapter = HistoryHomePracticeAdapter(context as Activity)
                            rvHistory.adapter = historyHomeAdapter
                        }
                        // historyExamClickListener is passed by value here, so a listener assigned
                        // later is used only after the next rebuild.
                        historyHomeAdapter!!.setNewDataExam(
                            false,
                            data,
                            historyExamClickListener,
                            userTest.size > 4,
                            object : IntegerCallback {
                                override fun execute(integer: Int?) {
                                    seeMoreHistoryHomeListener?.execute(integer)
                                }
                            }
                        )
                    } else {
                        tvNotAny.visibility = View.VISIBLE
                        tvNotAny.text = context.getString(R.string.any_exam)
                        btnStartHistory.visibility = View.VISIBLE
                        rvHistory.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Stores the night flag and rebuilds only when the updated tab is the one on screen; otherwise
     * the change appears when the user switches to that tab.
     */
    fun updateHistory(tabUpdate: Int, isNightNode: Boolean) {
        this.isNightNode = isNightNode
        // Updates for the hidden tab are ignored, so no visible content changes.
        if (tabUpdate != tabHistoryCurrent)
            return
        switchHistoryTab(tabHistoryCurrent, true)
    }

    /**
     * Re-reads the stored history for the current tab and pushes it into the existing adapter,
     * without touching tab styling or view visibility. An empty or unparsable result leaves the
     * adapter and views unchanged.
     */
    fun reloadAdapter() {
        val pref = PreferenceHelper(context)
        // Uses the same keys as switchHistoryTab: the current levelHSK for practice and 0 for
        // exams.
        val historyString =
            if (tabHistoryCurrent == 1) pref.getHisPracticeV2(pref.levelHSK) else pref.getHisExamV2(
                0
            )
        when (tabHistoryCurrent) {
            1 -> {
                var userPractices: ArrayList<JsonResultPostSyncPractice.User>
                // As in switchHistoryTab, an empty string or a JsonSyntaxException both give an
                // empty list.
                try {
                    userPractices =
                        if (historyString.isNotEmpty()) Gson().fromJson(
                            historyString,
                            object :
                                TypeToken<ArrayList<JsonResultPostSyncPractice.User>>() {}.type
                        ) else ArrayList()
                } catch (e: JsonSyntaxException) {
                    userPractices = ArrayList()
                }
                if (userPractices.isNotEmpty()) {
                    // Uses the same four-item cap as switchHistoryTab, with the "more" flag set
                    // when more than four entries are stored.
                    var count = 0
                    val data = ArrayList<JsonResultPostSyncPractice.User>()
                    for (item in userPractices) {
                        if (count > 3) {
                            break
                        }
                        data.add(item)
                        count++
                    }

                    // The safe call makes this a no-op until switchHistoryTab has created the
                    // adapter from a non-empty list.
                    historyHomeAdapter?.setNewDataPractice(
                        true,
                        data,
                        object : StringCallback {
                            override fun execute(string: String?) {
                                historyPracticeClickListener?.execute(string)
                            }
                        },
                        userPractices.size > 4,
                        object : IntegerCallback {
                            override fun execute(integer: Int?) {
                                seeMoreHistoryHomeListener?.execute(integer)
                            }
                        }
                    )
                }
            }

            else -> {
                var userTest: ArrayList<JsonResultPostSyncTest.User>
                try {
                    userTest =
                        if (historyString.isNotEmpty()) Gson().fromJson(
                            historyString,
                            object :
                                TypeToken<ArrayList<JsonResultPostSyncTest.User>>() {}.type
                        ) else ArrayList()
                } catch (e: JsonSyntaxException) {
                    userTest = ArrayList()
                }
                if (userTest.isNotEmpty()) {
                    // The same id-descending order as switchHistoryTab, so a reload keeps rows in
                    // the order first shown.
                    userTest.sortByDescending { it.id }

                    var count = 0
                    val data = ArrayList<JsonResultPostSyncTest.User>()
                    for (item in userTest) {
                        if (count > 3) {
                            break
                        }
                        data.add(item)
                        count++
                    }

                    // The first argument is false for exams and true for practice, matching the
                    // two setNewData calls in switchHistoryTab.
                    historyHomeAdapter?.setNewDataExam(
                        false,
                        data,
                        historyExamClickListener,
                        userTest.size > 4,
                        object : IntegerCallback {
                            override fun execute(integer: Int?) {
                                seeMoreHistoryHomeListener?.execute(integer)
                            }
                        })
                }
            }
        }
    }
}
