/*
 * Positions the word-detail popup vertically once its layout has been measured, choosing a top
 * margin from the requested marginTop, the popup's measured height and the stored screen and
 * app-bar heights. It runs once per registration, because it removes itself first, then writes the
 * margins back and requests a new layout.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

class DetailWordLayoutListener(private val fragment: ExamTestFragment, private val marginTop: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes, including the one requestLayout
        // triggers below, from running this again.
        fragment.binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val height: Int = fragment.binding!!.layoutDetailWord.relativeDetailWord.height
        val params: RelativeLayout.LayoutParams =
            fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams
        val screenHeight = fragment.preferenceHelper.heightScreen
        // Pin the popup under the app bar when it would run past the bottom of the screen
        if (screenHeight - marginTop < height) {
            // When heightAppBar is still 0 the margin falls back to the status bar height plus
            // 264.
            params.setMargins(0, fragment.preferenceHelper.statusBarHeight + if(fragment.heightAppBar == 0) 264 else fragment.heightAppBar, 0, 0)
        }else if(marginTop < fragment.heightAppBar && fragment.heightAppBar != 0){
            params.setMargins(0, marginTop+fragment.heightAppBar, 0, 0)
        }else {
            params.setMargins(0, marginTop, 0, 0)
        }
        fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams = params
        fragment.binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
    }
}
