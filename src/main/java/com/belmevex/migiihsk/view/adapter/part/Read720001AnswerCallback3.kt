/*
 * Reports choice 2 for this item through the holder's answer callback, then highlights tv3 in
 * yellow and resets tv1, tv2, tv4 and tv5 to unselected stroke circles. The circles are white when
 * the holder's preferences say night mode and black otherwise. Every view it touches belongs to
 * the holder given at construction.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Bound to one holder and one item position, both captured when it is created.
 */
class Read720001AnswerCallback3(private val holder: Read720001Adapter.ViewHolder, private val position: Int) :
    VoidCallback {
    override fun execute() {
        // Index 2 maps to the third option, tv3, which is the one highlighted next.
        holder.answerOnClickCallback.execute(2, position)
        holder.binding.tv3.background =
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_yellow_v1)
        holder.binding.tv1.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        holder.binding.tv2.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        holder.binding.tv4.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        // The inverted test still selects white for night mode and black for day mode, matching
        // the other unselected options.
        holder.binding.tv5.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
            )
    }

}
