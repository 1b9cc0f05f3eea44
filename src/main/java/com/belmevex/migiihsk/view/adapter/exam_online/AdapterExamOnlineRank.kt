/*
 * Shows an online exam's ranking in a RecyclerView, with an optional loading row at the end while
 * more results are paged in. The caller owns the list: addItemLoadingPra and removeItemLoadingPra
 * swap in the caller's list and toggle the loading flag, and notifyAddMorePra announces items the
 * caller has already appended. Each data row is bound in one of two shapes. A full row is used
 * when typeView is 0 or the row belongs to idUser. Any other row is masked with a dash. The
 * current user's row also gets a highlight colour.
 */
package com.belmevex.migiihsk.view.adapter.exam_online

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExamOnlineRankBinding
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * idUser is compared with each row's idUser, both to reveal that row's details and to highlight
 * it.
 */
class AdapterExamOnlineRank(
    val context: Context,
    private var listRank: ArrayList<ObjectRankHistoryExamOnline.Rank>,
    private val isNightMode: Boolean,
    private val idUser: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only while this is true can the last position be bound as a loading row.
     */
    private var isLoadingAdded = false

    /**
     * Only the last position can be a loading row, and only when the flag is set and its typeView
     * is -1. For example, with 21 items and the flag on, position 20 with typeView -1 gives
     * ITEM_LOADING, and every other position gives ITEM_DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == listRank.size - 1 && isLoadingAdded) {
            when (listRank[position].typeView) {
                -1 -> ITEM_LOADING
                else -> ITEM_DATA
            }
        } else ITEM_DATA
    }

    /**
     * Adopts the caller's list, which is expected to already end with a typeView -1 placeholder.
     * No notify call is made here, so the caller must notify the insertion itself.
     */
    fun addItemLoadingPra(historyList: ArrayList<ObjectRankHistoryExamOnline.Rank>) {
        isLoadingAdded = true
        listRank = historyList
    }

    /**
     * pos should be the index the placeholder held before the caller dropped it from historyList.
     * Here the flag is cleared and that removal is notified.
     */
    fun removeItemLoadingPra(pos: Int, historyList: ArrayList<ObjectRankHistoryExamOnline.Rank>) {
        isLoadingAdded = false
        listRank = historyList
        notifyItemRemoved(pos)
    }

    fun notifyAddMorePra(listMore: MutableList<ObjectRankHistoryExamOnline.Rank>) {
        // Starts at the first appended item, e.g. size 25 after 5 new items notifies positions 20..24;
        // the caller's list must already hold the new items when this runs.
        notifyItemRangeInserted(listRank.size - listMore.size, listMore.size)
    }

    override fun getItemCount() = listRank.size

    /**
     * Any view type other than ITEM_DATA gets the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder?
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM_DATA) {
            val view = inflater.inflate(R.layout.item_exam_online_rank, parent, false)
            viewHolder = MyViewHOlder(view)
        } else {
            val view = inflater.inflate(R.layout.item_loading, parent, false)
            viewHolder = ViewHolderLoading(view)
        }
        return viewHolder!!
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ITEM_DATA rows are bound; the loading holder has nothing to fill in.
        if (position < itemCount) {
            when (getItemViewType(position)) {
                ITEM_DATA -> {
                    val mHolder = holder as MyViewHOlder
                    val item = listRank[position]
                    // A row is revealed when typeView is 0 or it is the signed-in user's own row,
                    // even if that row's typeView is not 0.
                    if (item.typeView == 0 || (item.idUser != null && item.idUser == idUser)) {
                        mHolder.binding.tvName.text = item.name ?: ""
                        mHolder.binding.tvPoint.text =
                            "${item.resultScoreTotal} ${context.getString(R.string.points)}"
                        // A missing workTime shows as 0.
                        mHolder.binding.tvSecond.text =
                            "${item.workTime ?: 0} ${context.getString(R.string.seconds).lowercase(Locale.getDefault())}"

                        if (item.createdAt != null) {
                            // The fraction is cut to milliseconds and the pattern expects a literal Z,
                            // read as UTC; a timestamp in any other shape throws and falls back to the raw
                            // string below.
                            val inputFormat = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                Locale.getDefault()
                            )
                            inputFormat.timeZone = TimeZone.getTimeZone("GMT+0")
                            val outputFormat =
                                SimpleDateFormat("HH:mm dd/MM", Locale.getDefault())
                            try {
                                // For example, a fraction of .123456 becomes .123 before parsing.
                                val date = inputFormat.parse(
                                    item.createdAt!!.replace(Regex("(\\.\\d{3})\\d+"), "\$1")
                                )
                                // outputFormat has no zone set, so the UTC instant is shown as
                                // hour:minute day/month in the device's default time zone.
                                val str = outputFormat.format(date!!)
                                mHolder.binding.tvTime.text = str
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If parsing fails, the raw server string is shown unchanged.
                                mHolder.binding.tvTime.text = item.createdAt
                            }
                        } else {
                            mHolder.binding.tvTime.text = ""
                        }

                        // Ranks up to 3 show a medal icon in place of the numbered text.
                        if (item.rankIndex != null && item.rankIndex!! <= 3) {
                            mHolder.binding.ivRank?.visibility = View.VISIBLE
                            mHolder.binding.tvStt?.visibility = View.GONE
                            when (item.rankIndex) {
                                1 -> mHolder.binding.ivRank?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_top_1
                                    )
                                )
                                2 -> mHolder.binding.ivRank?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_top_2
                                    )
                                )
                                3 -> mHolder.binding.ivRank?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        context,
                                        R.drawable.ic_top_3
                                    )
                                )
                            }
                        } else if (item.rankIndex != null) {
                            // Ranks above 3 show as text, e.g. 7 becomes "7.".
                            mHolder.binding.ivRank?.visibility = View.GONE
                            mHolder.binding.tvStt?.visibility = View.VISIBLE
                            mHolder.binding.tvStt?.text = "${item.rankIndex}."
                        } else {
                            // With no rank, both the icon and the number are hidden.
                            mHolder.binding.ivRank?.visibility = View.GONE
                            mHolder.binding.tvStt?.visibility = View.GONE
                        }

                        // Every visibility is reset on each bind because holders are recycled
                        // between revealed and masked rows. Without this reset, a revealed row
                        // could keep a masked row's hidden name and time.
                        mHolder.binding.tvLine?.visibility = View.GONE
                        mHolder.binding.tvPoint.visibility = View.VISIBLE
                        mHolder.binding.tvPoint2?.visibility = View.GONE
                        mHolder.binding.tvName.visibility = View.VISIBLE
                        mHolder.binding.tvTime.visibility = View.VISIBLE

                        if (item.idUser != null && item.idUser == idUser) {
                            // The highlight colour depends on the night-mode flag given at
                            // construction.
                            mHolder.binding.relativeParent.setBackgroundColor(
                                if (isNightMode) Color.parseColor("#4F4F4F") else Color.parseColor(
                                    "#A5C6E2"
                                )
                            )
                        } else
                            mHolder.binding.relativeParent.setBackgroundColor(Color.TRANSPARENT)
                    } else {
                        // A masked row shows "-" in the rank slot and swaps to tvLine and
                        // tvPoint2. tvPoint is set INVISIBLE rather than GONE, so it keeps its
                        // space while the name and time collapse.
                        mHolder.binding.ivRank?.visibility = View.GONE
                        mHolder.binding.tvStt?.visibility = View.VISIBLE
                        mHolder.binding.tvStt?.text = "-"

                        mHolder.binding.tvLine?.visibility = View.VISIBLE
                        mHolder.binding.tvPoint.visibility = View.INVISIBLE
                        mHolder.binding.tvPoint2?.visibility = View.VISIBLE
                        mHolder.binding.tvName.visibility = View.GONE
                        mHolder.binding.tvTime.visibility = View.GONE
                        // The background is reset so a recycled, highlighted holder does not carry
                        // its colour onto another user's row.
                        mHolder.binding.relativeParent.setBackgroundColor(Color.TRANSPARENT)
                    }
                }
            }
        }
    }

    /**
     * The binding is created once per holder. Several of its views are nullable, which is why they
     * are reached with safe calls.
     */
    class MyViewHOlder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemExamOnlineRankBinding.bind(itemView)
    }

    class ViewHolderLoading(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLoadingBinding.bind(itemView)
    }

    companion object {
        /**
         * This value equals the typeView of -1 that marks the placeholder row.
         */
        private const val ITEM_LOADING = -1
        private const val ITEM_DATA = 0
    }
}
