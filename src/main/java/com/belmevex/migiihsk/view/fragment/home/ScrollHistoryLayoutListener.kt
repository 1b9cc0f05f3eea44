/*
 * After a layout pass, scrolls nestedPractice down by the history item's on-screen y position, and
 * does so only once.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.ViewTreeObserver

class ScrollHistoryLayoutListener(private val fragment: PracticeFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        var location = intArrayOf(0,0)
        fragment.binding?.let {
            // The listener removes itself first, so later layout passes do not scroll again.
            it.itemHistoryHome?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            it.itemHistoryHome?.getLocationOnScreen(location)
            it.nestedPractice?.smoothScrollBy(0, location[1])
        }
    }
}
