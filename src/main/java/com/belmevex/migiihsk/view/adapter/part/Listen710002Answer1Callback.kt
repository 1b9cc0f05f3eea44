/*
 * Handles a pick of answer "1" in a ViewHolder1 row. It passes that choice and the row position to
 * the holder's answerOnClickCallback first, then highlights tv2 with the yellow background. It
 * resets tv1, tv3, tv4 and tv5 to the circle stroke, which is white when
 * preferenceHelper.isNightMode is true and black when it is false.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Like the other answer callbacks, it reads its views, context and night-mode flag through the
 * holder it was given.
 */
class Listen710002Answer1Callback(private val holder: Listen710002Adapter.ViewHolder1, private val position: Int) : VoidCallback {

    override fun execute() {
        holder.answerOnClickCallback.execute(
            "1",
            position
        )
        holder.binding.tv2.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.bg_yellow_v1
        )
        // Resetting the four siblings on each pick keeps at most one choice drawn as selected.
        holder.binding.tv1.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv3.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        holder.binding.tv4.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_white else R.drawable.bg_circle_stroke_black
        )
        // The flipped condition picks the same drawable as the unflipped ones above.
        holder.binding.tv5.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
        )
    }
}
