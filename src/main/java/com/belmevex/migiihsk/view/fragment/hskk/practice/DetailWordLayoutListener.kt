/*
 * Places the word-detail popup vertically once its height is known, choosing a top margin so that
 * it stays on screen and clear of the app bar.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class DetailWordLayoutListener(
    private val fragment: QuesHskkFragment,
    private val marginTop: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregister first so this runs only once; the margin change and requestLayout below cause
        // another layout pass, which would otherwise call this listener again.
        fragment.binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        val height: Int = fragment.binding!!.layoutDetailWord.relativeDetailWord.height
        val params =
            fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams
        // Keep the detail popup on screen and below the app bar
        if (fragment.preferenceHelper.heightScreen - marginTop < height) {
            // The popup does not fit below marginTop. For example, heightScreen 2000, marginTop
            // 1500 and height 600 leave 500 < 600, so it is pinned under the status bar and app
            // bar instead, with 264 used when heightAppBar is still 0.
            params.setMargins(
                0,
                fragment.preferenceHelper.statusBarHeight + (if (fragment.heightAppBar == 0) 264 else fragment.heightAppBar),
                0,
                0
            )
        } else if (marginTop < fragment.heightAppBar && fragment.heightAppBar != 0) {
            params.setMargins(
                0,
                marginTop + (fragment.heightAppBar),
                0,
                0
            )
        } else {
            params.setMargins(0, marginTop, 0, 0)
        }
        fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams = params
        fragment.binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
    }
}
