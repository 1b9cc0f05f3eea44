/*
 * Feeds a RecyclerView that shows either practice history or exam history, one at a time, chosen
 * by the isPractice flag. The caller pushes a list through setNewDataPractice or setNewDataExam;
 * each also sets the flags and listeners and then triggers a full rebind. getItemCount and
 * getItemViewType read those flags to size the list and pick row types. Each row holder formats
 * one record and, on tap, hands the whole record as a Gson JSON string to the stored
 * StringCallback. An optional trailing see-more row reports 1 or 2 through an IntegerCallback.
 */
package com.belmevex.migiihsk.view.adapter.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHistoryExamBinding
import com.belmevex.migiihsk.databinding.ItemHistoryPracticeBinding
import com.belmevex.migiihsk.databinding.ItemHistorySeeMoreBinding
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import java.util.Date

class HistoryHomePracticeAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until the matching setNewData call runs; while the active list is null, that mode
     * reports zero rows.
     */
    private var historyPracticeList: List<JsonResultPostSyncPractice.User>? = null
    private var historyExamList: List<JsonResultPostSyncTest.User>? = null
    /**
     * Each listener is kept per mode and passed to the holder at bind time, so a rebind picks up a
     * replaced listener.
     */
    private var historyPracticeClickListener: StringCallback? = null
    private var historyExamClickListener: StringCallback? = null
    private var seeMoreListener: IntegerCallback? = null

    /**
     * When true, one extra row is appended after the data rows to hold the see-more button.
     */
    private var isSeeMore = false
    /**
     * Selects which of the two lists drives row count and row type; the other list stays held but
     * is not shown.
     */
    private var isPractice = true

    /**
     * View type 0 maps to a practice row, 1 to an exam row and any other value to the see-more
     * row. attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemHistoryPracticeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderPractice(binding)
            }
            1 -> {
                val binding = ItemHistoryExamBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderExam(binding)
            }
            else -> {
                val binding = ItemHistorySeeMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ViewHolderSeeMore(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount)
            // Rows of type 0 and 1 index straight into the active list, so row position equals
            // list index; type 2 reads no list.
            when (holder.itemViewType) {
                0 -> {
                    // isLastItem is measured against the list size, not itemCount, so the last
                    // data row hides its divider even when a see-more row follows it.
                    if (historyPracticeList != null)
                        (holder as ViewHolderPractice).setData(
                            activity,
                            historyPracticeList!![position],
                            position == historyPracticeList!!.size - 1,
                            historyPracticeClickListener
                        )
                }
                1 -> {
                    if (historyExamList != null)
                        (holder as ViewHolderExam).setData(
                            position,
                            activity,
                            historyExamList!![position],
                            position == historyExamList!!.size - 1,
                            historyExamClickListener
                        )
                }
                2 -> {
                    (holder as ViewHolderSeeMore).setData(isPractice, seeMoreListener)
                }
            }
    }

    /**
     * The count is the active list's size plus one for the see-more row, so 5 records with
     * isSeeMore true give 6. A null active list gives 0, which also drops the see-more row.
     */
    override fun getItemCount(): Int {
        if (isPractice) {
            return if (historyPracticeList != null)
                historyPracticeList!!.size + if (isSeeMore) 1 else 0
            else
                0
        } else {
            return if (historyExamList != null)
                historyExamList!!.size + if (isSeeMore) 1 else 0
            else
                0
        }
    }

    // 0: practice item, 1: exam item, 2: trailing "see more" item
    override fun getItemViewType(position: Int): Int {
        // With 5 records and see-more on, itemCount is 6, so position 5 becomes type 2 and
        // positions 0 to 4 take the mode's type.
        return if (isSeeMore && position == itemCount - 1)
            2
        else if (isPractice)
            0
        else
            1
    }

    fun setNewDataPractice(
        isPractice: Boolean,
        historyList: List<JsonResultPostSyncPractice.User>,
        historyClickListener: StringCallback?,
        isSeeMore: Boolean,
        seeMoreListener: IntegerCallback?
    ) {
        // All state is replaced before notifyDataSetChanged, so the rebind sees the new mode, list
        // and listeners together.
        this.isPractice = isPractice
        historyPracticeList = historyList
        historyPracticeClickListener = historyClickListener
        this.seeMoreListener = seeMoreListener
        this.isSeeMore = isSeeMore
        notifyDataSetChanged()
    }

    fun setNewDataExam(
        isPractice: Boolean,
        historyList: List<JsonResultPostSyncTest.User>,
        historyClickListener: StringCallback?,
        isSeeMore: Boolean,
        seeMoreListener: IntegerCallback?
    ) {
        // Same order as setNewDataPractice: state is set first, then a full rebind is requested.
        // The practice list is left as it was.
        this.isPractice = isPractice
        historyExamList = historyList
        historyExamClickListener = historyClickListener
        this.isSeeMore = isSeeMore
        this.seeMoreListener = seeMoreListener
        notifyDataSetChanged()
    }

    class ViewHolderPractice(private val binding: ItemHistoryPracticeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(
            activity: Activity,
            historyObject: JsonResultPostSyncPractice.User,
            isLastItem: Boolean,
            historyClickListener: StringCallback?
        ) {
            binding.apply {
                if (historyObject.keyId != null) {
                    // The kind string derived from keyId picks the icon, and any unmatched kind
                    // falls back to the listening icon. Icon and title are left untouched when
                    // keyId is null.
                    when (GlobalHelper().geTypeHSKFromIdKind(historyObject.keyId!!)) {
                        "listen" -> {
                            ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                        }
                        "read" -> {
                            ivPart.setImageResource(R.drawable.ic_practice_reading_2)
                        }
                        "write" -> {
                            ivPart.setImageResource(R.drawable.ic_practice_writing_2)
                        }
                        "wrong" -> {
                            ivPart.setImageResource(R.drawable.ic_target)
                        }
                        else -> {
                            ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                        }
                    }

                    tvPart.text = GlobalHelper().getNameFromIdKind(activity, historyObject.keyId!!)
                }

                // Scored kinds, and records with no keyId, show correct*100/total with integer
                // division, so 2 of 3 gives 66. Other kinds show completion instead:
                // numberQuesComplete*100/total, so 4 of 20 gives 20. They fall back to the correct
                // ratio when nothing is marked complete. A null result or a zero total yields 0,
                // which keeps the division from running on zero.
                val percent: Int = if (historyObject.keyId.isNullOrEmpty() || !GlobalHelper().checkKindNotScoring(historyObject.keyId!!)) {
                    if (historyObject.result != null && historyObject.result!!.total != 0){
                        historyObject.result!!.correct * 100 / historyObject.result!!.total
                    }else{
                        0
                    }
                } else {
                    if (historyObject.result != null && historyObject.result!!.total != 0) {
                        if (historyObject.result!!.numberQuesComplete == 0)
                            if (historyObject.result!!.total == 0)
                                0
                            else
                                historyObject.result!!.correct * 100 / historyObject.result!!.total
                        else
                            if (historyObject.result!!.total != 0)
                                historyObject.result!!.numberQuesComplete * 100 / historyObject.result!!.total
                            else
                                0
                    } else
                        0
                }

                // %% prints a literal percent sign. The colour bands are above 79 primary, 50 to
                // 79 yellow and 49 or below red, so 70 shows yellow.
                tvPercent.text = String.format("%d%%", percent)
                tvPercent.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        if (percent > 79) R.color.colorPrimary else if (percent > 49) R.color.colorYellow else R.color.colorRed
                    )
                )

                // Like percent above, this handles a null result.
                tvTimeHistory.text = if (historyObject.result != null) GlobalHelper().convertTimeHistory(
                    activity,
                    historyObject.result!!.time,
                    Date().time
                ) else ""

                // The divider is hidden only below the last data row.
                viewLine.visibility = if (isLastItem) View.GONE else View.VISIBLE

                // The whole record is serialized with Gson, so the listener receives a JSON string
                // rather than the object.
                itemHistory.setOnClickListener {
                    val gson = Gson()
                    historyClickListener?.execute(gson.toJson(historyObject))
                }
            }
        }
    }

    class ViewHolderExam(private val binding: ItemHistoryExamBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(
            position: Int,
            activity: Activity,
            examObject: JsonResultPostSyncTest.User,
            isLastItem: Boolean,
            historyClickListener: StringCallback?
        ) {
            binding.apply {
                // Title, score text and colours are set only when result is present. The position
                // badge, time and click handler are set either way.
                if (examObject.result != null) {

                    when {
                        // Levels 101, 102 and 103 append the matching HSKK level string and hide
                        // the score text. Any other level appends HSK with levelHSK and shows the
                        // score.
                        examObject.level == 101
                        -> {
                            tvExam.text = StringBuilder()
                                .append(examObject.result!!.title).append(" - ")
                                .append(this.root.context.getString(R.string.hskk_elementary))

                            tvResult.visibility = View.GONE
                        }

                        examObject.level == 102
                        -> {
                            tvExam.text = StringBuilder()
                                .append(examObject.result!!.title).append(" - ")
                                .append(this.root.context.getString(R.string.hskk_intermediate))

                            tvResult.visibility = View.GONE
                        }

                        examObject.level == 103
                        -> {
                            tvExam.text = StringBuilder()
                                .append(examObject.result!!.title).append(" - ")
                                .append(this.root.context.getString(R.string.hskk_advanced))

                            tvResult.visibility = View.GONE
                        }

                        else -> {
                            tvExam.text =
                                "${examObject.result!!.title} - HSK ${examObject.result!!.levelHSK}"

                            tvResult.visibility = View.VISIBLE
                        }
                    }

                    // The score sums the three section scores and divides by the three section
                    // totals, so 150 of 200 gives 75, which falls in the orange band. A zero total
                    // gives 0. The text is set even when it is hidden for the HSKK levels.
                    val ss =
                        examObject.result!!.scoreListening + examObject.result!!.scoreReading + examObject.result!!.scoreWriting
                    val ssc =
                        examObject.result!!.totalListening + examObject.result!!.totalReading + examObject.result!!.totalWriting

                    val score = if (ssc == 0) 0 else ss * 100 / ssc

                    tvResult.text = "$ss/$ssc"
                    tvResult.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            when {
                                score >= 80 -> R.color.colorPrimary
                                score >= 50 -> R.color.colorOrange
                                else -> R.color.colorRed
                            }
                        )
                    )

                    // The badge background uses the same 80 and 50 thresholds as the score text
                    // colour.
                    tvNumberExam.background = ContextCompat.getDrawable(
                        activity,
                        when {
                            score >= 80 -> R.drawable.bg_green_30
                            score >= 50 -> R.drawable.bg_orange_30
                            else -> R.drawable.bg_red_30
                        }
                    )
                }

                // This runs outside the null check above, so a null result is checked here.
                tvTimeHistory.text = if (examObject.result != null) GlobalHelper().convertTimeHistory(
                    activity,
                    examObject.result!!.time,
                    Date().time
                ) else ""
                // The badge shows the one-based row position, not a value from the record.
                tvNumberExam.text = (position + 1).toString()
                viewLine.visibility = if (isLastItem) View.GONE else View.VISIBLE

                itemHistory.setOnClickListener {
                    val gson = Gson()
                    historyClickListener?.execute(gson.toJson(examObject))
                }
            }
        }
    }

    class ViewHolderSeeMore(private val binding: ItemHistorySeeMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(isPractice: Boolean, seeMoreListener: IntegerCallback?) {
            binding.apply {
                // The listener is invoked inside the VoidCallback passed to
                // AnimationHelper.scaleAnimation with scale 0.96, not directly in the click
                // handler. isPractice is captured at bind time.
                btnSeeMore.setOnClickListener {
                    AnimationHelper.scaleAnimation(it, object: VoidCallback {
                        override fun execute() {
                            // 1: practice history, 2: exam history
                            seeMoreListener?.execute(if (isPractice) 1 else 2)
                        }
                    }, 0.96F)
                }
            }
        }
    }
}
