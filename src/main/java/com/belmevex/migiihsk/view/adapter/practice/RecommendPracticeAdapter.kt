/*
 * Shows each recommended practice as a card whose title and icon come from GlobalHelper lookups on
 * the item's idKind, and whose colours follow its processRecommend score. Locked items for
 * non-premium users show a lock icon in place of the progress bar. Taps report the row position
 * through the IntegerCallback. setNewList swaps both the list and the premium flag, then rebinds
 * every row so lock state is recomputed.
 */
package com.belmevex.migiihsk.view.adapter.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemRecommendBinding
import com.belmevex.migiihsk.model.home.ObjectHsk
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import java.util.ArrayList

/**
 * The list and premium flag are vars because setNewList replaces them, while isNightMode is fixed
 * at construction.
 */
class RecommendPracticeAdapter(
    val context: Context,
    var isPremium: Boolean,
    var itemPracticeRecommendClick: IntegerCallback?,
    var listPractice: ArrayList<ObjectHsk.PracticeObject>,
    val isNightMode: Boolean
) : RecyclerView.Adapter<RecommendPracticeAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val item = listPractice[position]

            // Only an explicit true isLock locks a row, so a null isLock counts as unlocked, and
            // premium users never see a lock.
            val enableLock = item.isLock == true && !isPremium
            val binding = holder.binding

            binding.cardParent.background =
                ContextCompat.getDrawable(
                    context,
                    if (isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
                )

            binding.tvRecommend.text = GlobalHelper().getNameFromIdKind(context, item.idKind ?: "")
            binding.ivLock.visibility = if (enableLock) View.VISIBLE else View.INVISIBLE
            // GONE lets the layout reclaim the bar's space, while the lock icon uses INVISIBLE
            // when hidden and so keeps its slot.
            binding.pbRecommend.visibility = if (enableLock) View.GONE else View.VISIBLE
            binding.pbRecommend.background =
                ContextCompat.getDrawable(context, R.drawable.bg_progress_bar_gray)
            // Bands are checked top down: 80 and above is green, 50 to 79 yellow, exactly 0 gray,
            // and anything else red, including 1 to 49 and negatives. For example, 65 fails the
            // first test and passes the second, giving yellow.
            if (item.processRecommend > 79) {
                binding.cardRecommend.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_primary_radius_16)
                binding.pbRecommend.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.progress_bar_horizontal_green
                )
            } else if (item.processRecommend > 49) {
                binding.cardRecommend.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_yellow_radius_16
                    )
                binding.pbRecommend.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.progress_bar_horizontal_yellow_2
                )
            } else if (item.processRecommend == 0) {
                binding.cardRecommend.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_gray_radius
                    )
                binding.pbRecommend.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.progress_bar_horizontal_gray
                )
            } else {
                binding.cardRecommend.background =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_red_radius_16
                    )
                binding.pbRecommend.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.progress_bar_horizontal_red_2
                )
            }
            // The raw score is passed to the bar without scaling.
            binding.pbRecommend.progress = item.processRecommend

            // A null idKind falls back to an empty string, as in the title lookup above.
            binding.ivRecommend.setImageDrawable(
                GlobalHelper().getIconRecommendPracticeFromID(
                    context,
                    item.idKind ?: ""
                )
            )

            // The listener is reassigned on every bind, so a recycled card reports the position of
            // the row it currently shows.
            binding.cardParent.setOnClickListener {
                itemPracticeRecommendClick?.execute(position)
            }
        }
    }

    override fun getItemCount() = listPractice.size

    /**
     * Keeps the passed list by reference rather than copying it. notifyDataSetChanged rebinds all
     * rows because a premium change can alter any row's lock.
     */
    fun setNewList(listPractice: ArrayList<ObjectHsk.PracticeObject>, isPremium: Boolean) {
        this.isPremium = isPremium
        this.listPractice = listPractice
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemRecommendBinding.bind(itemView)
    }

}
