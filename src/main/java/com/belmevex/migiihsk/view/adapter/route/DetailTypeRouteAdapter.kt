/*
 * Renders a route of day entries in a RecyclerView with six row kinds: a title, two forms of
 * current day, other days, tests, and a horizontal strip of passed days. getItemViewType maps each
 * Detail's itemType to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same Detail. Each bind works out whether the row is locked
 * from isPremium, posKind and the test index. It then wires taps through AnimationHelper to small
 * callback classes that read itemEvaluateClick back from this adapter. Test rows with no loaded
 * test ask requestExamTest for one, and setNewList and updatePremium trigger the rebinds that show
 * new data or a new lock state.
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
import com.belmevex.migiihsk.databinding.ItemDetailTypeRouteCurrentOneBinding
import com.belmevex.migiihsk.databinding.ItemDetailTypeRouteCurrentTwoBinding
import com.belmevex.migiihsk.databinding.ItemDetailTypeRouteOtherBinding
import com.belmevex.migiihsk.databinding.ItemDetailTypeRoutePassBinding
import com.belmevex.migiihsk.databinding.ItemDetailTypeRouteTestBinding
import com.belmevex.migiihsk.databinding.ItemDetailTypeRouteTitleBinding
import com.belmevex.migiihsk.model.route.Detail
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.ItemDetailTypeRouteListener
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * levelHSK picks the fallback test minutes, posKind numbers the title and takes part in locking,
 * and isNightMode picks the card backgrounds. itemEvaluateClick is internal so the callback
 * classes can reach it. Both listeners may be null, in which case taps or test requests do
 * nothing.
 */
