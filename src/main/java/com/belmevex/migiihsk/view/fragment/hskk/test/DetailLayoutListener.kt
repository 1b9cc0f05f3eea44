/*
 * Positions the detail-word panel once layout has run and its measured height is known. Each
 * registration runs once: it reads the panel height, picks a top margin from the screen height,
 * marginTop and the fragment's app bar height, and applies that margin.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class DetailLayoutListener(
    val fragment: TestHskkFragment,
    val marginTop: Int
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Unregisters itself first, so the margin change and requestLayout below do not trigger this
     * listener again.
     */
    override fun onGlobalLayout() {
        // Now you can get the dimensions of the view
        fragment.binding!!.layoutDetailWord!!.relativeDetailWord.getViewTreeObserver()
            .removeOnGlobalLayoutListener(this)
        val height = fragment.binding!!.layoutDetailWord!!.relativeDetailWord.height
        val params = fragment.binding!!.layoutDetailWord!!.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams
        // Example: screen 2000, marginTop 500, panel 1600; 2000 - 500 = 1500 < 1600, so the panel
        // goes under status bar plus app bar instead of at marginTop.
        if (fragment.preferenceHelper.heightScreen - marginTop < height) {
            params.setMargins(
                0,
                fragment.preferenceHelper.statusBarHeight + if (fragment.heightAppBar == 0) 264 else fragment.heightAppBar,
                0,
                0
            )
        } else if (marginTop < fragment.heightAppBar && fragment.heightAppBar != 0) {
            // When marginTop is smaller than a known app bar height, the panel is pushed down by
            // the whole app bar height.
            params.setMargins(0, marginTop + fragment.heightAppBar, 0, 0)
        } else {
            params.setMargins(
                0,
                marginTop,
                0,
                0
            )
        }
        fragment.binding!!.layoutDetailWord!!.relativeDetailWord.setLayoutParams(params)
        fragment.binding!!.layoutDetailWord!!.relativeDetailWord.requestLayout()
    }
}
