/*
 * Reports choice 3 for this item through the holder's answer callback, then marks tv4 with the
 * yellow background and resets tv1, tv2, tv3 and tv5 to plain stroke circles. The circles are
 * white in night mode and black in day mode. All views, context and preferences are taken from the
 * holder supplied at construction.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Keeps the holder and the item position it was created with and uses both on each execute call.
 */
class Read720001AnswerCallback4(private val holder: Read720001Adapter.ViewHolder, private val position: Int) :
    VoidCallback {
    override fun execute() {
        // The listener receives index 3, the 0-based index of tv4, together with the row position.
        holder.answerOnClickCallback.execute(3, position)
        holder.binding.tv4.background =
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
        holder.binding.tv3.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
            )
        // With the condition negated the outcome is unchanged: black in day mode, white in night
        // mode.
        holder.binding.tv5.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
            )
    }

}
