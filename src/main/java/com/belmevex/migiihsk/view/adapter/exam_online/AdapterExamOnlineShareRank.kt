/*
 * Binds online exam ranks into a single row layout. Each bind uses typeView and the user id to
 * decide whether the row shows name, score and rank or dash placeholders. A full row then shows a
 * medal, a numbered label or nothing for the rank. Both branches reset the row background and the
 * card visibility, because holders are reused for other rows.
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
import com.belmevex.migiihsk.databinding.ItemExamOnlineRank2Binding
import com.belmevex.migiihsk.model.exam_online.ObjectRankHistoryExamOnline

/**
 * Single-layout version of the rank list with no loading row; the current user's row is marked by
 * showing cardBg rather than by a background colour.
 */
class AdapterExamOnlineShareRank(
    val context: Context,
    private var listRank: ArrayList<ObjectRankHistoryExamOnline.Rank>,
    private val idUser: Int
) : RecyclerView.Adapter<AdapterExamOnlineShareRank.MyViewHolder>() {

    /**
     * Always inflates the same layout; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_exam_online_rank_2, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Positions at or past the list size return at once and leave the holder as it was last
        // bound.
        if (position < itemCount) {
            val item = listRank[position]
            // Rows with typeView 0 and the current user's own row are shown in full; all others
            // become dash placeholders.
            if (item.typeView == 0 || (item.idUser != null && item.idUser == idUser)) {
                holder.binding.tvName.text = item.name ?: ""
                holder.binding.tvPoint.text =
                    "${item.resultScoreTotal} ${context.getString(R.string.points)}"
                // Ranks 1 to 3 show a medal image; a rank of 0 or below passes this test but sets
                // no image, keeping the recycled one.
                if (item.rankIndex != null && item.rankIndex!! <= 3) {
                    holder.binding.ivRank?.visibility = View.VISIBLE
                    holder.binding.tvStt?.visibility = View.GONE
                    // Example: rankIndex 2 shows ic_top_2 in place of the number label.
                    when (item.rankIndex) {
                        1 -> holder.binding.ivRank?.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_top_1
                            )
                        )
                        2 -> holder.binding.ivRank?.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_top_2
                            )
                        )
                        3 -> holder.binding.ivRank?.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_top_3
                            )
                        )
                    }
                } else if (item.rankIndex != null) {
                    // Rank 4 and above shows a numbered label such as "4." instead of a medal.
                    holder.binding.ivRank?.visibility = View.GONE
                    holder.binding.tvStt?.visibility = View.VISIBLE
                    holder.binding.tvStt?.text = "${item.rankIndex}."
                } else {
                    // A row with no rank hides both the medal and the number.
                    holder.binding.ivRank?.visibility = View.GONE
                    holder.binding.tvStt?.visibility = View.GONE
                }

                // Background is always cleared, and cardBg is toggled in both branches, so reused
                // holders drop a previous highlight.
                holder.binding.relativeParent.setBackgroundColor(Color.TRANSPARENT)
                // item.idUser is compared only when it is non-null, so a row without a user id is
                // never treated as the current user.
                if (item.idUser != null && item.idUser == idUser)
                    holder.binding.cardBg?.visibility = View.VISIBLE
                else
                    holder.binding.cardBg?.visibility = View.GONE
            } else {
                // Example: a row with typeView 1 that belongs to another user ends here and shows
                // only dashes.
                holder.binding.cardBg?.visibility = View.GONE
                holder.binding.ivRank?.visibility = View.GONE
                holder.binding.tvStt?.visibility = View.VISIBLE
                holder.binding.tvStt?.text = "-"
                // Name and score keep their visibility here and show dashes, unlike the first
                // adapter which hides them.
                holder.binding.tvName.text = "- - -"
                holder.binding.tvPoint.text = "-"
                holder.binding.relativeParent.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun getItemCount() = listRank.size

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder from the inflated view and reused on every bind.
         */
        val binding = ItemExamOnlineRank2Binding.bind(itemView)
    }
}
