/*
 * Sets RecyclerView row offsets for the ranking list: half of a 4 dp gap on inner edges and a full
 * 8 dp at the top of the first row and the bottom of the last.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the ranking rows: 4 dp between rows and 8 dp above the first and below the last.
 */
class ItemRankDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * At density 2.625, 4 dp truncates to 10 px, so each inner edge gets 5 px; 8 dp is 21 px.
     */
    private val gap = dp(context, 4f)
    private val edge = dp(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        // With a single row, position 0 is both first and last, so it gets 8 dp above and below.
        outRect.top = if (position == 0) edge else gap / 2
        outRect.bottom = if (position == count - 1) edge else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
