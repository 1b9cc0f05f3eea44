/*
 * Handles a pick of the last answer, "4", in a ViewHolder1 row. It reports the pick and row
 * position to the holder's answerOnClickCallback, then highlights tv5 in yellow. It resets tv1 to
 * tv4 to the circle stroke, which is white in night mode and black otherwise.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710002Answer4Callback(private val holder: Listen710002Adapter.ViewHolder1, private val position: Int) : VoidCallback {

    override fun execute() {
        // The callback is notified before any view is repainted, so it runs even if a later
        // drawable lookup fails.
        holder.answerOnClickCallback.execute(
            "4",
            position
        )
        // tv5 is the fifth view, matching index "4" in the zero-based answer numbering.
        holder.binding.tv5.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.bg_yellow_v1
        )
        holder.binding.tv1.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv2.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv3.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        // Here tv4 takes the inverted test, which still picks white at night and black by day.
        holder.binding.tv4.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
        )
    }
}
