/*
 * Handles a pick of answer "3" in a ViewHolder1 row. It first reports "3" with the row position
 * through the holder's answerOnClickCallback, then gives tv4 the yellow background. The remaining
 * four views are restored to a white or black circle stroke, depending on
 * preferenceHelper.isNightMode.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710002Answer3Callback(private val holder: Listen710002Adapter.ViewHolder1, private val position: Int) : VoidCallback {

    override fun execute() {
        // The index "3" lines up with tv4 because view names start counting at 1 and answer
        // indices at 0.
        holder.answerOnClickCallback.execute(
            "3",
            position
        )
        holder.binding.tv4.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.bg_yellow_v1
        )
        // Each call rewrites all five backgrounds, so the result does not depend on which choice
        // was highlighted before.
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
        // Despite the negation, this yields the same white-at-night, black-by-day stroke as the
        // lines above.
        holder.binding.tv5.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
        )
    }
}
