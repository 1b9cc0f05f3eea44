/*
 * Turns each child's adapter position into Rect offsets. Both dp sizes are converted to pixels
 * once, at construction, from the context's display metrics.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the vertical lists of hanzi rows and answers: 16 dp on both sides, 8 dp between
 * rows and 16 dp above the first and below the last row.
 */
class ItemChineseLettersDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val side = dp(context, 16f)
    private val gap = dp(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Children that are being removed or are not yet bound report NO_POSITION and get no
        // offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) return
        // With no adapter, count is 0, so no position equals count - 1 and every row gets gap / 2
        // at the bottom.
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = side
        outRect.right = side
        // Each neighbour adds gap / 2, so an 8 dp gap of 21 px gives 10 + 10 = 20 px between rows
        // after integer division. A single-item list gets side both above and below.
        outRect.top = if (position == 0) side else gap / 2
        outRect.bottom = if (position == count - 1) side else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
