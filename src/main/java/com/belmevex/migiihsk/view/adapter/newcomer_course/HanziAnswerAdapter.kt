/*
 * Shows answer words in a ListAdapter, with a 1-based selection kept outside the list. setNewData
 * replaces the list, selection and listener together, and setItemSelected moves the highlight.
 * Both redraw every row, because the selection is not part of the item data that DiffUtil
 * compares. Each bind reads font size and night mode from PreferenceHelper, so a change there
 * shows on the next bind.
 */
package com.belmevex.migiihsk.view.adapter.newcomer_course

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHanziAnswerBinding
import com.belmevex.migiihsk.model.newcomer_course.WordAnswerObject
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

/**
 * Answer rows of a hanzi question. itemSelected is 1-based (0 = nothing picked); the selected
 * row is drawn in the primary colour and a tap reports the row's 1-based position, whether it is
 * the correct answer and its audio.
 */
class HanziAnswerAdapter(
    private var itemSelected: Int = 0,
    private var itemClickListener: ItemClickListener? = null,
    private val preference: PreferenceHelper
) : ListAdapter<WordAnswerObject, HanziAnswerAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemHanziAnswerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Adds 1 to the 0-based position to match the 1-based selection; for example, itemSelected
        // 2 highlights the second row and 0 highlights none.
        holder.bind(getItem(position), position + 1 == itemSelected)
    }

    fun setItemSelected(itemSelected: Int) {
        this.itemSelected = itemSelected
        notifyDataSetChanged()
    }

    fun setNewData(list: List<WordAnswerObject>, itemSelected: Int, itemClickListener: ItemClickListener?) {
        this.itemSelected = itemSelected
        this.itemClickListener = itemClickListener
        // toList submits a new list, so later changes to the caller's list do not reach the
        // adapter's data.
        submitList(list.toList())
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ItemHanziAnswerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: WordAnswerObject, isSelected: Boolean) {
            val context = binding.root.context
            binding.tvHanzi.text = item.hanzi ?: ""
            // Same size formula as the other hanzi items, e.g. fontSize 10 gives 28sp.
            binding.tvHanzi.textSize = (preference.fontSize * 2 + 8).toFloat()
            // Selection wins over night mode; for example, a selected row in night mode still gets
            // colorPrimary.
            val background = when {
                isSelected -> R.color.colorPrimary
                preference.isNightMode -> R.color.colorBackgroundChild_Night
                else -> R.color.colorBackgroundChild_Day
            }
            binding.itemView.setCardBackgroundColor(ContextCompat.getColor(context, background))
            binding.tvHanzi.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected || preference.isNightMode) R.color.colorWhite else R.color.colorTextBlack
                )
            )
            binding.itemView.setOnClickListener {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after items move. A holder no longer in the adapter ignores the tap.
                val pos = bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                val obj = getItem(pos)
                // The highlight is not changed here; the listener decides whether to call
                // setItemSelected. A null correctness flag counts as wrong, and a null audio
                // becomes an empty string.
                itemClickListener?.execute(pos + 1, obj.isAnswerCorrect == true, obj.audioUrl ?: "")
            }
        }
    }

    interface ItemClickListener {
        fun execute(itemPos: Int, isAnswerCorrect: Boolean, audioUrl: String)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<WordAnswerObject>() {
            // Items match only when they are the same instance; contents are compared with equals.
            override fun areItemsTheSame(oldItem: WordAnswerObject, newItem: WordAnswerObject) = oldItem === newItem
            override fun areContentsTheSame(oldItem: WordAnswerObject, newItem: WordAnswerObject) = oldItem == newItem
        }
    }
}
