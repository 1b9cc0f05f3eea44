/*
 * Shows an overview of a study route: it loads the stored route JSON for the current level, target
 * and user, parses it with Gson and, only if parsing succeeds, builds the list UI, notifies the
 * toolbar callback and reports scroll direction. initUI walks the route items once and splits them
 * into two lists, assigning item types, day offsets and running lesson/test numbers, then hands
 * both lists to OverViewRouteAdapter. Clicks from the adapter come back through itemProcessClick,
 * which reads listDetailProcess, so initUI must run before any click is handled.
 */
package com.belmevex.migiihsk.view.fragment.route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.databinding.FragmentOverViewRouteBinding
import com.belmevex.migiihsk.model.route.ChartNode
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.view.adapter.route.OverViewRouteAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.RouteProcessClickCallback
import com.belmevex.migiihsk.viewmodel.listener.ItemProcessPracticeClick
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class OverViewRouteFragment : BaseFragment() {

    /**
     * Defaults to 2 but is overwritten in onCreate from the "POS" argument, which reads as 0 if
     * the key is absent.
     */
    private var posFragment = 2
    private var routeJsonObject: RouteJSONObject? = null
    private var binding: FragmentOverViewRouteBinding? = null
    private var scrollCallback: ScrollCallback? = null
    private var detailTypeRouteClick: IntegerCallback? = null
    private var changeToolBarCallback: IntegerCallback? = null
    private var showDialogProcessPractice: ItemProcessPracticeClick? = null

    /**
     * Filled by initUI: items on the process side, stored newest first. It is also the list that
     * itemProcessClick indexes with value2.
     */
    private var listDetailProcess: ArrayList<DetailRouteItem>? = null
    private var listDetail2: ArrayList<DetailRouteItem>? = null

    companion object {
        @JvmStatic
        fun newInstance(
            posFragment: Int, scrollCallback: ScrollCallback?,
            detailTypeRouteClick: IntegerCallback?,
            changeToolBarCallback: IntegerCallback?,
            showDialogProcessPractice: ItemProcessPracticeClick?
        ) = OverViewRouteFragment().apply {
            // Only the position goes through the arguments bundle; the callbacks below are kept in
            // plain fields set right after construction.
            arguments = Bundle().apply {
                putInt("POS", posFragment)
            }
            setListener(
                scrollCallback,
                detailTypeRouteClick,
                changeToolBarCallback,
                showDialogProcessPractice
            )
        }
    }

    private fun setListener(
        scrollCallback: ScrollCallback?,
        detailTypeRouteClick: IntegerCallback?,
        changeToolBarCallback: IntegerCallback?,
        showDialogProcessPractice: ItemProcessPracticeClick?
    ) {
        this.scrollCallback = scrollCallback
        this.detailTypeRouteClick = detailTypeRouteClick
        this.changeToolBarCallback = changeToolBarCallback
        this.showDialogProcessPractice = showDialogProcessPractice
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            posFragment = it.getInt("POS")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so a second call detaches the old root from
        // its previous parent before returning it again.
        if (binding == null) binding = FragmentOverViewRouteBinding.inflate(inflater, container, false)
        else (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards against reloading and rebuilding the adapter when the retained view is shown
        // again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            getDataRoute()
        }
    }

    private fun getDataRoute() {
        // Route id packs level and target together, e.g. level 3 and target 12 give 3012, which
        // becomes part of the database key along with the user id.
        val idRoute = (preferenceHelper!!.levelHSK * 1000) + preferenceHelper!!.targetRoute
        TypeRouteDB.loadDataType(requireContext(), "${globalHelper.dataRouteDetail}_${idRoute}_${preferenceHelper!!.idUser}")?.let { routeDB ->
            routeDB.dataJson?.let {
                routeJsonObject =
                    try {
                        // Malformed JSON yields null, which skips all UI setup below.
                        Gson().fromJson(it, RouteJSONObject::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
            }
        }

        if (routeJsonObject != null) {
            initUI()
            changeToolBarCallback?.execute(posFragment)

            binding?.nestedScrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                var hasScrollDown = false
                // Scrolling counts as downward only when the previous offset was at least 1 and
                // below the new one, e.g. 40 to 90 gives true, 0 to 90 gives false.
                if (oldScrollY in 1 until scrollY) {
                    hasScrollDown = true
                }
                // Always reports 2 as the second argument, whatever posFragment holds.
                scrollCallback?.execute(hasScrollDown, 2)
            })
        }
    }

    private val itemProcessClick = object : RouteProcessClickCallback {
        override fun execute(value1: Int?, value2: Int?, value3: Int?) {
            if (value1 != null && value2 != null && value3 != null) {
                // value2 of 0 forwards value3 straight to detailTypeRouteClick; any other value2
                // is used as an index into listDetailProcess, and only value1 of 5 is handled.
                if (value2 == 0) {
                    detailTypeRouteClick?.execute(value3)
                } else {
                    when (value1) {
                        5 -> {
                            listDetailProcess!!.let { itemListDetail ->
                                val itemDetail = itemListDetail[value2]
                                val listChartNode = ArrayList<ChartNode>()
                                itemDetail.detail?.let { listDetail3 ->
                                    var pos = 0
                                    for (detail in listDetail3) {
                                        detail.process?.let { listProcess ->
                                            for (process in listProcess) {
                                                if (process.type == globalHelper.detailProcessTypeEvaluate) {
                                                    val chartNode = ChartNode()
                                                    // Evaluation results are numbered 1, 2, 3 in the
                                                    // order they appear across all days of the item, so
                                                    // pos counts only evaluate processes, not every
                                                    // process.
                                                    pos++
                                                    chartNode.pos = pos
                                                    chartNode.day = detail.day ?: 0
                                                    chartNode.exp = process.result?.sumScore ?: 0
                                                    listChartNode.add(chartNode)
                                                }
                                            }
                                        }
                                    }

                                    // Items with a backup open the route detail directly; the
                                    // others show the practice dialog with the chart nodes
                                    // serialized as JSON.
                                    if (itemDetail.isHasBackup) {
                                        detailTypeRouteClick?.execute(itemDetail.idRoute)
                                    } else {
                                        showDialogProcessPractice?.execute(
                                            itemDetail.idRoute, itemDetail.isHasBackup,
                                            itemDetail.posKind, itemDetail.kind!!,
                                            Gson().toJson(listChartNode), itemDetail.minScore!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initUI() {
        listDetailProcess = ArrayList()
        listDetail2 = ArrayList()

        // dayStart accumulates each item's countDay, e.g. countDay values 3 and 2 give day starts
        // 1 and 4. posKind and posTest are shared by both lists, so numbering follows route order.
        var dayStart = 1
        var hasFoundDayFake = false
        var posKind = 1
        var posTest = 1
        routeJsonObject?.let { routeJsonObject ->
            routeJsonObject.route?.route?.let { route ->
                route.route?.let { listRoute ->
                    if (listRoute.isNotEmpty()) {
                        // Items that land in listDetail2 are those with null status and no backup,
                        // and unfinished items without a backup that come after the first one; the
                        // preference flag sends every item there.
                        for (item in listRoute) {
                            item!!.dayStart = dayStart
                            // Finished items, items with a backup and the first unfinished item go to the process list
                            if ((item.status != true && (item.status != false || hasFoundDayFake) && !item.isHasBackup) || preferenceHelper!!.isFirstOverViewRouteFragment){
                                when (item.type){
                                    globalHelper.detailTypeRoute, globalHelper.detailTypeBonus -> { item.itemType = DetailRouteItem.TypeItem.LESSON; item.posKind = posKind; posKind++ }
                                    globalHelper.detailTypeTest -> {
                                        // A test becomes TEST_SCORE only when its start day equals
                                        // the route's total day count.
                                        if (routeJsonObject.route?.route?.days == dayStart) { item.itemType = DetailRouteItem.TypeItem.TEST_SCORE; item.posTest = posTest; posTest++}
                                        else { item.itemType = DetailRouteItem.TypeItem.TEST; item.posTest = posTest; posTest++ }
                                    }
                                }
                                listDetail2?.add(item)
                            }
                            else {
                                // Only the first unfinished item without a backup sets the flag,
                                // so later unfinished items fall into the first branch.
                                if (item.status == false && !hasFoundDayFake && !item.isHasBackup) hasFoundDayFake = true
                                when (item.type){

                                    globalHelper.detailTypeRoute -> {item.itemType = DetailRouteItem.TypeItem.PROCESS_PRACTICE; item.posKind = posKind; posKind++}
                                    globalHelper.detailTypeTest -> {item.itemType = DetailRouteItem.TypeItem.PROCESS_TEST; item.posTest = posTest; posTest++}
                                }

                                // Inserting at index 0 reverses route order, putting the latest
                                // processed item first.
                                listDetailProcess?.add(0, item)
                            }
                            // Must run for every item, in either branch, so that later items get
                            // the correct dayStart.
                            dayStart += item.countDay!!
                        }
                    }
                }
            }
        }

        if(listDetailProcess!!.isNotEmpty()) {
            // A blank PROCESS_PRACTICE item at the head of listDetail2 is added only when the
            // process list has entries.
            val nextProcess = DetailRouteItem(); nextProcess.itemType = DetailRouteItem.TypeItem.PROCESS_PRACTICE
            listDetail2?.add(0, nextProcess)
        }
        binding?.rvRoadMap?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = OverViewRouteAdapter(preferenceHelper!!.targetRoute, context, itemProcessClick, listDetail2!!, listDetailProcess!!, detailTypeRouteClick, preferenceHelper!!.isNightMode)
            visibility = View.VISIBLE
            scheduleLayoutAnimation()
        }
    }
}
