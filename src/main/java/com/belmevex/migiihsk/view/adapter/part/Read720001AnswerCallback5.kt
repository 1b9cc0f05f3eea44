/*
 * Reports choice 4 for this item through the holder's answer callback, then highlights tv5 in
 * yellow and resets tv1 to tv4 to stroke circles. The circles are white in night mode and black
 * otherwise. All views and the night-mode flag come from the holder passed to the constructor.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Tied to one holder and position captured at construction; execute can run any number of times
 * with the same values.
 */
class Read720001AnswerCallback5(private val holder: Read720001Adapter.ViewHolder, private val position: Int) :
    VoidCallback {
    override fun execute() {
        // Index 4 is the last of the five options, matching tv5.
        holder.answerOnClickCallback.execute(4, position)
        holder.binding.tv5.background =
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
        // This line tests the flag the other way round but yields the same white or black circle
        // as the lines above.
        holder.binding.tv4.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
            )
    }

}
