/*
 * Positions the word-detail panel once its height is known. It reads the panel's measured height
 * and picks a top margin from marginTop, the screen height and the app bar height. It then applies
 * the new params and requests another layout.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.view.ViewTreeObserver
import android.widget.RelativeLayout

public class DetailLayoutListener(
    private val fragment: QuestionsFragment,
    private val marginTop: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener is removed first so it runs for one layout pass only; otherwise the
        // requestLayout below would trigger it again.
        fragment.binding!!.layoutDetailWord.relativeDetailWord.viewTreeObserver
            .removeOnGlobalLayoutListener(this)

        val height = fragment.binding!!.layoutDetailWord.relativeDetailWord.height
        val params = fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams as RelativeLayout.LayoutParams

        when {
            // If the panel does not fit below marginTop, it is pinned under the app bar plus the
            // status bar. Example: screen 2000, marginTop 1500 and height 600 give 500 < 600. The
            // value 264 is used while heightAppBar is 0.
            fragment.preferenceHelper.heightScreen - marginTop < height -> {
                params.setMargins(
                    0,
                    (if (fragment.heightAppBar == 0) 264 else fragment.heightAppBar) + fragment.preferenceHelper.statusBarHeight,
                    0,
                    0
                )
            }

            // A marginTop smaller than a known app bar height is pushed down by that height, so
            // the panel starts below the bar.
            marginTop < fragment.heightAppBar && fragment.heightAppBar != 0 -> {
                params.setMargins(0, fragment.heightAppBar + marginTop, 0, 0)
            }

            else -> {
                params.setMargins(0, marginTop, 0, 0)
            }
        }

        fragment.binding!!.layoutDetailWord.relativeDetailWord.layoutParams = params
        fragment.binding!!.layoutDetailWord.relativeDetailWord.requestLayout()
    }
}