class DetailTypeRouteAdapter(
    val levelHSK: Int,
    val context: Context,
    private val posKind: Int,
    var isPremium: Boolean,
    private var listDetail: ArrayList<Detail>,
    internal val itemEvaluateClick: ItemDetailTypeRouteListener?,
    private val requestExamTest: IntegerDoubleCallback?,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids shared by getItemViewType and onCreateViewHolder; the two must stay in step,
     * and 0 doubles as the fallback for unknown rows.
     */
    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_CURRENT_ONE = 1
        private const val TYPE_CURRENT_TWO = 2
        private const val TYPE_TEST = 3
        private const val TYPE_OTHER = 4
        private const val TYPE_PASS = 5
    }

    /**
     * Inflates one layout per view type without attaching it to parent, since RecyclerView adds
     * the view itself. Any unknown type gets a title row, which matches the 0 fallback in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TITLE -> ViewHolderTitle(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_title, parent, false
                )
            )

            TYPE_CURRENT_ONE -> ViewHolderCurrentOne(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_current_one, parent, false
                )
            )

            TYPE_CURRENT_TWO -> ViewHolderCurrentTwo(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_current_two, parent, false
                )
            )

            TYPE_OTHER -> ViewHolderOther(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_other, parent, false
                )
            )

            TYPE_TEST -> ViewHolderTest(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_test, parent, false
                )
            )

            TYPE_PASS -> ViewHolderPass(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_pass, parent, false
                )
            )

            else -> ViewHolderTitle(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_detail_type_route_title, parent, false
                )
            )
        }
    }

    /**
     * Reads the Detail at position and fills the holder made for its type. Each holder cast relies
     * on getItemViewType returning the same type now as when the holder was created. The position
     * check skips binding when the list is not long enough.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            val day = listDetail[position]
            val viewtype = getItemViewType(position)
            // Free users get the first kind and the first test; everything else is locked
            val isLock = !isPremium && !(viewtype == TYPE_TEST && day.posTest == 0) && posKind != 0

            // For example, a free user with posKind 2 gets isLock true on every row except a test
            // row with posTest 0, while posKind 0 or isPremium true locks nothing. The value is
            // fixed at bind time and captured by the click callbacks below.
            when (viewtype) {
                // Shows the kind label with posKind shifted to 1-based, so posKind 0 reads as 1,
                // followed by the Detail's kindName.
                TYPE_TITLE -> {
                    (holder as ViewHolderTitle).bindingTitle.tvKind.text = "${
                        context.getString(R.string.kind_2)
                    } ${posKind + 1}: ${day.kindName}"
                }

                TYPE_CURRENT_ONE -> {
                    with((holder as ViewHolderCurrentOne).bindingCurrentOne) {
                        ivLock.isVisible = isLock
                        // Both evaluate panels take the dark or light rounded background chosen by
                        // isNightMode.
                        layoutEvaluate.background = if(isNightMode){
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_black_child_radius_16
                            )
                        }else{
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_white_radius_16
                            )
                        }
                        layoutEvaluateResult.background = if(isNightMode){
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_black_child_radius_16
                            )
                        }else{
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_white_radius_16
                            )
                        }

                        tvDay.text = "${context.getString(R.string.days)} ${day.day}"

                        // passEvaluate records whether the evaluate entry is marked done; the
                        // layoutEvaluate tap handler below reads it.
                        var passEvaluate = false

                        // Walks the process entries in order up to the first evaluate entry, which
                        // is handled and then ends the loop; entries before it fall to the else
                        // branch. With no evaluate entry but some other entry, both evaluate
                        // panels end hidden. A null or empty list touches none of the visibilities
                        // here.
                        day.process?.let { array ->
                            if (array.isNotEmpty()) {
                                for (data in array) {
                                    when (data.type) {
                                        GlobalHelper().detailProcessTypeEvaluate -> {
                                            // status must be non-null on evaluate entries, as !!
                                            // throws otherwise. A true status swaps the prompt
                                            // panel for the result panel.
                                            if (data.status!!) {
                                                passEvaluate = true
                                                layoutEvaluate.visibility = View.GONE
                                                layoutEvaluateResult.visibility = View.VISIBLE

                                                data.result?.sumScore?.let {
                                                    // The unit string is plural only when the score
                                                    // truncated to an Int is above 1, so 1 and 0 both
                                                    // read as singular.
                                                    tvScoreEvaluate.text = "$it ${
                                                        context.getString(
                                                            if (it.toInt() > 1) R.string.points
                                                            else R.string.point
                                                        )
                                                    }"

                                                    tvResultEvaluate.text = "$it/${data.result?.maxScore}"

                                                    // Worked case: sumScore 7, maxScore 10 and minScore
                                                    // 5 show 7/10, and since 7 >= 5 the achieved text
                                                    // and icon show. A score of 4 would show the
                                                    // not-achieved text with the icon hidden.
                                                    val buff = it.toInt() >= day.minScore
                                                    tvAchieveEvaluate.text = context.getString(
                                                        if (buff) R.string.achieve_goals
                                                        else R.string.not_achieve_goals
                                                    )

                                                    ivAchieveEvaluate.isVisible = buff
                                                }
                                            } else {
                                                passEvaluate = false
                                                layoutEvaluate.visibility = View.VISIBLE
                                                layoutEvaluateResult.visibility = View.GONE
                                                // The time value is divided by 60 with integer
                                                // division, so 150 shows as 2 and anything under 60
                                                // as 0 minutes.
                                                data.time?.let {
                                                    tvTime.text =
                                                        "${it.toInt() / 60} ${context.getString(R.string.minutes)}"
                                                }
                                            }
                                            // Stopping here means a later non-evaluate entry
                                            // cannot reach the else branch and hide the panels
                                            // just shown.
                                            break
                                        }

                                        else -> {
                                            // A non-evaluate entry hides both evaluate panels and
                                            // shows practice progress instead. If an evaluate
                                            // entry follows, its branch shows the right panel
                                            // again.
                                            layoutEvaluate.visibility = View.GONE
                                            layoutEvaluateResult.visibility = View.GONE
                                            tvContent.text = String.format(
                                                context.getString(R.string.number_question),
                                                data.practicePerDay
                                            )
                                            // Zero completed questions shows the start button.
                                            // Otherwise the button turns invisible but keeps its
                                            // space, and the ring and percent show.
                                            if (day.numberQuestionPracticeComplete == 0) {
                                                btnStart.visibility = View.VISIBLE
                                                pbProcess.visibility = View.GONE
                                                tvPercent.visibility = View.GONE
                                            } else {
                                                btnStart.visibility = View.INVISIBLE
                                                pbProcess.visibility = View.VISIBLE
                                                tvPercent.visibility = View.VISIBLE
                                                // The percent uses integer division and caps at 100:
                                                // 3 of 8 gives 37, and 8 or more of 8 gives 100.
                                                // practicePerDay must be non-null; when it is 0 and
                                                // some questions are done, the cap is taken without
                                                // dividing.
                                                val progress =
                                                    if (day.numberQuestionPracticeComplete < data.practicePerDay!!) {
                                                        (day.numberQuestionPracticeComplete * 100) / data.practicePerDay!!
                                                    } else 100
                                                pbProcess.setProgress(
                                                    progress,
                                                    false
                                                )
                                                tvPercent.text = "$progress%"
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Each tap handler passes the view, a callback and a scale factor to
                        // AnimationHelper.scaleAnimation. The callback carries the isLock and
                        // position captured at this bind and, when executed, reports them to
                        // itemEvaluateClick.
                        cardBackground.setOnClickListener {
                            AnimationHelper.scaleAnimation(
                                cardBackground,
                                CurrentOneCardCallback(this@DetailTypeRouteAdapter, isLock, position),
                                0.99f
                            )
                        }

                        btnStart.setOnClickListener {
                            AnimationHelper.scaleAnimation(
                                btnStart,
                                CurrentOneStartCallback(this@DetailTypeRouteAdapter, isLock, position),
                                0.96f
                            )
                        }

                        layoutEvaluate.setOnClickListener {
                            // Taps on this panel do nothing once the evaluate entry is marked
                            // done.
                            if (!passEvaluate) {
                                AnimationHelper.scaleAnimation(
                                    it,
                                    CurrentOneEvaluateCallback(this@DetailTypeRouteAdapter, isLock, position),
                                    0.99f
                                )
                            }
                        }
                    }
                }

                // Unlike the first form, every process entry is visited with no break, so when
                // several entries share a type the last one sets tvContent or tvTime. Other types
                // are ignored, and no panels are shown or hidden.
                TYPE_CURRENT_TWO -> {
                    with((holder as ViewHolderCurrentTwo).bindingCurrentTwo) {
                        cardBackground.background = if(isNightMode){
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_black_child_radius_16
                            )
                        }else{
                            ContextCompat.getDrawable(
                                context, R.drawable.bg_white_radius_16
                            )
                        }
                        holder.bindingCurrentTwo.ivLock.isVisible = isLock

                        tvDay.text = "${context.getString(R.string.days)} ${day.day}"

                        day.process?.let { array ->
                            if (array.isNotEmpty()) {
                                array.forEach { data ->
                                    when (data.type) {
                                        GlobalHelper().detailProcessTypePractice -> {
                                            tvContent.text =
                                                String.format(context.getString(R.string.number_question), data.practicePerDay)
                                        }

                                        GlobalHelper().detailProcessTypeEvaluate -> {
                                            data.time?.let {
                                                tvTime.text = "${it.toInt() / 60} ${context.getString(R.string.minutes)}"
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Evaluate taps here are forwarded on every press, as this form keeps no
                        // passed state.
                        layoutEvaluate.setOnClickListener {
                            AnimationHelper.scaleAnimation(
                                it,
                                CurrentTwoEvaluateCallback(this@DetailTypeRouteAdapter, isLock, position),
                                0.99f
                            )
                        }

                        btnStart.setOnClickListener {
                            AnimationHelper.scaleAnimation(
                                btnStart,
                                CurrentTwoStartCallback(this@DetailTypeRouteAdapter, isLock, position),
                                0.96f
                            )
                        }
                    }
                }

                // Shows which activities a day holds: the practice count and label when a practice
                // entry exists, and the evaluate label when an evaluate entry exists. A null
                // process list leaves these views as they were.
                TYPE_OTHER -> {
                    with((holder as ViewHolderOther).bindingOther) {
                        ivLock.isVisible = isLock
                        tvDay.text = "${context.getString(R.string.days)} ${day.day}"

                        day.process?.let { array ->
                            var hasEvaluate = false
                            var hasPractice = false

                            // The flags only ever turn on, and return@forEach ends just the
                            // current iteration, so every entry is still scanned; the result is
                            // the same as stopping early.
                            array.forEach { data ->
                                if (!hasEvaluate && data.type == GlobalHelper().detailProcessTypeEvaluate) {
                                    hasEvaluate = true
                                }
                                if (!hasPractice && data.type == GlobalHelper().detailProcessTypePractice) {
                                    hasPractice = true
                                }

                                if (hasEvaluate && hasPractice) {
                                    return@forEach
                                }
                            }

                            if (hasPractice) {
                                tvContent.visibility = View.VISIBLE
                                tvPractice.visibility = View.VISIBLE

                                // Safe from NoSuchElementException because hasPractice proves such an
                                // entry exists.
                                val data =
                                    array.first { dt -> dt.type == GlobalHelper().detailProcessTypePractice }
                                // When several practice entries exist, only the first supplies the
                                // question count.
                                tvContent.text =
                                    String.format(context.getString(R.string.number_question), data.practicePerDay)
                            } else {
                                tvContent.visibility = View.GONE
                                tvPractice.visibility = View.GONE
                            }

                            if (hasEvaluate) {
                                tvEvaluate.visibility = View.VISIBLE
                            } else {
                                tvEvaluate.visibility = View.GONE
                            }
                        }
                    }
                }

                TYPE_TEST -> {
                    val binding = (holder as ViewHolderTest).bindingTest
                    binding.tvDay.text = "${context.getString(R.string.days)} ${day.day}"
                    // Titles the test with posTest shifted to 1-based, so posTest 0 shows as test
                    // 1.
                    binding.tvTitle.text =
                        String.format(context.getString(R.string.lesson_test), day.posTest + 1)
                    // A loaded test shows its own time and the start button. Without one, the
                    // minute count is fixed by levelHSK, and levels outside 1 to 6 leave the old
                    // text. The button is then hidden behind a loader, and requestExamTest is
                    // asked for this position and posTest.
                    day.test?.let {
                        binding.tvTime.text = "${it.time?.toString()} ${context.getString(R.string.minutes)}"
                        binding.btnStart.visibility = View.VISIBLE
                        binding.pbLoad.visibility = View.GONE
                    } ?: run {
                        when (levelHSK) {
                            1 -> binding.tvTime.text = "35 ${context.getString(R.string.minutes)}"
                            2 -> binding.tvTime.text = "50 ${context.getString(R.string.minutes)}"
                            3 -> binding.tvTime.text = "85 ${context.getString(R.string.minutes)}"
                            4 -> binding.tvTime.text = "100 ${context.getString(R.string.minutes)}"
                            5 -> binding.tvTime.text = "120 ${context.getString(R.string.minutes)}"
                            6 -> binding.tvTime.text = "135 ${context.getString(R.string.minutes)}"
                        }
                        binding.btnStart.visibility = View.INVISIBLE
                        binding.pbLoad.visibility = View.VISIBLE
                        // This runs on every bind while test is still null. Once the caller puts
                        // the test into the list, setNewList with the same position rebinds this
                        // row into the loaded state.
                        requestExamTest?.execute(position, day.posTest)
                    }

                    // Both taps use callbacks that check the test and its id when executed, so
                    // taps before the test has loaded report nothing.
                    binding.btnStart.setOnClickListener {
                        AnimationHelper.scaleAnimation(
                            binding.btnStart,
                            TestStartCallback(day, this@DetailTypeRouteAdapter, isLock, position),
                            0.96f
                        )
                    }

                    binding.cardBackground.setOnClickListener {
                        AnimationHelper.scaleAnimation(
                            binding.cardBackground,
                            TestCardCallback(day, this@DetailTypeRouteAdapter, isLock, position),
                            0.99f
                        )
                    }
                }

                TYPE_PASS -> {
                    val binding = (holder as ViewHolderPass).bindingPass
                    // Each bind installs a fresh horizontal LinearLayoutManager and a new
                    // RouteLinePassAdapter over the day's listDayPass. The list must be an
                    // ArrayList at runtime or the cast throws, and a null list leaves any earlier
                    // inner adapter in place.
                    day.listDayPass?.let { data ->
                        binding.rvRouteDayPass.apply {
                            layoutManager =
                                LinearLayoutManager(
                                    context, LinearLayoutManager.HORIZONTAL, false
                                )
                            setHasFixedSize(true)

                            adapter = RouteLinePassAdapter(
                                context, isNightMode, data as ArrayList<Detail.DayPass>
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listDetail.size
    }

    /**
     * Maps each Detail's itemType to a view type id. A position past the end, or an itemType
     * outside the six cases, yields 0, which renders as a title row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < listDetail.size) {
            when (listDetail[position].itemType) {
                Detail.TypeItem.TITLE -> TYPE_TITLE
                Detail.TypeItem.CURRENT_ONE -> TYPE_CURRENT_ONE
                Detail.TypeItem.CURRENT_TWO -> TYPE_CURRENT_TWO
                Detail.TypeItem.OTHER -> TYPE_OTHER
                Detail.TypeItem.TEST -> TYPE_TEST
                Detail.TypeItem.PASS -> TYPE_PASS
                else -> 0
            }
        } else {
            0
        }
    }

    /**
     * Stores the new premium state and rebinds every row, since isLock is only worked out during
     * binding.
     */
    fun updatePremium(isPremium: Boolean) {
        this.isPremium = isPremium
        notifyDataSetChanged()
    }

    /**
     * Swaps in the whole list but signals a change only for position. Other rows show the new data
     * only when they are next bound, and no insert or remove is reported.
     */
    fun setNewList(listDetail: ArrayList<Detail>, position: Int) {
        this.listDetail = listDetail
        notifyItemChanged(position)
    }

    /**
     * Each holder caches the view binding for its layout.
     */
    class ViewHolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingTitle = ItemDetailTypeRouteTitleBinding.bind(itemView)
    }

    /**
     * Styles the progress ring once, when the holder is created, so binds only set its progress;
     * it uses background color 0, width 10, no text and all-white progress colors.
     */
    class ViewHolderCurrentOne(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingCurrentOne = ItemDetailTypeRouteCurrentOneBinding.bind(itemView)

        init {
            with(bindingCurrentOne) {
                pbProcess.apply {
                    setProgressBackgroundColor(0)
                    setStartAngle(-90f)
                    setProgressWidth(10)
                    showProgressText(false)
                    setProgressColor(
                        ContextCompat.getColor(context, R.color.colorWhite),
                        ContextCompat.getColor(context, R.color.colorWhite),
                        ContextCompat.getColor(context, R.color.colorWhite),
                    )
                }
            }
        }
    }

    class ViewHolderCurrentTwo(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingCurrentTwo = ItemDetailTypeRouteCurrentTwoBinding.bind(itemView)
    }

    class ViewHolderTest(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingTest = ItemDetailTypeRouteTestBinding.bind(itemView)
    }

    class ViewHolderPass(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingPass = ItemDetailTypeRoutePassBinding.bind(itemView)
    }

    class ViewHolderOther(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingOther = ItemDetailTypeRouteOtherBinding.bind(itemView)
    }
}
