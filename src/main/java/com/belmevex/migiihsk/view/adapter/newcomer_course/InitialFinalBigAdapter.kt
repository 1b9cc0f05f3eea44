/*
 * Shows strings as selectable cards in a two-column grid, unless the RecyclerView already has a
 * layout manager. The selection lives in currentPosition, which only a card tap changes. A tap
 * redraws just the old and new cards and then runs onSelected. The callback can then read the
 * choice through currentPosition and getItemAtPosition.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemInitialFinalBigBinding
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * Big initial/final cards of a choose-the-sound question, two per row. A tap selects the card
 * (currentPosition, 0-based, -1 while nothing is picked) and calls onSelected.
 */
class InitialFinalBigAdapter(
    private val context: Context,
    private val preferenceHelper: PreferenceHelper,
    private val globalHelper: GlobalHelper,
    private val onSelected: () -> Unit
) : ListAdapter<String?, InitialFinalBigAdapter.ViewHolder>(DIFF) {

    /**
     * The setter is private, so outside code can only read it; the card tap is the only place that
     * changes it.
     */
    var currentPosition = -1
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = GridLayoutManager(context, 2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemInitialFinalBigBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), position == currentPosition)
    }

    /**
     * Out-of-range positions, including -1 before any choice, return null instead of throwing.
     */
    fun getItemAtPosition(position: Int): String? =
        if (position in 0 until itemCount) getItem(position) else null

    inner class ViewHolder(private val binding: ItemInitialFinalBigBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(text: String?, isSelected: Boolean) {
            binding.tvContent.text = text ?: ""
            // Same size formula as the hanzi answers; for example, fontSize 10 gives 28sp.
            binding.tvContent.textSize = (preferenceHelper.fontSize * 2 + 8).toFloat()
            val background = when {
                isSelected -> R.color.colorPrimary
                preferenceHelper.isNightMode -> R.color.colorAccent
                else -> R.color.colorBackgroundChild_Day
            }
            binding.cardContent.setCardBackgroundColor(ContextCompat.getColor(context, background))
            binding.cardContent.radius = globalHelper.convertDpToPixel(12, context).toFloat()
            binding.cardContent.setOnClickListener {
                val pos = bindingAdapterPosition
                // Tapping the already selected card does nothing, so onSelected fires only when
                // the choice changes.
                if (pos == RecyclerView.NO_POSITION || pos == currentPosition) return@setOnClickListener
                val old = currentPosition
                currentPosition = pos
                // On the first choice there is no old card, so only the new one is redrawn.
                if (old != -1) notifyItemChanged(old)
                notifyItemChanged(pos)
                onSelected()
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String?>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
