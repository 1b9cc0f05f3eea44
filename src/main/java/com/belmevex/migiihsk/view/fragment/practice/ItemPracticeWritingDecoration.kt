/*
 * Adds vertical offsets to each RecyclerView row: inner rows get half the 12 dp gap above and
 * below, so two neighbours add up to one full gap, and the outer edges of the first and last rows
 * get the full gap.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the list of community writing answers: 12 dp between cards and 12 dp above the
 * first and below the last one.
 */
class ItemPracticeWritingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = dp(context, 12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.top = if (position == 0) gap else gap / 2
        // With a single item, position 0 is also count - 1, so that row gets the full gap on both
        // sides.
        outRect.bottom = if (position == count - 1) gap else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
