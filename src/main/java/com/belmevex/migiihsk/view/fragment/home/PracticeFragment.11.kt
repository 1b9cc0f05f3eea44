package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPracticeBinding
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.view.custom_view.tutorial_view.Direction
import com.belmevex.migiihsk.view.custom_view.tutorial_view.FocusShape
import com.belmevex.migiihsk.view.custom_view.tutorial_view.TutorialShowCaseView
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class PracticeFragment : BaseFragment() {
    var binding: FragmentPracticeBinding? = null

    var scrollCallback: ScrollCallback? = null
    var itemPrePracticeClick: StringCallback? = null
    var tutorialListener: IntegerCallback? = null
    var isTutorialLayout = false
    var itemTabClick: StringIntDoubleCallback? =null
    private var itemPracticeCallback: IntegerCallback? = null
    private var itemRecommendClick: StringCallback? = null
    private var historyExamStartClickListener: IntegerCallback? = null
    private var historyPracticeClickListener: StringCallback? = null
    private var seeMoreHistoryHomeListener: IntegerCallback? = null
    private var historyExamClickListener: StringCallback? = null
    private var itemSaveClick: IntegerCallback? = null
    private var isShowViewSale = false
    private var textSale = ""
    var checkSaleLocalCallback: VoidCallback? = null
    private var ratingApiGivePremiumCallback: IntegerCallback? = null

    fun setUpSectionRoute(isHide: Boolean) {
        // A fragment that is not attached cannot call requireContext(), so it only hides the
        // section and returns.
        if (isHide || !isAdded) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }
        // Packs level and target route into one storage key, e.g. level 3 with target 250 gives
        // 3250; this stays distinct only while targetRoute is below 1000.
        val key = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        val dataJson =
            TypeRouteDB.loadDataType(
                requireContext(), globalHelper.dataRouteDetail + "_${key}_" + preferenceHelper.idUser
            )
        var dataObject: RouteJSONObject? = null
        if (dataJson?.dataJson != null) {
            try {
                dataObject = Gson().fromJson<RouteJSONObject>(
                    dataJson.dataJson, RouteJSONObject::class.java
                )
            } catch (e: JsonSyntaxException) {
            }
        }

        if (dataObject == null) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }

        val routeList = dataObject.route?.route?.route
        if (routeList.isNullOrEmpty()) {
            binding!!.itemSectionRouteId.root.visibility = View.GONE
            return
        }

        // Walks the route in order and stops at the first unfinished section; dayCount accumulates
        // the days of every finished section, so each item's dayStart is the first day it covers.
        routeList.let {
            var typeSection = 0
            var dayCount = 1
            var indexTest = 1
            var countAll = 0
            var index = 0
            for (item in it) {
                // dayStart is written back onto the item for every section visited, including the
                // one that triggers the break.
                item!!.dayStart = dayCount
                if (item.status == false) {
                    // position of the first unfinished lesson inside this section
                    var indexDetail = 0
                    var found = false
                    // Only the first unfinished lesson is recorded; later unfinished lessons are
                    // skipped via found, so index ends as its zero-based position within this
                    // section.
                    item.detail?.forEach { detail ->
                        if (detail.status == false && !found) {
                            index = indexDetail
                            found = true
                        }
                        indexDetail += 1
                    }
                    if (item.type == globalHelper.detailTypeRoute) {
                        // countAll stays 0 when the first unfinished section is a test, so both
                        // progress bars get max 0 in that case.
                        countAll = item.countDay ?: 0
                        binding!!.itemSectionRouteId.tvTitle.text =
                            "${getString(R.string.day)} ${item.dayStart} - ${(item.countDay!! - 1) + item.dayStart}: ${
                                when ((item.kind?:"")) {
                                    "510002_1", "510002_2",
                                    "420003_1", "420003_2" -> {
                                        GlobalHelper().getNameFromIdKindV2(
                                            context,
                                            item.kind ?: ""
                                        )
                                    }
                                    "410003_1", "410003_2" -> {
                                        GlobalHelper().getNameFromIdKindV2(
                                            context,
                                            item.kind ?: ""
                                        )
                                    }
                                    else -> {
                                        GlobalHelper().getNameFromIdKind(context, item.kind ?: "")
                                    }
                                }
                            }"
                        binding!!.itemSectionRouteId.tvTargetRoute.text = String.format(getString(R.string.scores_target), item.minScore)
                        // A nonzero typeSection marks that the current section was found and ends
                        // the loop below.
                        typeSection = 1
                    } else if (item.type == globalHelper.detailTypeTest) {
                        binding!!.itemSectionRouteId.tvTitleTest.text = "${getString(R.string.day)} ${item.dayStart}: ${String.format(getString(R.string.lesson_test), indexTest)}"
                        typeSection = 2
                    }
                }
                // The break comes before indexTest and dayCount advance, so the shown test number
                // and day belong to the unfinished section itself.
                if (typeSection != 0) break
                // Counts tests passed so far, so the first unfinished test is labelled with its
                // one-based order among tests.
                if (item.type == globalHelper.detailTypeTest) indexTest += 1
                // countDay must be non-null on every finished section or this throws.
                dayCount += item.countDay!!
            }
            binding!!.itemSectionRouteId.progressBar.max = countAll
            // index is zero-based, so progress shows the first unfinished lesson as step index +
            // 1.
            binding!!.itemSectionRouteId.progressBar.progress = index+1
            binding!!.itemSectionRouteId.progressBarTest.max = countAll
            binding!!.itemSectionRouteId.progressBarTest.progress = index+1

            // 1 shows the practice row, 2 the test row; 0 means every section is finished and the
            // card is hidden.
            when (typeSection) {
                1 -> {
                    binding!!.itemSectionRouteId.root.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearPractice.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearTest.visibility = View.GONE
                }
                2 -> {
                    binding!!.itemSectionRouteId.root.visibility = View.VISIBLE
                    binding!!.itemSectionRouteId.linearPractice.visibility = View.GONE
                    binding!!.itemSectionRouteId.linearTest.visibility = View.VISIBLE
                }
                else -> {
                    binding!!.itemSectionRouteId.root.visibility = View.GONE
                }
            }
        }
    }

    fun startTutorial(pos: Int) {
        if (!isAdded) return
        // 4dp in pixels, used as the unit for scroll offsets and passed to the tutorial inflaters.
        val r = GlobalHelper().convertDpToPixel(4, requireContext())
        when (pos) {
            0 -> {
                // The tutorial waits for a layout pass so the target view has a real position
                // before scrolling and focusing.
                binding?.itemPracticeHome?.let { v ->
                    v.viewTreeObserver?.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            isTutorialLayout = true
                            // Removed on first call so the showcase is shown only once per
                            // startTutorial.
                            binding?.itemPracticeHome?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            val y = binding!!.itemPracticeHome.y.toInt()
                            // Scrolls only when the view is below the top, leaving a gap of three
                            // units above it.
                            if (y > 0)
                                (binding!!.nestedPractice).scrollTo(0, y - (r * 3))

                            TutorialShowCaseView.Builder(requireActivity())
                                .focusOn(binding!!.itemPracticeHome)
                                .fitSystemWindows(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .customView(
                                    R.layout.layout_empty, PracticeTutorialInflater(
                                        this@PracticeFragment, r
                                    )
                                )
                                .hasButtonClose(
                                    getString(R.string.close_guide),
                                    Direction.LEFT
                                )
                                .dismissListener(
                                    PracticeTutorialDismissListener(
                                        this@PracticeFragment
                                    )
                                )
                                .build().show()
                        }

                    })
                }
            }

            1 -> {
                binding!!.itemHistoryHome.let { v ->
                    v.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The layout pass may come after the fragment is detached, when
                            // requireActivity() would throw.
                            if (!isAdded) return
                            isTutorialLayout = true
                            binding!!.itemHistoryHome.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val y = binding!!.itemHistoryHome.y.toInt()
                            isTutorialLayout = true
                            (binding!!.nestedPractice).scrollTo(0, y - (r * 2))
                            TutorialShowCaseView.Builder(requireActivity())
                                .focusOn(binding!!.itemHistoryHome)
                                .fitSystemWindows(true)
                                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                                .customView(
                                    R.layout.layout_empty, HistoryTutorialInflater(
                                        this@PracticeFragment, r
                                    )
                                )
                                .hasButtonClose(
                                    getString(R.string.close_guide),
                                    Direction.LEFT
                                )
                                .dismissListener(HistoryTutorialDismissListener(this@PracticeFragment))
                                .build().show()
                        }
                    })
                }
            }

        }
    }

    fun scrollHistory() {
        // Waits half a second on the main thread before registering the layout listener; binding
        // is null-checked since the view may be gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            binding?.itemHistoryHome?.let { v ->
                v.viewTreeObserver?.addOnGlobalLayoutListener(HistoryScrollLayoutListener(this@PracticeFragment))
            }
        }, 500L)
    }

    fun setDataSale(isShowViewSale: Boolean, textSale: String) {
        // Only stores the sale state; nothing here refreshes the view.
        this.isShowViewSale = isShowViewSale
        this.textSale = textSale
    }

    companion object {
        @JvmStatic
        fun newInstance(
            itemPrePracticeClick: StringCallback?,
            scrollCallback: ScrollCallback?,
            itemPracticeCallback: IntegerCallback?,
            itemTabClick: StringIntDoubleCallback?,
            itemRecommendClick: StringCallback?,
            historyExamStartClickListener: IntegerCallback?,
            historyPracticeClickListener: StringCallback?,
            seeMoreHistoryHomeListener: IntegerCallback?,
            historyExamClickListener: StringCallback?,
            itemSaveClick: IntegerCallback,
            checkSaleLocalCallback: VoidCallback?,
            ratingApiGivePremiumCallback: IntegerCallback?,
            tutorialListener: IntegerCallback?
        ): PracticeFragment {
            val fragment = PracticeFragment()
            // The bundle is empty; callbacks are passed by setListener and live only on this
            // instance, so a fragment recreated by the system does not get them back.
            val args = Bundle()
            fragment.arguments = args
            fragment.setListener(
                itemPrePracticeClick,
                scrollCallback,
                itemPracticeCallback,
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
            return fragment
        }
    }
}
