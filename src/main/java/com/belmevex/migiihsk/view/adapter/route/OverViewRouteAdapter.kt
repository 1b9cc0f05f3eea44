/*
 * Shows a route overview as a RecyclerView list built from listDetail2, where each
 * DetailRouteItem's itemType picks one of five row layouts. getItemViewType turns that type into
 * an int code, onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder fills the holder from the same list entry. Process rows host a nested
 * horizontal list over listDetailProcess, and lesson rows report their idRoute through
 * detailTypeRouteClick. isNightMode picks dark or light backgrounds for the lesson, test and score
 * rows.
 */
package com.belmevex.migiihsk.view.adapter.route

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemOverViewRouteLessonBinding
import com.belmevex.migiihsk.databinding.ItemOverViewRouteProcessBinding
import com.belmevex.migiihsk.databinding.ItemOverViewRouteTestBinding
import com.belmevex.migiihsk.databinding.ItemOverViewRouteTestScoreBinding
import com.belmevex.migiihsk.databinding.ItemOverViewRouteTitleBinding
import com.belmevex.migiihsk.model.route.DetailRouteItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.RouteProcessClickCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * listDetail2 drives both the row count and each row's type, while listDetailProcess only feeds
 * the nested list inside process rows.
 */
class OverViewRouteAdapter(
    private val targetRoute: Int,
    val context: Context,
    private val itemClick: RouteProcessClickCallback?,
    private val listDetail2: ArrayList<DetailRouteItem>,
    private val listDetailProcess: ArrayList<DetailRouteItem>,
    private val detailTypeRouteClick: IntegerCallback?,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder binds its view once when it is created, so every later onBindViewHolder call
     * reuses that binding instead of looking up views again.
     */
    class MyViewHolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingTitle = ItemOverViewRouteTitleBinding.bind(itemView)
    }

    class MyViewHolderLesson(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingLesson = ItemOverViewRouteLessonBinding.bind(itemView)
    }

    class MyViewHolderProcess(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingProcess = ItemOverViewRouteProcessBinding.bind(itemView)
    }

    class MyViewHolderTestScore(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingTestScore = ItemOverViewRouteTestScoreBinding.bind(itemView)
    }

    class MyViewHolderTest(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingTest = ItemOverViewRouteTestBinding.bind(itemView)
    }

    /**
     * These codes must match the ones getItemViewType returns, because onBindViewHolder casts the
     * holder by the same code and a mismatch would throw ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val item = inflater.inflate(R.layout.item_over_view_route_process, parent, false)
                MyViewHolderProcess(item)
            }
            1 -> {
                val item = inflater.inflate(R.layout.item_over_view_route_title, parent, false)
                MyViewHolderTitle(item)
            }
            2 -> {
                val item = inflater.inflate(R.layout.item_over_view_route_lesson, parent, false)
                MyViewHolderLesson(item)
            }
            3 -> {
                val item = inflater.inflate(R.layout.item_over_view_route_test, parent, false)
                MyViewHolderTest(item)
            }
            4 -> {
                val item = inflater.inflate(R.layout.item_over_view_route_test_score, parent, false)
                MyViewHolderTestScore(item)
            }
            else -> {
                val item = inflater.inflate(R.layout.item_over_view_route_title, parent, false)
                MyViewHolderTitle(item)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // RecyclerView only binds positions below itemCount, so the guard just skips binding for
        // any other position.
        if (position < itemCount) {
            val detail2 = listDetail2[position]
            // Title rows (code 1) fall into the empty else branch, so they show only what their
            // layout already holds.
            when (getItemViewType(position)) {
                0 -> {
                    (holder as MyViewHolderProcess).bindingProcess.apply {
                        root.isVisible = true
                        rvProcess.apply {
                            // A new layout manager and adapter are set on every bind, so a
                            // recycled process row rebuilds its nested list from listDetailProcess
                            // each time.
                            layoutManager =
                                LinearLayoutManager(
                                    context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            setHasFixedSize(true)
                            adapter =
                                RouteDailyProcessAdapter(
                                    context,
                                    listDetailProcess,
                                    itemClick,
                                    isNightMode
                                )
                        }
                    }
                }
                2 -> {
                    (holder as MyViewHolderLesson).bindingLesson.apply {
                        cardContent.background = if (isNightMode)
                            ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16)
                        else ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)
                        // The last day is dayStart + countDay - 1; for example dayStart 5 and
                        // countDay 3 give "5 - 7", and a null in either field throws here. In the
                        // lesson name below, a null kind is compared as an empty string, so it
                        // takes the getNameFromIdKind lookup.
                        tvDay.text =
                            "${context.getString(R.string.day)} ${detail2.dayStart} - ${detail2.dayStart!! - 1 + detail2.countDay!!}"
                        // These kinds take their name from the V2 lookup
                        tvLesson.text =
                            if (detail2.kind ?: "" == "410003_1" || detail2.kind ?: "" == "410003_2" || detail2.kind ?: "" == "420003_1" || detail2.kind ?: "" == "420003_2" || detail2.kind ?: "" == "510002_1" || detail2.kind ?: "" == "510002_2") GlobalHelper().getNameFromIdKindV2(
                                context,
                                detail2.kind ?: ""
                            ) else GlobalHelper().getNameFromIdKind(context, detail2.kind ?: "")
                        // The scores_target string is formatted with minScore, so that string must
                        // hold a placeholder that fits minScore's type.
                        tvTarget.text =
                            context.getString(R.string.scores_target).format(detail2.minScore)
                        // Unlike the name lookup above, kind!! throws if kind is null.
                        ivLesson.setImageDrawable(
                            GlobalHelper().getIconRecommendPracticeFromID(
                                context,
                                detail2.kind!!
                            )
                        )
                        // Nothing happens on a click when idRoute or detailTypeRouteClick is null;
                        // otherwise the callback gets idRoute converted with toInt.
                        cardContent.setOnClickListener { detail2.idRoute?.toInt()?.let {
                            detailTypeRouteClick?.execute(
                                it
                            )
                        } }
                    }
                }
                3 -> {
                    (holder as MyViewHolderTest).bindingTest.apply {
                        cardContent.background = if (isNightMode)
                            ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16)
                        else ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)

                        // A test row shows only its start day, with no range, because countDay is
                        // not used here.
                        tvTarget.text =
                            context.getString(R.string.lesson_test).format(detail2.posTest)
                        tvDay.text = "${context.getString(R.string.day)} ${detail2.dayStart}"
                    }
                }
                4 -> {
                    (holder as MyViewHolderTestScore).bindingTestScore.apply {
                        tvNumberScore.background = if (isNightMode)
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_black_child_radius_30
                            )
                        else ContextCompat.getDrawable(context, R.drawable.bg_white_radius_30)
                        // The score row reuses the lesson_test text with posTest, and the badge
                        // gets the start-day text.
                        tvContent.text =
                            context.getString(R.string.lesson_test).format(detail2.posTest)
                        tvNumberScore.text = "${context.getString(R.string.day)} ${detail2.dayStart}"
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * PROCESS_PRACTICE and PROCESS_TEST share code 0, so both show the nested process list. A null
     * type, or a position past the end of the list, gives code 1 (title), and the when needs no
     * else because it covers every enum value and null.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < listDetail2.size) {
            val detail2 = listDetail2[position]
            return when (detail2.itemType) {
                DetailRouteItem.TypeItem.TITLE -> 1
                DetailRouteItem.TypeItem.PROCESS_PRACTICE, DetailRouteItem.TypeItem.PROCESS_TEST -> 0
                DetailRouteItem.TypeItem.LESSON -> 2
                DetailRouteItem.TypeItem.TEST -> 3
                DetailRouteItem.TypeItem.TEST_SCORE -> 4
                null -> 1
            }
        }
        return 1
    }

    /**
     * Only listDetail2 adds rows; the listDetailProcess entries appear inside a process row, not
     * as rows of their own.
     */
    override fun getItemCount(): Int {
        return listDetail2.size
    }
}
