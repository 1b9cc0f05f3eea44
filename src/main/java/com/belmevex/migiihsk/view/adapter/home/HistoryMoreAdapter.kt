/*
 * Shows one page of saved history in a RecyclerView, either practice results or exam results,
 * chosen once by isPractice. getItemCount and getItemViewType read only the list that isPractice
 * selects, and onCreateViewHolder inflates a practice row, an exam row or a loading row for view
 * types 0, 1 and 2. Paging goes through the add/remove loading methods and the notifyAddMore
 * methods, which swap in a new list reference and tell RecyclerView what changed. Each row holder
 * fills its views from one result, picks colors from score thresholds, and on click sends the
 * whole item to the callback as Gson JSON.
 */
package com.belmevex.migiihsk.view.adapter.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHistoryExamMoreBinding
import com.belmevex.migiihsk.databinding.ItemHistoryPracticeMoreBinding
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice.User
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest.User as UserExam
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import java.util.Date

/**
 * Both lists are nullable and replaceable, and a null list counts as zero rows; the unused list
 * and its listener can be left null because the isPractice branch never reads them.
 */
class HistoryMoreAdapter(
    private val activity: Activity,
    val isPractice: Boolean,
    val preferenceHelper: PreferenceHelper,
    var historyPracticeList: ArrayList<User>?,
    private val historyPracticeClickListener: StringCallback?,
    var historyExamList: ArrayList<UserExam>?,
    private val historyExamClickListener: StringCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by the addItemLoading methods and cleared by the removeItemLoading methods;
     * getItemViewType shows a loading row only while this is true.
     */
    private var isLoadingAdded = false

    /**
     * The viewType values come from getItemViewType: 0 for practice, 1 for exam, and any other
     * value gets a loading row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            0 -> {
                val itemBinding =
                    ItemHistoryPracticeMoreBinding.inflate(inflater, parent, false)
                holder = ViewHolderPractice(itemBinding)
            }
            1 -> {
                val itemBinding =
                    ItemHistoryExamMoreBinding.inflate(inflater, parent, false)
                holder = ViewHolderExam(itemBinding)
            }
            else -> {
                val itemBinding = ItemLoadingBinding.inflate(inflater, parent, false)
                holder = ViewHolderLoading(itemBinding)
            }
        }
        return holder
    }

    /**
     * Loading rows (type 2) fall through both branches, so nothing is bound to them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < itemCount) {
            when (holder.itemViewType) {
                // The item is read at the adapter position of the list for this type, so type 0
                // relies on isPractice being true and type 1 on it being false.
                0 -> historyPracticeList?.let {
                    val viewHolderPractice = holder as ViewHolderPractice
                    val item = it[position]
                    viewHolderPractice.setData(activity, preferenceHelper, item, historyPracticeClickListener)
                }
                1 -> historyExamList?.let {
                    val viewHolderExam = holder as ViewHolderExam
                    val item = it[position]
                    viewHolderExam.setData(activity, preferenceHelper, item, historyExamClickListener)
                }
            }
        }
    }

    /**
     * Counts only the list isPractice selects, and 0 when that list is null, so the loading
     * placeholder is one of the counted items rather than an extra row.
     */
    override fun getItemCount(): Int {
        return if (isPractice) {
            if (historyPracticeList != null)
                historyPracticeList!!.size
            else
                0
        } else {
            if (historyExamList != null)
                historyExamList!!.size
            else
                0
        }
    }

    /**
     * RecyclerView asks for view types only at positions below getItemCount, which is 0 for a null
     * list, so the !! calls run only when the active list exists.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isPractice) {
            // A row is a loading row only if all three hold: it is the last item, loading is
            // flagged, and that item has typeAdapter 1. With 21 items, flagged loading and item 20
            // at typeAdapter 1, position 20 returns 2 and positions 0 to 19 return 0.
            if (position == historyPracticeList!!.size - 1 && isLoadingAdded && historyPracticeList!![position].typeAdapter == 1)
                2
            else
                0
        } else {
            if (position == historyExamList!!.size - 1 && isLoadingAdded && historyExamList!![position].typeAdapter == 1)
                2
            else
                1
        }
    }

    /**
     * Only swaps the list reference and raises the flag; nothing is notified here, so the caller
     * must announce the placeholder row it appended.
     */
    fun addItemLoadingPra(historyList: ArrayList<User>) {
        isLoadingAdded = true
        this.historyPracticeList = historyList
    }


    /**
     * Clears the flag before notifying, so the row at pos is no longer treated as a loading row
     * once RecyclerView rebinds.
     */
    fun removeItemLoadingPra(pos: Int, historyList: ArrayList<User>) {
        isLoadingAdded = false
        this.historyPracticeList = historyList
        this.notifyItemRemoved(pos)
    }

    /**
     * Announces listMore.size new rows starting at the current list size minus listMore.size. The insertion
     * start therefore depends on historyPracticeList already being in the state the caller
     * intends.
     */
    fun notifyAddMorePra(listMore: List<User>) {
        // With 25 items in the list and 10 in listMore, the inserted range starts at 15 and covers
        // 10 rows.
        notifyItemRangeInserted(historyPracticeList!!.size - listMore.size, listMore.size)
    }

    /**
     * Exam counterpart of addItemLoadingPra: it sets the flag and swaps historyExamList without
     * notifying.
     */
    fun addItemLoadingExam(historyList: ArrayList<UserExam>) {
        isLoadingAdded = true
        this.historyExamList = historyList
    }


    /**
     * Exam counterpart of removeItemLoadingPra; the flag is cleared before notifyItemRemoved(pos)
     * is sent.
     */
    fun removeItemLoadingExam(pos: Int, historyList: ArrayList<UserExam>) {
        isLoadingAdded = false
        this.historyExamList = historyList
        this.notifyItemRemoved(pos)
    }

    /**
     * Exam counterpart of notifyAddMorePra. The start index is the current exam list size minus
     * listMore.size.
     */
    fun notifyAddMoreExam(listMore: List<UserExam>) {
        // For example, 12 exam items with 4 in listMore insert 4 rows starting at 8.
        notifyItemRangeInserted(historyExamList!!.size - listMore.size, listMore.size)
    }

    /**
     * Binds nothing; onBindViewHolder has no branch for type 2.
     */
    class ViewHolderLoading(binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Lays out one practice history row in one of three ways chosen by result.typeHistory.
     */
    class ViewHolderPractice(private val binding: ItemHistoryPracticeMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Background, texts, icon, progress, colors and the click listener are set on every call,
         * so a recycled holder shows nothing of its previous item for typeHistory 0, 1 or 2.
         */
        fun setData(
            activity: Activity,
            preferenceHelper: PreferenceHelper,
            historyObject: User,
            historyClickListener: StringCallback?
        ) {
            // Everything below runs only when result is non-null, which is why the later result!!
            // reads hold.
            historyObject.result?.let {
                binding.itemHistory.background = ContextCompat.getDrawable(
                    activity,
                    if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
                )
                // Branches 0 and 2 both take the icon from the kind of idKind, but branch 0 names
                // the row by keyId and branch 2 by result.idKind; branch 1 is the entrance test
                // with a fixed icon.
                when (it.typeHistory) {
                    0 -> {
                        // Only branch 0 maps "wrong" to the target icon; any kind not listed falls
                        // back to the listening icon.
                        when (GlobalHelper().geTypeHSKFromIdKind(historyObject.result!!.idKind)) {
                            "listen" -> binding.ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                            "write" -> binding.ivPart.setImageResource(R.drawable.ic_practice_writing_2)
                            "read" -> binding.ivPart.setImageResource(R.drawable.ic_practice_reading_2)
                            "wrong" -> binding.ivPart.setImageResource(R.drawable.ic_target)
                            else -> binding.ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                        }
                        // The six listed keys go through getNameFromIdKindV2 and every other keyId
                        // through getNameFromIdKind.
                        binding.tvPart.text = when (historyObject.keyId) {
                            "410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2"
                            -> {
                                GlobalHelper().getNameFromIdKindV2(activity, historyObject.keyId)
                            }
                            else
                            -> {
                                GlobalHelper().getNameFromIdKind(activity, historyObject.keyId)
                            }
                        }
                        // Fills the number_questions label followed by number_ques, with %d as the
                        // integer.
                        binding.tvNumber.text = String.format(
                            "%s %d",
                            activity.getString(R.string.number_questions),
                            historyObject.result!!.number_ques
                        )
                        // Non-scoring kinds show completion progress once questions have been completed
                        val percent = if (!historyObject.keyId.isNullOrEmpty() && GlobalHelper().checkKindNotScoring(historyObject.keyId!!)) {
                            // Progress beats correct answers here: total 20 with 15 completed
                            // gives 75, and with none completed but 9 correct gives 45; total 0
                            // always gives 0, which keeps the division safe.
                            historyObject.result?.let { res ->
                                if (res.total == 0) 0
                                else if (res.numberQuesComplete == 0) (res.correct * 100) / res.total
                                else (res.numberQuesComplete * 100) / res.total
                            } ?: 0
                        } else {
                            // Scoring kinds use correct over total with integer division, so 13 of
                            // 20 gives 65 and 2 of 3 gives 66.
                            historyObject.result?.let { res ->
                                if (res.total == 0) 0 else (res.correct * 100) / res.total
                            } ?: 0
                        }
                        binding.run {
                            // %d%% prints the integer followed by a literal percent sign, such as
                            // 65%.
                            tvPercent.text = String.format("%d%%", percent)
                            // Thresholds are strict: 80 and above is the primary color, 50 to 79
                            // yellow and 49 or less red; the progress drawable below uses the same
                            // bands.
                            tvPercent.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    if (percent > 79) R.color.colorPrimary else if (percent > 49) R.color.colorYellow else R.color.colorRed
                                )
                            )
                        }
                        binding.pbResult.run {
                            // The percent goes straight into setProgress, so this assumes the
                            // bar's max is 100.
                            setProgress(percent)
                            progressDrawable = ContextCompat.getDrawable(
                                activity,
                                if (percent > 79) R.drawable.curved_progress_bar_green_v2 else if (percent > 49) R.drawable.curved_progress_bar_yellow_v1 else R.drawable.curved_progress_bar_red_v1
                            )
                        }
                        // The listener holds this item, and a null callback makes the click do
                        // nothing.
                        binding.itemHistory.setOnClickListener {
                            if (historyClickListener != null) {
                                historyClickListener.execute(Gson().toJson(historyObject))
                            }
                        }
                        // Passes the result time and the current clock in milliseconds so the
                        // helper can format the time relative to now.
                        binding.tvTimeHistory.text = GlobalHelper().convertTimeHistory(activity,
                            historyObject.result!!.time,
                            Date().time
                        )
                    }
                    // The label is the entrance_test string followed by idKind, and trim drops the
                    // trailing space when idKind is empty.
                    1 -> {
                        (activity.getString(R.string.entrance_test) + " " + historyObject.result?.idKind)
                            .trim()
                            .let { binding.tvPart.text = it }
                        binding.tvNumber.text = String.format(
                            "%s %d",
                            activity.getString(R.string.number_questions),
                            historyObject.result!!.number_ques
                        )
                        // Entrance tests always score by correct over total: 30 of 40 gives 75,
                        // shown in yellow.
                        val percent = if (historyObject.result!!.total == 0) 0 else (historyObject.result!!.correct * 100) / historyObject.result!!.total
                        binding.run {
                            tvPercent.text = String.format("%d%%", percent)
                            tvPercent.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    if (percent > 79) R.color.colorPrimary else if (percent > 49) R.color.colorYellow else R.color.colorRed
                                )
                            )
                        }
                        binding.pbResult.run {
                            setProgress(percent)
                            progressDrawable = ContextCompat.getDrawable(
                                activity,
                                if (percent > 79) R.drawable.curved_progress_bar_green_v2 else if (percent > 49) R.drawable.curved_progress_bar_yellow_v1 else R.drawable.curved_progress_bar_red_v1
                            )
                        }
                        // Unlike branches 0 and 2, the icon does not depend on idKind.
                        binding.ivPart.setImageResource(R.drawable.ic_submit_exam)
                        binding.itemHistory.setOnClickListener {
                            if (historyClickListener != null) {
                                historyClickListener.execute(Gson().toJson(historyObject))
                            }
                        }
                        binding.tvTimeHistory.text = GlobalHelper().convertTimeHistory(activity,
                            historyObject.result!!.time,
                            Date().time
                        )
                    }
                    // Same layout as branch 0 but keyed by result.idKind, with no "wrong" icon and
                    // no completion-based percent.
                    2 -> {
                        when (GlobalHelper().geTypeHSKFromIdKind(historyObject.result!!.idKind)) {
                            "listen" -> binding.ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                            "write" -> binding.ivPart.setImageResource(R.drawable.ic_practice_writing_2)
                            "read" -> binding.ivPart.setImageResource(R.drawable.ic_practice_reading_2)
                            else -> binding.ivPart.setImageResource(R.drawable.ic_practice_listening_2)
                        }
                        // The same six keys as branch 0 pick the V2 name lookup, here matched
                        // against result.idKind.
                        binding.tvPart.text = when (historyObject.result!!.idKind) {
                            "410003_1", "410003_2", "420003_1", "420003_2", "510002_1", "510002_2"
                            -> {
                                GlobalHelper().getNameFromIdKindV2(activity, historyObject.result!!.idKind)
                            }
                            else
                            -> {
                                GlobalHelper().getNameFromIdKind(activity, historyObject.result!!.idKind)
                            }
                        }
                        binding.tvNumber.text = String.format(
                            "%s %d",
                            activity.getString(R.string.number_questions),
                            historyObject.result!!.number_ques
                        )
                        val percent = if (historyObject.result!!.total == 0) 0 else (historyObject.result!!.correct * 100) / historyObject.result!!.total
                        binding.run {
                            tvPercent.text = String.format("%d%%", percent)
                            tvPercent.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    if (percent > 79) R.color.colorPrimary else if (percent > 49) R.color.colorYellow else R.color.colorRed
                                )
                            )
                        }
                        binding.pbResult.run {
                            setProgress(percent)
                            progressDrawable = ContextCompat.getDrawable(
                                activity,
                                if (percent > 79) R.drawable.curved_progress_bar_green_v2 else if (percent > 49) R.drawable.curved_progress_bar_yellow_v1 else R.drawable.curved_progress_bar_red_v1
                            )
                        }
                        binding.itemHistory.setOnClickListener {
                            if (historyClickListener != null) {
                                historyClickListener.execute(Gson().toJson(historyObject))
                            }
                        }
                        binding.tvTimeHistory.text = GlobalHelper().convertTimeHistory(activity,
                            historyObject.result!!.time,
                            Date().time
                        )
                    }
                }
            }
        }
    }

    /**
     * Lays out one exam history row: per-section scores, a total score and an exam title that
     * depends on level.
     */
    class ViewHolderExam(private val binding: ItemHistoryExamMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Every path sets the visibility of all section and result views, so a recycled holder
         * never keeps rows hidden or shown from a previous exam.
         */
        fun setData(
            activity: Activity,
            preferenceHelper: PreferenceHelper,
            historyObject: UserExam,
            historyClickListener: StringCallback?
        ) {
            binding.run {
                historyObject.result?.let {

                    // Nothing is bound when result is null.
                    binding.itemHistory.background = ContextCompat.getDrawable(
                        activity,
                        if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
                    )

                    binding.run {
                        // Each section line is a bold label followed by score/total, parsed as
                        // legacy HTML so the <b> tags render.
                        tvListening.text = HtmlCompat.fromHtml(
                            "<b>" + "听力: " + "</b>  " + historyObject.result!!.scoreListening.toString() + "/" + historyObject.result!!.totalListening,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        tvReading.text = HtmlCompat.fromHtml(
                            "<b>" + "的法: " + "</b>  " + historyObject.result!!.scoreReading.toString() + "/" + historyObject.result!!.totalReading,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                        // Levels 1 and 2 hide the writing line, and the else branch of the level
                        // switch below repeats this rule.
                        if (historyObject.result!!.levelHSK == 1 || historyObject.result!!.levelHSK == 2) {
                            binding.tvWriting.visibility = View.GONE
                        } else {
                            tvWriting.text = HtmlCompat.fromHtml(
                                "<b>" + "写作 :" + "</b>  " + historyObject.result!!.scoreWriting.toString() + "/" + historyObject.result!!.totalWriting,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            binding.tvWriting.visibility = View.VISIBLE
                        }
                        // This switch reads historyObject.level, while the writing rule reads
                        // result.levelHSK. Levels 101, 102 and 103 add an HSKK suffix and hide the
                        // total and all section lines, overriding the visibility set above.
                        when (historyObject.level) {
                            101 -> {
                                binding.tvExam.text =
                                    historyObject.result!!.title + " - " + root.context.getString(R.string.hskk_elementary)
                                binding.tvResult.visibility = View.GONE
                                binding.tvListening.visibility = View.GONE
                                binding.tvReading.visibility = View.GONE
                                binding.tvWriting.visibility = View.GONE
                            }
                            102 -> {
                                binding.tvExam.text =
                                    historyObject.result!!.title + " - " + root.context.getString(R.string.hskk_intermediate)
                                binding.tvResult.visibility = View.GONE
                                binding.tvListening.visibility = View.GONE
                                binding.tvReading.visibility = View.GONE
                                binding.tvWriting.visibility = View.GONE
                            }
                            103 -> {
                                binding.tvExam.text =
                                    historyObject.result!!.title + " - " + root.context.getString(R.string.hskk_advanced)
                                binding.tvResult.visibility = View.GONE
                                binding.tvListening.visibility = View.GONE
                                binding.tvReading.visibility = View.GONE
                                binding.tvWriting.visibility = View.GONE
                            }
                            else -> {
                                // Any other level reads as title - HSK n using result.levelHSK,
                                // and shows the total, listening and reading lines again.
                                binding.tvExam.text =
                                    historyObject.result!!.title + " - HSK " + historyObject.result!!.levelHSK
                                binding.tvResult.visibility = View.VISIBLE
                                binding.tvListening.visibility = View.VISIBLE
                                binding.tvReading.visibility = View.VISIBLE
                                // Sets visibility again here because an HSKK binding on a recycled
                                // holder may have hidden this line.
                                binding.tvWriting.visibility = if (historyObject.result!!.levelHSK == 1 || historyObject.result!!.levelHSK == 2) View.GONE else View.VISIBLE
                            }
                        }

                        // Writing is added even when its line is hidden. For HSK 2 with 80/100
                        // listening, 70/100 reading and 0/0 writing, score is 150 and total 200.
                        val score =
                            historyObject.result!!.scoreListening + historyObject.result!!.scoreReading + historyObject.result!!.scoreWriting
                        val total =
                            historyObject.result!!.totalListening + historyObject.result!!.totalReading + historyObject.result!!.totalWriting
                        // A total of 0 gives 0 and avoids division by zero; 150 of 200 gives 75.
                        val percent = if (total == 0) 0 else (score * 100) / total
                        // The badge shows the summed raw score, not the percent.
                        binding.tvResult.text = score.toString()
                        // The bands are 80 and above primary, 50 to 79 orange and below 50 red, so
                        // 75 gets orange text and the orange background below.
                        tvResult.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                if (percent >= 80) R.color.colorPrimary else if (percent >= 50) R.color.colorOrange else R.color.colorRed
                            )
                        )
                        tvResult.background = ContextCompat.getDrawable(
                            activity,
                            if (percent >= 80) R.drawable.bg_green_v6 else if (percent >= 50) R.drawable.bg_orange_v4 else R.drawable.bg_red_stroke_120
                        )
                        // The whole exam item is serialized with Gson and passed as a string; with
                        // no callback, the click is ignored.
                        binding.itemHistory.setOnClickListener {
                            if (historyClickListener != null) {
                                val json = Gson().toJson(historyObject)
                                historyClickListener.execute(json)
                            }
                        }
                        // Formats the exam result time against the current clock in milliseconds,
                        // as the practice rows do.
                        binding.tvTimeHistory.text = GlobalHelper().convertTimeHistory(activity,
                            historyObject.result!!.time,
                            Date().time
                        )
                    }
                }
            }
        }
    }

}
