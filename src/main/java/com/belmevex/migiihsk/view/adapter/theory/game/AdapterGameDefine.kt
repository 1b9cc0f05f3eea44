/*
 * Shows game cards in a RecyclerView. Each card holds either a word or a short meaning, chosen by
 * the item's flag. Tapping a card reports its flag, a key string and its position to
 * ItemGameClick, but only while enableClick is true. Rows marked isClicked get a different
 * background. The three update methods replace the list reference and refresh all rows, one row,
 * or a removed row and the rows after it.
 */
package com.belmevex.migiihsk.view.adapter.theory.game

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemGameDefineTheoryBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.viewmodel.listener.ItemGameClick
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper

import java.util.ArrayList

class AdapterGameDefine(
    private val context: Context,
    private var listTheory: ArrayList<TheoryVocabObject>,
    private val itemClick: ItemGameClick?,
    private val isNightMode: Boolean
) : RecyclerView.Adapter<AdapterGameDefine.MyViewHolder>() {
    /**
     * The JVM getter is named isEnableClick for Java callers. The flag is read at tap time, so
     * changing it takes effect without a rebind.
     */
    @get:JvmName("isEnableClick")
    var enableClick = true

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemGameDefineTheoryBinding.bind(view)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.item_game_define_theory, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val theoryObject = listTheory[position]

            // Flag 0 shows the word in larger text, and any other flag shows shortMean in smaller
            // text.
            when (theoryObject.flag) {
                0 -> {
                    holder.binding.tvItem.text = theoryObject.word
                    holder.binding.tvItem.textSize = 18.0f
                }
                else -> {
                    holder.binding.tvItem.text = theoryObject.shortMean
                    holder.binding.tvItem.textSize = 14.0f
                }
            }

            // Both branches use the same fill. Clicked rows add the colorGray variant.
            if (!theoryObject.isClicked) {
                holder.binding.cardItem.background = DrawableHelper.rectangle(
                    context,
                    if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                    6.0f
                )
            } else {
                holder.binding.cardItem.background = DrawableHelper.rectangle(
                    context,
                    if (isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite,
                    R.color.colorGray,
                    2.0f,
                    6.0f
                )
            }

            holder.itemView.setOnClickListener {
                if (enableClick) {
                    // The elvis binds looser than the plus, so a non-null word is sent as it is. A
                    // null word sends "_" followed by piyin, for example "_shui".
                    val item = theoryObject.word ?: "_" + theoryObject.piyin
                    itemClick?.execute(theoryObject.flag, item, position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listTheory.size
    }

    fun setNewList(listTheory: ArrayList<TheoryVocabObject>) {
        this.listTheory = listTheory
        notifyDataSetChanged()
    }

    /**
     * Only row pos is rebound. Changes at other positions in the new list stay hidden until those
     * rows rebind.
     */
    fun setNewPos(listTheory: ArrayList<TheoryVocabObject>, pos: Int) {
        this.listTheory = listTheory
        notifyItemChanged(pos)
    }

    /**
     * The position a listener reports is the one it had at bind time. Rebinding from pos onward
     * after a removal keeps the later rows from reporting stale indices. For example, after
     * removing index 2, the old index 3 rebinds as 2.
     */
    fun notifyRemove(listTheory: ArrayList<TheoryVocabObject>, pos: Int, listSize: Int) {
        this.listTheory = listTheory
        notifyItemRemoved(pos)
        notifyItemRangeChanged(pos, listSize)
    }
}
