/*
 * Lists the days of a route as RecyclerView rows, each either a practice row or a test row.
 * getItemViewType picks the row kind per item, and onCreateViewHolder and onBindViewHolder follow
 * it through the integer codes 5 and 6. Practice rows show a progress bar and percentage built
 * from the leading completed days, the latest evaluation score and a kind label. Test rows show a
 * pass or fail verdict from the first completed day's HSK-typed result. A tap on either row passes
 * its type code, the position and the route id to the optional callback.
 */
package com.belmevex.migiihsk.view.adapter.route

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemOverViewRouteProcessPracticeBinding
import com.belmevex.migiihsk.databinding.ItemOverViewRouteProcessTestBinding
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.viewmodel.listener.RouteProcessClickCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * The list is stored as passed in and read by index on every count and bind, so changes to it show
 * only after the caller notifies the adapter; isNightMode is fixed for the adapter's lifetime.
 */
class RouteDailyProcessAdapter(
    val context: Context,
    private val listDetailProcess: ArrayList<DetailRouteItem>,
    private val itemClick: RouteProcessClickCallback?,
    private val isNightMode: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The progress bar's width, hidden text and three colors are set once here, when the holder is
     * created, not on each bind. Inside the apply block, context is the progress bar's own, since
     * a nested class cannot reach the adapter's context.
     */
    class MyViewHolderPractice(item: View) : RecyclerView.ViewHolder(item) {
        val bindingPractice = ItemOverViewRouteProcessPracticeBinding.bind(item)

        init {
            bindingPractice.apply {
                pbProcess.apply {

                    setProgressWidth(10)
                    showProgressText(false)
                    setProgressColor(
                        ContextCompat.getColor(context, R.color.colorRed),
                        ContextCompat.getColor(context, R.color.colorYellow),
                        ContextCompat.getColor(context, R.color.colorGreen)
                    )
                }
            }
        }
    }

    class MyViewHolderTest(item: View) : RecyclerView.ViewHolder(item) {
        val bindingTest = ItemOverViewRouteProcessTestBinding.bind(item)
    }

    /**
     * Any item type other than a test, and any position past the end, falls back to 5, so a row
     * gets the practice layout unless it is explicitly a test.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < itemCount) {
            when (listDetailProcess[position].itemType) {
                DetailRouteItem.TypeItem.PROCESS_TEST -> 6
                DetailRouteItem.TypeItem.PROCESS_PRACTICE -> 5
                else -> 5
            }
        } else {
            5
        }
    }

    /**
     * viewType arrives as one of the codes from getItemViewType; the holder class built for each
     * code is what onBindViewHolder later casts to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {

            5 -> {
                MyViewHolderPractice(
                    inflater.inflate(
                        R.layout.item_over_view_route_process_practice,
                        parent,
                        false
                    )
                )
            }

            6 -> {

                MyViewHolderTest(
                    inflater.inflate(
                        R.layout.item_over_view_route_process_test,
                        parent,
                        false
                    )
                )
            }

            else -> {
                DetailTypeRouteAdapter.ViewHolderTitle(
                    inflater.inflate(
                        R.layout.item_over_view_route_process_practice,
                        parent,
                        false
                    )
                )
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            val route = listDetailProcess[position]
            // Re-derives the type from the position, so the cast below matches the holder that
            // onCreateViewHolder built for the same code.
            when (getItemViewType(position)) {

                5 -> {
                    val viewHolderPractice = holder as MyViewHolderPractice
                    viewHolderPractice.bindingPractice.apply {
                        itemProcess.background = if (isNightMode) {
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
                        // The first row and rows with a backup get a tinted rectangle and computed
                        // progress; every other practice row gets the gray background and shows
                        // 100%.
                        if (position == 0 || route.isHasBackup) {
                            itemProcess.background = DrawableHelper.rectangle(
                                context,
                                if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorBackgroundChild_Day,
                                8f
                            )
                            route.detail?.let { listDetail ->
                                val total = listDetail.size
                                // Counts only the leading run of completed days. Statuses true,
                                // true, false, true give current 2 of 4, so 50% rather than 75%.
                                val current = listDetail.takeWhile { it.status == true }.toList().size
                                // Integer division rounds down, so 2 of 3 days gives 66. A
                                // non-null but empty detail list makes total zero and shows
                                // 0 percent.
                                val percent = if (total > 0) current * 100 / total else 0
                                pbProcess.setProgress(
                                    percent,
                                    true
                                )
                                tvPercent.text = "$percent%"
                            }
                        } else {
                            itemProcess.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gray_8_v2
                            )
                            pbProcess.setProgress(100, true)
                            tvPercent.text = "100%"
                        }

                        // -1 means no completed evaluation was found. Each match overwrites the
                        // value, so the last matching process before the loop stops wins, and a
                        // match with no result counts as 0.
                        var scorePractice = -1
                        route.detail?.let { listDetail ->
                            for (detailRouteDaily in listDetail) {
                                detailRouteDaily.process?.forEach { process ->
                                    if (process.status == true && process.type == GlobalHelper().detailProcessTypeEvaluate) {
                                        scorePractice = process.result?.sumScore ?: 0
                                    }
                                }
                                // stop after the first day that is not done yet
                                if (detailRouteDaily.status == false) break
                            }
                        }

                        // Only scores above 1 take the plural string, so 0 and 1 both use the
                        // singular.
                        tvScore.text = if (scorePractice != -1) {
                            "$scorePractice ${if (scorePractice > 1) context.getString(R.string.points) else context.getString(R.string.point)}"
                        } else {
                            "-"
                        }

                        // A null kind becomes an empty key. The six listed kind ids are named
                        // through the V2 lookup, and all other ids through the other lookup.
                        val posKind = route.kind ?: ""
                        val name =
                            if (listOf("410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2").contains(posKind)) {

                                GlobalHelper().getNameFromIdKindV2(context, posKind)
                            } else {

                                GlobalHelper().getNameFromIdKind(context, posKind)
                            }

                        // The label prints posKind, while the name after the colon comes from
                        // kind.
                        tvKind.text =
                            context.getString(R.string.kind_2) + " " + route.posKind + ": $name"

                        // The listener keeps the position from bind time and sends 5 as the first
                        // argument, so the callback can tell practice taps from test taps.
                        itemProcess.setOnClickListener {
                            itemClick?.execute(5, position, route.idRoute)
                        }
                    }
                }

                6 -> {
                    val viewHolderTest = holder as MyViewHolderTest
                    viewHolderTest.bindingTest.apply {
                        itemProcess.background = if (isNightMode) {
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

                        // Unlike practice rows, only the first test row gets its own background;
                        // isHasBackup is not checked here.
                        if (position == 0) {
                            itemProcess.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_white_8
                            )
                        } else {
                            itemProcess.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_gray_8_v2
                            )
                        }

                        tvKind.text = String.format(context.getString(R.string.lesson_test), route.posTest)

                        val detail = route.detail
                        // Only the first completed day is examined, and within it only the first
                        // completed HSK-typed process; later days never affect the verdict.
                        val testPass =
                            detail?.firstOrNull { it.status == true }?.process?.firstOrNull { it.status == true && it.type == GlobalHelper().detailProcessTypeHSK }
                        val sumScore = testPass?.result?.sumScore ?: 0
                        val maxScore = testPass?.result?.maxScore ?: 0
                        // The pass mark uses integer halving. With maxScore 9 the mark is 4, so a
                        // sumScore of 4 passes. A zero score or a zero maximum, including when no
                        // process matched, takes the not-passed branch with 0 points.
                        if (sumScore != 0 && maxScore != 0) {
                            tvScore.text = context.getString(
                                if (sumScore >= maxScore / 2) R.string.passed else R.string.not_passed
                            ) + ": $sumScore ${if (sumScore > 1) context.getString(R.string.points) else context.getString(
                                R.string.point
                            )}"
                        } else {
                            tvScore.text = context.getString(R.string.not_passed) + ": 0 ${
                                context.getString(
                                    R.string.point
                                )
                            }"
                        }

                        itemProcess.setOnClickListener {
                            itemClick?.execute(6, position, route.idRoute)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listDetailProcess.size
    }

}
