/*
 * Shows HSK step labels as buttons with one highlighted in green, and reports taps. The adapter
 * keeps the selection as level, which maps to a position by 3 - level. A tap stores the new level,
 * calls levelCallback with the position and rebinds every row, so only one row stays green.
 */
package com.belmevex.migiihsk.view.adapter.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHskStepBinding
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class HskStepAdapter(
    val context: Context,
    private val list: List<String>,
    val levelCallback: IntegerCallback?
) : RecyclerView.Adapter<HskStepAdapter.MyViewHolder>() {

    /**
     * Starts at 3, so position 0 is highlighted until the first tap.
     */
    private var level = 3

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemHskStepBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hsk_step, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position < itemCount) {
            val item = list[position]
            holder.binding.apply {
                tvStep.text = item
                btnStep.background = ContextCompat.getDrawable(
                    context,
                    if (position == (3 - level)) {
                        R.drawable.bg_green_8
                    } else {
                        R.drawable.bg_gray_8
                    }
                )

                btnStep.setOnClickListener {
                    // For example, a tap on position 2 sets level to 1. The callback still
                    // receives 2, not the level.
                    level = (3 - position)
                    levelCallback?.execute(position)
                    // A full refresh is needed because the previously green row must also turn
                    // gray.
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
