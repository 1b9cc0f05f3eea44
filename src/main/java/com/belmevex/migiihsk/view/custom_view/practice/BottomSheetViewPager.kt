/*
 * Keeps nested scrolling on for the whole view tree of exactly one page, the child whose left edge
 * sits at the pager's scroll offset, and off for every other child. The check runs again after
 * each layout, when a page is selected, and whenever a scroll comes to rest. This keeps the flags
 * correct as pages are created, moved or swiped.
 */
package com.belmevex.migiihsk.view.custom_view.practice

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pager for the explanation and score panels that slide up from the bottom. Only the page on
 * screen may scroll nested, so a bottom sheet or drag handle above it follows the visible page's
 * scrolling content instead of the first page's.
 */
class BottomSheetViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateNestedScrolling()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero pixel offset means the pager rests exactly on a page, for example when a
                // swipe settles, so frames in the middle of a drag are skipped.
                if (positionOffsetPixels == 0) updateNestedScrolling()
            }
        })
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Layout can move the children, and child.left changes with it, so the match is worked out
        // again after every layout.
        updateNestedScrolling()
    }

    private fun updateNestedScrolling() {
        // With no adapter there are no pages yet, so the flags are left as they are.
        if (adapter == null) return
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Children without ViewPager.LayoutParams are skipped and keep their current flags.
            val params = child.layoutParams as? LayoutParams ?: continue
            // ViewPager keeps the page position in a private field, so the page on screen is
            // the one whose left edge matches the scroll offset.
            val onScreen = !params.isDecor && child.left == scrollX
            // Decor views always get false, so only a real page can take part in nested scrolling.
            setNestedScrollingForTree(child, onScreen)
        }
    }

    private fun setNestedScrollingForTree(view: View, enabled: Boolean) {
        // The flag is set on each descendant as well, because the scrolling views inside a page do
        // the nested scrolling, not the page's root.
        view.isNestedScrollingEnabled = enabled
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) setNestedScrollingForTree(view.getChildAt(i), enabled)
        }
    }
}
