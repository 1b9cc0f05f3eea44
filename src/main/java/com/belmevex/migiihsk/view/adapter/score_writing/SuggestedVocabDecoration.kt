/*
 * Uses the same half-gap scheme: half of the 4 dp gap goes on each inner edge, and the top of the
 * first row and the bottom of the last stay flush.
 */
package com.belmevex.migiihsk.view.adapter.score_writing

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the suggested vocabulary and sentence lists: 4 dp between rows, none above the
 * first or below the last.
 */
class SuggestedVocabDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * toInt rounds the value down to whole pixels. At density 2.75, 4 dp gives 11 px, each side
     * gets 11 / 2 = 5 px, and rows sit 10 px apart.
     */
    private val gap = dp(context, 4f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        outRect.top = if (position == 0) 0 else gap / 2
        outRect.bottom = if (position == count - 1) 0 else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
