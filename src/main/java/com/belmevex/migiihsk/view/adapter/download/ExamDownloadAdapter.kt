/*
 * Shows one row per exam entry and turns each entry's stored download status into one of five icon
 * layouts set by the row's ViewHolder. onBindViewHolder maps the status to a layout state, then
 * wires three click targets whose handlers check the status again at click time before calling the
 * constructor's callbacks. setStatusDownload is public, so code that is handed the holder can
 * switch it to other states between binds.
 */
package com.belmevex.migiihsk.view.adapter.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExamDownloadBinding
import com.belmevex.migiihsk.model.download.ObjectInfoExam
import com.belmevex.migiihsk.viewmodel.listener.ExamDownloadKindListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

/**
 * isNightMode is fixed for the adapter's life and copied into every holder; both callbacks are
 * nullable, and when one is null a click that passes its status check does nothing.
 */
class ExamDownloadAdapter(
    val context: Context,
    private var listKind: ArrayList<ObjectInfoExam>,
    private val downloadClick: ExamDownloadKindListener?,
    private val removeClick: IntegerCallback?,
    private val isNightMode: Boolean
) :
    RecyclerView.Adapter<ExamDownloadAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_exam_download, parent, false)
        return ViewHolder(view, isNightMode)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position past the list end binds nothing, and the row keeps whatever it showed before.
        if (position < itemCount) {
            val exam = listKind[position]

            holder.binding.tvTitle.text = exam.name

            // item status 1 = downloaded, 2 = failed, anything else = not downloaded
            when (exam.statusDownload) {
                // Example: status 1 shows the check and remove icons, status 2 shows the error
                // icon with reload, and -1 or 0 both show the download icon.
                1 -> holder.setStatusDownload(2)
                2 -> holder.setStatusDownload(4)
                else -> holder.setStatusDownload(0)
            }

            // Only status -1 starts a download from a row tap, passing the level and this holder;
            // an entry with status 0 looks the same but ignores taps.
            holder.itemView.setOnClickListener {
                if (exam.statusDownload == -1) {
                    downloadClick?.execute(exam.levelHSK, holder)
                }
            }

            // Reload shows only in the error layout, and it acts only while the entry's status is
            // still 2.
            holder.binding.btnReload.setOnClickListener {
                if (exam.statusDownload == 2) {
                    downloadClick?.execute(exam.levelHSK, holder)
                }
            }

            holder.binding.ivRemove.setOnClickListener {
                if (exam.statusDownload == 1) {
                    // removeClick is called through the VoidCallback given to AnimationHelper with
                    // scale 0.9, and it receives the position from this row's last bind, not the
                    // holder's current adapter position.
                    AnimationHelper.scaleAnimation(it, object : VoidCallback {
                        override fun execute() {
                            removeClick?.execute(position)
                        }
                    }, scale = 0.9f)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listKind.size
    }

    /**
     * Replaces the whole list but signals a change for one row only, so other rows keep their last
     * bound entries until they are bound again.
     */
    fun setNewListPos(listKind: ArrayList<ObjectInfoExam>, position: Int) {
        this.listKind = listKind
        notifyItemChanged(position)
    }

    class ViewHolder(view: View, val isNightMode: Boolean) :
        RecyclerView.ViewHolder(view) {
        val binding = ItemExamDownloadBinding.bind(view)

        /**
         * Runs once per created holder, so the progress bar's width and red colour persist across
         * rebinds.
         */
        init {
            val color = ContextCompat.getColor(itemView.context, R.color.colorRed)
            binding.pbDownload.apply {
                progressWidth = 3
                setProgressColor(color, color, color)
            }
        }

        // 0 = not downloaded, 1 = downloading, 2 = downloaded, 3 = loading, 4 = error
        fun setStatusDownload(value: Int) {
            // Each branch sets every status view's visibility, so a recycled holder keeps nothing
            // from its previous state; a value outside 0 to 4 changes nothing.
            when (value) {
                0 -> {
                    binding.ivDownload.visibility = View.VISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivError.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE

                    // White ring in night mode, black otherwise.
                    binding.ivDownload.background = ContextCompat.getDrawable(
                        itemView.context,
                        if (isNightMode) R.drawable.bg_circle_stroke_white
                        else R.drawable.bg_circle_stroke_black
                    )
                    binding.ivDownload.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_download_2
                        )
                    )
                }
                1 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.VISIBLE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE
                    binding.ivError.visibility = View.GONE
                }
                2 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.VISIBLE
                    binding.ivRemove.visibility = View.VISIBLE
                    binding.btnReload.visibility = View.GONE
                    binding.ivError.visibility = View.GONE
                }
                3 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.VISIBLE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.GONE
                    binding.ivError.visibility = View.GONE
                }
                4 -> {
                    binding.ivDownload.visibility = View.INVISIBLE
                    binding.kvLoading.visibility = View.GONE
                    binding.pbDownload.visibility = View.GONE
                    binding.ivCheck.visibility = View.GONE
                    binding.ivRemove.visibility = View.INVISIBLE
                    binding.btnReload.visibility = View.VISIBLE
                    binding.ivError.visibility = View.VISIBLE
                }
            }
        }
    }
}
