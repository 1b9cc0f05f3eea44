/*
 * Gives each row vertical offsets from its adapter position and the item count. The dp values are
 * converted to pixels once, when the decoration is created.
 */
package com.belmevex.migiihsk.view.adapter.part

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the vertical lists of sub-questions and answer rows inside a question page: 8 dp
 * between rows and 16 dp below the last row, so it is not hidden behind the bottom bar.
 */
class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = dp(context, 8f)
    private val end = dp(context, 16f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        // The first row gets no top offset; every other row takes half the gap above and below,
        // which adds up to 8 dp between neighbours. A single row gets 0 above and 16 dp below.
        outRect.top = if (position == 0) 0 else gap / 2
        outRect.bottom = if (position == count - 1) end else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
