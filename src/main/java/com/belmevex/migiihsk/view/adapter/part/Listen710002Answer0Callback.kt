/*
 * Handles a pick of the first of five answer choices in a ViewHolder1 row. It reports choice "0"
 * with the row position to the holder's answerOnClickCallback, then repaints the choice views so
 * that tv1 is highlighted yellow. The other four views get the plain circle stroke, which is white
 * in night mode and black otherwise.
 */
package com.belmevex.migiihsk.view.adapter.part

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * position is stored when the callback is built, so it keeps the row's position from that moment.
 */
class Listen710002Answer0Callback(private val holder: Listen710002Adapter.ViewHolder1, private val position: Int) : VoidCallback {

    override fun execute() {
        holder.answerOnClickCallback.execute(
            "0",
            position
        )
        // All five backgrounds are set on every call, so an earlier highlight is cleared without
        // remembering which view had it.
        holder.binding.tv1.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.bg_yellow_v1
        )
        holder.binding.tv2.background = ContextCompat.getDrawable(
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
        // The negated test still gives white in night mode and black otherwise, the same as tv2 to
        // tv4.
        holder.binding.tv5.background = ContextCompat.getDrawable(
            holder.itemView.context,
            if (!holder.preferenceHelper.isNightMode) R.drawable.bg_circle_stroke_black else R.drawable.bg_circle_stroke_white
        )
    }
}
