/*
 * Offsets each chip horizontally from its adapter position and the adapter's item count. The dp
 * values are converted to pixels once, when the decoration is constructed.
 */
package com.belmevex.migiihsk.view.adapter.ebook

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for the horizontal rows of ebook filter chips: 8 dp between chips and 16 dp before the
 * first and after the last one.
 */
class FilterEbookDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val side = dp(context, 16f)
    private val gap = dp(context, 8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offset at all.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        // Inner edges take half the gap each, so two neighbours add up to the full 8 dp. A lone
        // chip is both first and last, so it gets 16 dp on each side.
        outRect.left = if (position == 0) side else gap / 2
        outRect.right = if (position == count - 1) side else gap / 2
    }

    private fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()
}
