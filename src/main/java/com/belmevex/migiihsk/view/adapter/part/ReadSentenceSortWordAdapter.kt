/*
 * Shows answer options as rows of segment views inside flLayout, each row starting with a bold
 * letter label taken from its position. A row either shows only its first string and asks
 * requestAnalysis to analyse it, or shows every string with taps forwarded to grammarCallback.
 * Tapping a row flips the item's isSelected flag, swaps its background and reports the position
 * and new state, unless answers are being shown. The adapter keeps the RecyclerView it is attached
 * to, so font size and highlight changes can be pushed into the segment views of bound rows
 * without a rebind.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemReadSentenceSortWordBinding
import com.belmevex.migiihsk.model.part.ObjectStringBoolean
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaSegmentView
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

import java.util.ArrayList

class ReadSentenceSortWordAdapter(
    private val context: Context,
    private var listText: ArrayList<ObjectStringBoolean>,
    private val itemClick: IntegerBooleanCallback?,
    private var showAnswer: Boolean,
    private val flagFragment: Int,
    private val grammarCallback: StringPositionCallback?,
    private val requestAnalysis: StringPositionCallback?,
    private val fontSizeDefault: Int,
    private var fontSize: Int,
    private var isHighLight: Boolean,
    private var isNightMode: Boolean,
    private val preferenceHelper: PreferenceHelper
) : RecyclerView.Adapter<ReadSentenceSortWordAdapter.MyViewHolder>() {

    /**
     * Set on attach and read only by the in-place update methods, which do nothing while it is
     * null.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_read_sentence_sort_word, parent, false)
        // Night mode is captured per holder at creation and used only for the unselected
        // background.
        return MyViewHolder(view, isNightMode)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val currentItem = listText[position]
            // Drawing the background from this item's selection and clearing the layout first
            // keeps a recycled holder from showing another row's selection or words.
            if (currentItem.isSelected) holder.showSelected() else holder.showUnSelected()
            holder.binding.flLayout.removeAllViews()
            var textView =
                ItemFuriganaSegmentView(
                    context,
                    "${('A'.code + position).toChar()} :  ",
                    isBold = true,
                    isGrammar = false,
                    isHighLight,
                    null,
                    isNightMode,
                    true
                )
            holder.binding.flLayout.addView(textView)

            // With analysis requested, only the first string is shown and it is sent for analysis
            // with the row position. An empty list leaves just the label, sends nothing and leaves
            // flLayout's visibility as it was.
            if (currentItem.requestAnalysis) {
                if (currentItem.listString.isNotEmpty()) {
                    textView =
                        ItemFuriganaSegmentView(
                            context,
                            currentItem.listString[0],
                            isBold = false,
                            isGrammar = false,
                            isHighLight,
                            null,
                            isNightMode,
                            true
                        )
                    holder.binding.flLayout.addView(textView)
                    holder.binding.flLayout.visibility = View.VISIBLE
                    requestAnalysis?.execute(currentItem.listString[0], position)
                }
            } else {
                currentItem.listString.forEach {
                    // A string counts as HTML only when it holds both "<p>" and "</p>". That flag
                    // fills the segment view's grammar parameter, and the callback forwards any
                    // string it reports to grammarCallback along with this row's position.
                    val isHtml = it.contains("<p>") && it.contains("</p>")
                    textView =
                        ItemFuriganaSegmentView(
                            context,
                            it,
                            isBold = false,
                            isHtml,
                            isHighLight,
                            object : StringCallback {
                                override fun execute(string: String?) {
                                    grammarCallback?.execute(string, position)
                                }
                            },
                            isNightMode,
                            true
                        )
                    holder.binding.flLayout.addView(textView)
                }
                holder.binding.flLayout.visibility = View.VISIBLE
            }
            // Font size is applied after all segments are added, the label included, so every
            // segment is scaled against fontSizeDefault.
            for (v in holder.binding.flLayout.allViews) {
                if (v is ItemFuriganaSegmentView)
                    v.updateFontSize(fontSize, fontSizeDefault)
            }
            // The listener captures this bind's item and position and flips the model's flag, so a
            // later rebind shows the same selection. For example, tapping unselected row 1 sets
            // isSelected to true, shows the gray background and calls itemClick.execute(1, true).
            // While showAnswer is true, taps are ignored and selections stay fixed.
            holder.binding.itemView.setOnClickListener {
                if (showAnswer)
                    return@setOnClickListener
                if (currentItem.isSelected) {
                    currentItem.isSelected = false
                    holder.showUnSelected()
                }
                else {
                    currentItem.isSelected = true
                    holder.showSelected()
                }
                itemClick?.execute(position, currentItem.isSelected)
            }
        }
    }

    class MyViewHolder(view: View, val isNightMode: Boolean) : RecyclerView.ViewHolder(view) {
        val binding = ItemReadSentenceSortWordBinding.bind(view)

        /**
         * The selected background is the same drawable in night and day mode.
         */
        fun showSelected() {
            binding.itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_gray_v7_8)
        }

        fun showUnSelected() {
            binding.itemView.background =
                DrawableHelper.rectangle(itemView.context, if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, 8f)
        }
    }

    override fun getItemCount(): Int {
        return listText.size
    }

    /**
     * Every row is rebound, so each click listener sees the new showAnswer value and each row
     * shows its new item.
     */
    fun setNewData(listObjectViewChoose: ArrayList<ObjectStringBoolean>, isShowAnswer: Boolean) {
        this.showAnswer = isShowAnswer
        this.listText = listObjectViewChoose
        notifyDataSetChanged()
    }

    /**
     * Only row pos is rebound, and the other rows keep their old views until they are rebound.
     */
    fun setNewList(list: ArrayList<ObjectStringBoolean>, pos: Int) {
        this.listText = list
        notifyItemChanged(pos)
    }

    /**
     * This does not notify the adapter. The new size goes straight into the segment views of bound
     * rows, and rows bound later pick up fontSize in onBindViewHolder.
     */
    fun updateFontSize(fontSize: Int) {
        this.fontSize = fontSize
        updateFontSizeAdapter()
    }

    /**
     * This does not notify the adapter either. Bound rows are updated in place, and rows bound
     * later receive the new isHighLight when their segment views are built.
     */
    fun setHighLight(isHighLight: Boolean) {
        this.isHighLight = isHighLight
        setHighLightAdapter()
    }

    // Stops at the first position that has no bound view holder.
    private fun updateFontSizeAdapter() {
        if (mRecyclerView == null)
            return
        for (index in 0..itemCount) {
            val viewHolder = (mRecyclerView?.findViewHolderForAdapterPosition(index) as? MyViewHolder) ?: return
            for (v in viewHolder.binding.flLayout.allViews) {
                if (v is ItemFuriganaSegmentView)
                    v.updateFontSize(fontSize, fontSizeDefault)
            }
        }
    }

    // Stops at the first position that has no bound view holder.
    private fun setHighLightAdapter() {
        if (mRecyclerView == null)
            return
        for (index in 0..itemCount) {
            val viewHolder = (mRecyclerView?.findViewHolderForAdapterPosition(index) as? MyViewHolder) ?: return
            for (v in viewHolder.binding.flLayout.allViews) {
                if (v is ItemFuriganaSegmentView)
                    v.updateHighLightVocabulary(isHighLight)
            }
        }
    }
}
