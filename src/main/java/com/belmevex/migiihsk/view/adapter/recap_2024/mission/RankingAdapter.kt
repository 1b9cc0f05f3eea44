/*
 * Displays a ranking list whose rows use three layouts, chosen per row by getItemViewType from the
 * isTop20 and isLoading flags. onCreateViewHolder inflates the matching binding for type 0, type 1
 * or any other type. onBindViewHolder checks the type again and binds only when the holder has the
 * matching class. Only ordinary rows (type 0) receive data, namely rank, name and total score,
 * while the other two holders bind nothing. notifyAddMore redraws the whole list after callers
 * have grown the list this adapter holds.
 */
package com.belmevex.migiihsk.view.adapter.recap_2024.mission

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemLoadingBinding
import com.belmevex.migiihsk.databinding.ItemRakingLuna2Binding
import com.belmevex.migiihsk.databinding.ItemRakingLunaBinding
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject

class RankingAdapter(
    private var listData: ArrayList<RankObject.OverallRanking>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAddMore(listMore: ArrayList<RankObject.OverallRanking>) {
        // Callers have already appended the new rows to the list this adapter holds and pass that
        // whole list, so every row is redrawn.
        this.notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemRakingLunaBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind(obj: RankObject.OverallRanking) {
            // Ranks 1 to 3 show a medal drawable at the start with empty text, and any other rank
            // clears the drawable and shows the number. For example, rank 7 shows no icon and the
            // text "7". Every branch sets both the drawable and the text because holders are
            // recycled between rows.
            when (obj.rank) {
                1 -> {
                    binding.tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top1_luna, 0, 0, 0)
                    binding.tvRank.text = ""
                }
                2 -> {
                    binding.tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top2_luna, 0, 0, 0)
                    binding.tvRank.text = ""
                }
                3 -> {
                    binding.tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_top3_luna, 0, 0, 0)
                    binding.tvRank.text = ""
                }
                else -> {
                    binding.tvRank.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    binding.tvRank.text = obj.rank.toString()
                }
            }
            binding.tvTitle.text = obj.name
            // The total score is shown as its plain toString form, with no formatting.
            binding.tvPoint.text = obj.totalScores.toString()
        }
    }

    /**
     * Holds the type 1 layout used for rows flagged isTop20; its content comes only from the
     * layout, since onBind sets nothing.
     */
    class ViewHolder3(val binding: ItemRakingLuna2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun onBind() {

        }
    }

    /**
     * Holds the layout for rows flagged isLoading (type 2); like ViewHolder3, it fills nothing in.
     */
    class ViewHolder2(val binding: ItemLoadingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun onBind() {

        }
    }

    /**
     * viewType comes from getItemViewType, so 0 and 1 map to the two ranking layouts and every
     * other value, which getItemViewType only produces as 2, maps to the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding =
                    ItemRakingLunaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding)
            }
            1 -> {
                val binding =
                    ItemRakingLuna2Binding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ViewHolder3(binding)
            }
            else -> {
                val binding =
                    ItemLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ViewHolder2(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // isTop20 is tested first, so a row with both flags set becomes type 1, and a row with
            // neither flag is an ordinary rank row.
            listData[position].isTop20 -> 1
            listData[position].isLoading -> 2
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from listData rather than read from the holder. The when on the
        // holder's class leaves a mismatched holder unbound instead of failing with a cast error.
        if (getItemViewType(position) == 0) {
            when (holder) {
                is ViewHolder -> {
                    val obj = listData[position]
                    holder.onBind(obj)
                }
            }
        } else if (getItemViewType(position) == 1) {
            when (holder) {
                is ViewHolder3 -> {
                    holder.onBind()
                }
            }

        } else {
            when (holder) {
                is ViewHolder2 -> {
                    holder.onBind()
                }
            }
        }
    }


}
