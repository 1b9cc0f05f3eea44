/*
 * Turns every touch gesture on or off with a single flag. When the flag is false, both touch hooks
 * return false without reaching ViewPager, so the pager never scrolls by touch and its pages get
 * every event.
 */
package com.belmevex.migiihsk.view.custom_view.part

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Pager of question pages. Swiping is off unless setPagingEnabled(true) is called, so pages
 * normally change only through setCurrentItem (next/previous buttons, question list).
 */
class QuestionsViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var pagingEnabled = false

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The && stops early, so while paging is off ViewPager never sees a gesture begin and
        // never intercepts it from a child.
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so it passes up to the parent views.
        return pagingEnabled && super.onTouchEvent(ev)
    }
}
