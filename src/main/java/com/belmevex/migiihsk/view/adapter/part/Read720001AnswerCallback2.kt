/*
 * Reports choice 1 for this item through the holder's answer callback, then gives tv2 the yellow
 * selected background and resets tv1, tv3, tv4 and tv5 to stroke circles. The circles are white in
 * night mode and black otherwise. Views, context and the night-mode flag all come from the holder
 * passed in.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * The position is fixed at construction, so the reported position is the one bound when this
 * object was made.
 */
class Read720001AnswerCallback2(private val holder: Read720001Adapter.ViewHolder, private val position: Int) :
    VoidCallback {
    override fun execute() {
        // The listener is told before any background changes, with index 1 standing for tv2.
        holder.answerOnClickCallback.execute(1, position)
        holder.binding.tv2.background =
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_yellow_v1)
        holder.binding.tv1.background =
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
        // The negated condition gives the same result as the plain ones: white in night mode,
        // black in day mode.
        holder.binding.tv5.background =
            ContextCompat.getDrawable(
                holder.itemView.context,
                if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
            )
    }

}
