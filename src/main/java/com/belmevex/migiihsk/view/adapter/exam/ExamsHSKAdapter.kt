/*
 * Binds a list of HSK exam questions to RecyclerView rows, each showing a title, duration, pass
 * score, lock icon, status buttons and a PDF download icon. For each row, onBindViewHolder looks
 * up the exam's status in examStatusList by id and picks one of three button layouts: in progress,
 * scored, or not started. A row tap passes the lock flag, the question serialized to JSON with
 * Gson, a test type and the shown title to itemClick, and a PDF icon tap passes the link and
 * position to pdfClick. updatePremium and setNewStatusList replace shared state and rebind every
 * row, so the lock and status visuals are recomputed.
 */
package com.belmevex.migiihsk.view.adapter.exam

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExam2Binding
import com.belmevex.migiihsk.model.exam.ExamStatusObject
import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.belmevex.migiihsk.viewmodel.listener.String2BooleanIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.google.gson.Gson
import java.io.File

/**
 * isPremium and examStatusList are mutable so the update methods can swap them, while list is held
 * by reference and only read here.
 */
class ExamsHSKAdapter(
    val context: Context,
    private val list: ArrayList<JSONExamObject.Question>,
    val itemClick: String2BooleanIntegerCallback?,
    private var examStatusList: List<ExamStatusObject>?,
    var isPremium: Boolean,
    val levelHSK: Int,
    val preferenceHelper: PreferenceHelper,
    private val pdfClick: StringIntegerCallback?,
    private val globalHelper: GlobalHelper
) : RecyclerView.Adapter<ExamsHSKAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_exam_2, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Guards against a position beyond the current list size before indexing into list.
        if (position < itemCount) {
            val item = list[position]

            holder.binding.apply {

                // title must be non-null because of the !! here. "(New)" is checked before
                // "HSK789", so a title containing both gets the numbered label with the new
                // suffix.
                if (item.title!!.contains("(New)")) {
                    ivNew.visibility = View.VISIBLE
                    tvName.text =
                        String.format(
                            context.getString(R.string.test_number),
                            position + 1
                        ) + " " + context.getString(R.string.new_)
                } else if (item.title!!.contains("HSK789")) {
                    ivNew.visibility = View.VISIBLE
                    tvName.text = holder.binding.root.context
                        .getString(R.string.sample_exam)
                } else {
                    ivNew.visibility = View.INVISIBLE
                    tvName.text =
                        String.format(context.getString(R.string.test_number), position + 1)
                }
                // A missing time is shown as 0.
                tvTime.text = String.format(context.getString(R.string.time_number), item.time ?: 0)
                // Levels 3 and above show 180 as the pass score and lower levels show 120; for
                // example, level 2 gives 120.
                tvPassScore.text = String.format(
                    context.getString(R.string.score_pass),
                    if (levelHSK >= 3) 180 else 120
                )

                if (levelHSK == 7) tvPassScore.visibility = View.INVISIBLE

                // The lock shows only for locked items when the user is not premium. updatePremium
                // rebinds all rows so this is recomputed.
                ivLock.visibility = if (item.isLock && !isPremium) View.VISIBLE else View.GONE

                // Records whether any status entry matched this item, so the fallback block below
                // knows to render the not-started state.
                var hasStatusResult = false
                if (!examStatusList.isNullOrEmpty()) {
                    for (examStatus in examStatusList!!) {
                        // The listener is reassigned on every pass and the last assignment wins.
                        // Because the loop breaks on a match, the click carries the matched
                        // status's typeTest, or the last entry's typeTest when nothing matches.
                        holder.itemView.setOnClickListener {
                            itemClick?.execute(
                                item.isLock && !isPremium,
                                Gson().toJson(item),
                                examStatus.typeTest,
                                holder.binding.tvName.text.toString()
                            )
                        }
                        // Statuses are matched to questions only by idExam equal to item.id; the
                        // first match found is used.
                        if (examStatus.idExam == item.id) {
                            hasStatusResult = true
                            // isDoing is tested before total, so an exam in progress shows the
                            // doing and continue buttons even if it already has a score.
                            when {
                                examStatus.isDoing -> {
                                    holder.binding.tvStart.text =
                                        context.getString(R.string.exam_doing)
                                    holder.binding.btnStart.background =
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.bg_orange_30
                                        )
                                    holder.binding.btnStart.visibility = View.VISIBLE
                                    holder.binding.btnContinue.background =
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.bg_green_30
                                        )
                                    holder.binding.tvContinue.text =
                                        context.getString(R.string.exam_continue)
                                    holder.binding.btnContinue.visibility = View.VISIBLE
                                    holder.binding.tvNoPointWriting.visibility = View.GONE
                                }
                                examStatus.total > 0 -> {
                                    btnStart.background = when {
                                        // Thresholds use the raw score, not a share of total: a
                                        // score of 85 gives yellow, 70 gives orange and 50 gives
                                        // red.
                                        examStatus.score >= 80 -> DrawableHelper.rectangle(
                                            context,
                                            R.color.colorYellow_3,
                                            30f
                                        )
                                        examStatus.score >= 60 -> ContextCompat.getDrawable(
                                            context,
                                            R.drawable.bg_orange_30
                                        )
                                        else -> ContextCompat.getDrawable(
                                            context,
                                            R.drawable.bg_red_30
                                        )
                                    }
                                    // The no-point-writing note appears only when typeTest is 0
                                    // and the level is 4, 5 or 6; every other case hides it.
                                    if (examStatus.typeTest == 0) if (levelHSK in 4..6) holder.binding.tvNoPointWriting.visibility =
                                        View.VISIBLE else holder.binding.tvNoPointWriting.visibility =
                                        View.GONE else holder.binding.tvNoPointWriting.visibility =
                                        View.GONE
                                    // Shows the result as score over total, for example "72 /
                                    // 100".
                                    tvStart.text = String.format(
                                        "%d / %d",
                                        examStatus.score,
                                        examStatus.total
                                    )
                                    btnStart.visibility = View.VISIBLE
                                    tvContinue.text = context.getString(R.string.do_it_again)
                                    btnContinue.background =
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.bg_green_30
                                        )
                                    btnContinue.visibility = View.VISIBLE
                                }
                                else -> {
                                    // A matched status that is neither in progress nor scored gets
                                    // the start button, gray when the item is locked and green
                                    // otherwise, with continue hidden.
                                    btnStart.background =
                                        ContextCompat.getDrawable(
                                            context,
                                            if (item.isLock) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                                        )
                                    tvStart.text = context.getString(R.string.start)
                                    btnStart.visibility = View.VISIBLE
                                    holder.binding.btnContinue.visibility = View.GONE
                                    holder.binding.tvNoPointWriting.visibility = View.GONE
                                }
                            }
                            break
                        }
                    }
                } else {
                    // With no status list, clicks report test type 0.
                    holder.itemView.setOnClickListener {
                        itemClick?.execute(
                            item.isLock && !isPremium,
                            Gson().toJson(item),
                            0,
                            holder.binding.tvName.text.toString()
                        )
                    }
                }

                // Covers rows with no matching status, including an empty or null status list, so
                // a recycled holder does not keep another exam's score buttons.
                if (!hasStatusResult) {
                    btnStart.background =
                        ContextCompat.getDrawable(
                            context,
                            if (item.isLock) R.drawable.bg_gray_30 else R.drawable.bg_green_30
                        )
                    tvStart.text = context.getString(R.string.start)
                    btnStart.visibility = View.VISIBLE
                    holder.binding.btnContinue.visibility = View.GONE
                }

                // Only the device language "vi" selects the Vietnamese PDF link; any other value
                // uses the English one.
                val isVi = preferenceHelper.languageDevice == "vi"
                val linkPDF = if (isVi) item.linkPdfVI else item.linkPdfEN
                // A null link is converted as an empty string, so fileName and fileVersion come
                // from converting "".
                val fileName = globalHelper.convertName(linkPDF ?: "")
                val fileVersion = globalHelper.convertNameVersion(linkPDF ?: "")
                // A PDF counts as downloaded only when the file exists in app storage, also exists
                // in the public Downloads folder, and the stored preference under
                // "level-position-fileName" equals the link's version. For level 4 at position 2
                // the key is "4-2-" followed by the file name.
                val alreadyDownload =
                    isFileExist(
                        holder.binding.root.context,
                        fileName
                    ) && isFileInDownloadExists(fileName) && (preferenceHelper.getString(
                        "${levelHSK}-${position}-${fileName}"
                    ) == fileVersion)

                holder.binding.ivPdf.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.binding.root.context,
                        if (alreadyDownload) R.drawable.ic_pdf_download_done else R.drawable.ic_pdf_download
                    )
                )
                // The link is looked up again when tapped, so it follows the language setting at
                // click time rather than at bind time.
                holder.binding.ivPdf.setOnClickListener {
                    val pdf =
                        if (preferenceHelper.languageDevice == "vi") item.linkPdfVI else item.linkPdfEN
                    pdfClick?.execute(pdf, position)
                }
                // Depends on ivLock having been set above: when the lock shows, the PDF icon is
                // removed.
                holder.binding.ivPdf.visibility =
                    if (holder.binding.ivLock.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

    }

    /**
     * Checks for the file by name directly under the app's internal files directory.
     */
    private fun isFileExist(context: Context, fileName: String): Boolean {
        val file = File(context.filesDir, fileName)
        return file.exists()
    }

    /**
     * Checks the shared public Downloads directory for a file of the same name.
     */
    private fun isFileInDownloadExists(fileName: String): Boolean {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            fileName
        )
        return file.exists()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The view binding is created once per holder and reused each time the holder is rebound.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemExam2Binding.bind(view)
    }

    @SuppressLint("ResourceAsColor", "NotifyDataSetChanged")
    fun updatePremium(isPremium: Boolean) {
        this.isPremium = isPremium
        notifyDataSetChanged()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setNewStatusList(data: List<ExamStatusObject>?) {
        this.examStatusList = data
        notifyDataSetChanged()
    }

}
