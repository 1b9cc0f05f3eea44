/*
 * Lists suggested sentences as plain strings, optionally numbered. The adapter stores the flag
 * once and passes it with the position to each bind, where the holder only writes the text.
 */
package com.belmevex.migiihsk.view.adapter.score_writing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.databinding.ItemSuggestedSentenceBinding

class SuggestedSentenceAdapter(
    private var itemList: ArrayList<String>,
    private var isShowNumber: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            ItemSuggestedSentenceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ViewHolder = holder as ViewHolder
        val item = itemList[position]
        // The position is the adapter position, so the numbers follow list order.
        viewHolder.onBind(item, position, isShowNumber)
    }

    class ViewHolder(val binding: ItemSuggestedSentenceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var isShow = false

        fun onBind(
            s: String,
            position: Int,
            isShowNumber: Boolean
        ) {
            // Numbering is 1-based from the position. For example, position 0 with "Hello" shows
            // "1. Hello", and position 4 shows "5. ...".
            if (isShowNumber) {
                binding.tvContent.setText("${position + 1}. $s")
            } else {
                binding.tvContent.setText(s)
            }
        }
    }
}
