/*
 * A scroll view holding one column of text rows, with wheelOffset blank rows above and below the
 * items so that the first and last item can reach the middle row. The view is always 2 ×
 * wheelOffset + 1 rows tall, so a scrollY of index × itemHeight puts that item in the middle.
 * Colours follow the scroll as it moves. When a finger lifts, a check runs every 50 ms until
 * scrolling stops, then the wheel snaps to the nearest row and reports it.
 */
package com.belmevex.migiihsk.view.custom_view.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A vertical wheel of text items, 32dp each, showing offset items above and below the selected
 * one. Scrolling snaps to the nearest item, which becomes the selection and is reported to
 * [onWheelViewListener]; [setSelection] moves the wheel without reporting.
 */
class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnWheelViewListener {
        fun onSelected(selectedIndex: Int, item: String)
    }

    /**
     * Called after every snap, even when the wheel settles back on the item that was already
     * selected.
     */
    var onWheelViewListener: OnWheelViewListener? = null

    /** Horizontal gravity of the item texts. */
    var gravity: Int = Gravity.CENTER_HORIZONTAL
        set(value) {
            field = value
            for (i in 0 until container.childCount) {
                (container.getChildAt(i) as TextView).gravity = value or Gravity.CENTER_VERTICAL
            }
        }

    /**
     * Index into the items, not into the rows; the matching row is at selectedIndex + wheelOffset.
     */
    var selectedIndex = 0
        private set

    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val items = mutableListOf<String>()
    private var wheelOffset = 1
    private var itemTextSizeSp = 19
    private var nightTheme = false
    /**
     * Row height in whole pixels, truncated from 32dp: 64 at density 2.
     */
    private val itemHeight = dp(32)
    private var lastScrollY = -1

    // Polls the scroll position after the finger lifts; once it stops moving, the wheel snaps.
    private val scrollEndCheck = object : Runnable {
        override fun run() {
            // The scroll has moved since the sample taken 50 ms ago, so sample again later; two
            // equal samples in a row mean the scroll has stopped.
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY
                postDelayed(this, SCROLL_CHECK_DELAY)
            } else {
                snapToNearest()
            }
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(container)
    }

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        // Keeps the old selection when it still fits: selection 5 with a new list of 3 items
        // becomes 2, and an empty list gives 0.
        selectedIndex = selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        rebuild()
    }

    /** Number of items shown above and below the selected one. */
    fun setOffset(offset: Int) {
        // A negative offset becomes 0, which leaves no blank rows and a wheel one row tall.
        wheelOffset = offset.coerceAtLeast(0)
        rebuild()
    }

    /** Text size in sp. */
    fun setTextSize(size: Int) {
        itemTextSizeSp = size
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        }
    }

    fun setNightTheme(night: Boolean) {
        nightTheme = night
        refreshColors(selectedIndex)
    }

    fun setSelection(position: Int) {
        if (items.isEmpty()) return
        selectedIndex = position.coerceIn(0, items.size - 1)
        refreshColors(selectedIndex)
        // Posted so it runs after the rows are laid out; ScrollView limits scrollTo to the
        // content's current height, so scrolling earlier could stop short.
        post { scrollTo(0, selectedIndex * itemHeight) }
    }

    private fun rebuild() {
        container.removeAllViews()
        repeat(wheelOffset) { container.addView(createItemView("")) }
        items.forEach { container.addView(createItemView(it)) }
        repeat(wheelOffset) { container.addView(createItemView("")) }
        refreshColors(selectedIndex)
        requestLayout()
        post { scrollTo(0, selectedIndex * itemHeight) }
    }

    private fun createItemView(text: String) = TextView(context).apply {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp.toFloat())
        gravity = this@WheelView.gravity or Gravity.CENTER_VERTICAL
        setPadding(dp(16), 0, dp(16), 0)  // a gap between hours and minutes, which lean toward each other
        maxLines = 1
        this.text = text
    }

    /**
     * A row gets the selected colour when its item index (row minus wheelOffset) equals
     * centerIndex; blank rows stay gray, and an index past the items leaves every row gray.
     */
    private fun refreshColors(centerIndex: Int) {
        val selectedColor = if (nightTheme) Color.WHITE else Color.BLACK
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as TextView).setTextColor(
                if (i - wheelOffset == centerIndex) selectedColor else Color.GRAY
            )
        }
    }

    private fun snapToNearest() {
        if (items.isEmpty()) return
        // Rounds to the nearest row: with 64 px rows, scrollY 100 gives (100 + 32) / 64 = 2, so
        // the wheel glides to 128.
        val index = ((scrollY + itemHeight / 2) / itemHeight).coerceIn(0, items.size - 1)
        smoothScrollTo(0, index * itemHeight)
        selectedIndex = index
        refreshColors(index)
        onWheelViewListener?.onSelected(index, items[index])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fixed height whatever the parent offers: offset 1 with 64 px rows gives 3 × 64 = 192 px.
        val height = itemHeight * (wheelOffset * 2 + 1)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Recolours while scrolling with the same rounding as snapToNearest, so the dark row is
        // the one a snap would pick at this point.
        refreshColors((t + itemHeight / 2) / itemHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Only the end of a touch starts the check, because a fling keeps scrolling after the
        // finger lifts.
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            lastScrollY = scrollY
            removeCallbacks(scrollEndCheck)
            postDelayed(scrollEndCheck, SCROLL_CHECK_DELAY)
        }
        return super.onTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        // Stops the polling so that no snap or listener call happens after the view has left the
        // window.
        removeCallbacks(scrollEndCheck)
        super.onDetachedFromWindow()
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        private const val SCROLL_CHECK_DELAY = 50L
    }
}
