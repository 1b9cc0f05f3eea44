/*
 * Handles a pick of answer "2" in a ViewHolder1 row. It notifies the holder's
 * answerOnClickCallback with "2" and the stored position, then draws tv3 as selected with the
 * yellow background. It restores tv1, tv2, tv4 and tv5 to a circle stroke chosen by the night-mode
 * flag: white at night, black by day.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710002Answer2Callback(private val holder: Listen710002Adapter.ViewHolder1, private val position: Int) : VoidCallback {

    override fun execute() {
        // The answer is passed as a string index, so "2" refers to tv3, the third view.
        holder.answerOnClickCallback.execute(
            "2",
            position
        )
        holder.binding.tv3.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.bg_yellow_v1
        )
        // Every non-selected view is reset, whatever its earlier state, which clears any previous
        // highlight.
        holder.binding.tv1.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv2.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv4.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        // The inverted check still maps night mode to white and day to black.
        holder.binding.tv5.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
        )
    }
}
