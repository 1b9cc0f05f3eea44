/*
 * Arranges child views in rows that wrap like words in a paragraph: each child goes to the right
 * of the previous one until it would pass the width inside the padding, and then it starts a new
 * row below. onMeasure sums the row heights and takes the widest row to size the container.
 * onLayout repeats the same wrapping to fill the parallel lists of rows and row heights, places
 * each child, and then reports to the listener. Every child must carry MarginLayoutParams, because
 * both passes cast to it.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.viewmodel.listener.IntegerDoubleCallback

class FlowLayout : ViewGroup {
    /**
     * Rows of children in order, rebuilt by every onLayout; entry i pairs with mLineHeight[i].
     */
    private val mAllViews: MutableList<MutableList<View>> =
        ArrayList()
    /**
     * Height of each row: its tallest child, including that child's vertical margins.
     */
    private val mLineHeight: MutableList<Int> =
        ArrayList()

    /**
     * Receives the row count and the first row's height after each layout; when it is null,
     * nothing is reported.
     */
    private var flowCallback: IntegerDoubleCallback? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyle: Int
    ) : super(context, attributeSet, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)

        val childCount = childCount
        var lineWidth = 0
        var lineHeight = 0
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec)
            val layoutParams = childAt.layoutParams as MarginLayoutParams
            val childWidth = childAt.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            val childHeight = childAt.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            // Example: with 300 px inside the padding and children 120, 120 and 100 px wide
            // including margins, the first two fit in 240 px, and the third would make 340, so it
            // opens a second row.
            if (lineWidth + childWidth >
                widthSize - paddingLeft - paddingRight
            ) {
                // When a row closes, its width competes for the widest, its height joins the
                // total, and the child that did not fit starts the new row.
                width = Math.max(width, lineWidth)
                lineWidth = childWidth
                height += lineHeight
                lineHeight = childHeight
            } else {
                lineWidth += childWidth
                lineHeight = Math.max(lineHeight, childHeight)
            }
            // No wrap ever closes the last row, so it is added here; with no children the loop
            // never runs and the content size is 0 by 0.
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth)
                height += lineHeight
            }
        }
        // An EXACTLY spec keeps the parent's size; other modes report the wrapped content plus
        // padding.
        setMeasuredDimension(
            if (widthModel == MeasureSpec.EXACTLY) widthSize else width + paddingLeft + paddingRight,
            if (heightModel == MeasureSpec.EXACTLY) heightSize else height + paddingTop + paddingBottom
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The lists are cleared because onLayout can run many times and would otherwise stack old
        // rows.
        mAllViews.clear()
        mLineHeight.clear()

        val width = width

        var lineWidth = 0
        var list: MutableList<View> =
            ArrayList()

        val childCount = childCount
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // This uses the same wrap rule as onMeasure, but the margins are added here because
            // childWidth is the bare measured width.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width -
                paddingLeft - paddingRight
            ) {
                mLineHeight.add(lineHeight)
                mAllViews.add(list)
                lineWidth = 0
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin
                list =
                    ArrayList()
            }

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin)
            list.add(child)
        }

        // Stores the row that is still open when the loop ends.
        mLineHeight.add(lineHeight)
        mAllViews.add(list)

        var left = paddingLeft
        var top = paddingTop
        val numberOfLines = mAllViews.size
        for (i in 0 until numberOfLines) {
            val views = mAllViews[i]
            val lineHeight1 = mLineHeight[i]

            for (view in views) {
                // GONE children are still grouped into rows above, but they are not placed and do
                // not advance the x position.
                if (view.visibility == GONE) {
                    continue
                }
                val lp = view.layoutParams as MarginLayoutParams

                val lc = left + lp.leftMargin
                val tc = top + lp.topMargin
                val rc = lc + view.measuredWidth
                val bc = tc + view.measuredHeight

                view.layout(lc, tc, rc, bc)
                left += view.measuredWidth + lp.leftMargin + lp.rightMargin
            }

            left = paddingLeft
            // Each row starts at the left padding and moves down by the height of the row just
            // placed.
            top += lineHeight1
        }
        getNumberLine()
    }

    fun setListener(flowCallback: IntegerDoubleCallback?) {
        this.flowCallback = flowCallback
    }

    /**
     * Passes mAllViews.size as the line count and the first row's height, or 0 if no heights are
     * stored.
     */
    private fun getNumberLine() {
        if (flowCallback != null) {
            val height = if (mLineHeight.isNotEmpty()) {
                mLineHeight[0]
            } else {
                0
            }
            flowCallback?.execute(mAllViews.size, height)
        }
    }
}
