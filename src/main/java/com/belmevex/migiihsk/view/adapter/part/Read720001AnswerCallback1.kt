/*
 * Reports choice 0 for this item through the holder's answer callback, then paints tv1 as the
 * selected option and the other four as unselected. The unselected options get a white stroke
 * circle in night mode and a black one otherwise. It reads all views, context and the night-mode
 * flag from the holder it was built with.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Holds one view holder and its item position, so one instance is tied to that row until it is
 * replaced.
 */
class Read720001AnswerCallback1(private val holder: Read720001Adapter.ViewHolder, private val position: Int) :
    VoidCallback {
    override fun execute() {
        // The listener gets the 0-based choice index first and the row position second.
        holder.answerOnClickCallback.execute(0, position)
        holder.binding.tv1.background =
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_yellow_v1)
        holder.binding.tv2.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        holder.binding.tv3.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        holder.binding.tv4.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        // The condition is written the other way round but picks the same drawable as the three
        // lines above.
        holder.binding.tv5.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
            )
    }

}
