/*
 * Places children in two passes that must apply the same rules. onMeasure sums the lines into a
 * size, and onLayout repeats the same wrap decisions to position each child. If one pass changes
 * without the other, children land outside the measured area.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays the question's pieces left to right and wraps when the next one would pass the content
 * width; an EnterLineFlowView ends the line where it stands. Each line is as tall as its tallest
 * child plus margins.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // Lines are limited to the content width. With UNSPECIFIED there is no limit, so only
        // forced breaks start a new line.
        val maxLineWidth =
            if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var width = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (child is EnterLineFlowView) {
                width = maxOf(width, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
                continue
            }
            // Each child gets the parent's specs minus padding and its own margins, with nothing
            // counted as already used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A line always takes its first child, even one wider than maxLineWidth, so an
            // oversized child sits alone on its line. With maxLineWidth 300 and children 120, 120
            // and 120, the lines are 240 and 120 wide.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                width = maxOf(width, lineWidth)
                height += lineHeight
                lineWidth = 0
                lineHeight = 0
            }
            lineWidth += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
        // The last line is closed here because no break follows it; padding is added only once.
        width = maxOf(width, lineWidth) + paddingLeft + paddingRight
        height += lineHeight + paddingTop + paddingBottom
        // EXACTLY keeps the parent's width. Otherwise resolveSize caps the content size at an
        // AT_MOST limit, or uses it as is when UNSPECIFIED.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (child is EnterLineFlowView) {
                // A break gets a zero-size box at the cursor, so it still has a valid layout
                // position.
                child.layout(x, y, x, y)
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
                continue
            }
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // This is the same wrap test as in onMeasure: x > paddingLeft means the line already
            // holds a child.
            if (x > paddingLeft && x + childWidth > maxRight) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            val left = x + lp.leftMargin
            val top = y + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            x += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Only MarginLayoutParams pass. Children added with plain params are converted by the
     * generateLayoutParams(p) overload, which keeps the casts in onMeasure and onLayout valid.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
