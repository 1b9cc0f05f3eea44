/*
 * Starts the second home tutorial callout after inflation. After 300 ms on the main thread, it
 * adds a vertical line to layout_empty at the target's centre x, anchored to the bottom of the
 * layout. It then passes the line to GlobalHelper with Tutorial2HorizontalLineStep as the next
 * step. Only posCenterX, posCenterY, width, dp16 and the screen size affect placement.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class Tutorial2InflateListener(
    private val homeFragment: HomeFragment,
    private val dp2: Int,
    private val dp16: Int
) : OnViewInflateListener {
    override fun onViewInflated(
        view: View,
        posCenterX: Int,
        posCenterY: Int,
        width: Int,
        height: Int,
        plusX: Int,
        plusY: Int,
        plusRadius: Int
    ) {
        // The !! throws if the inflated view lacks layout_empty.
        val layoutEmpty = view.findViewById<RelativeLayout>(R.id.layout_empty)!!

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({

            // The delayed block stops if the fragment detached during the 300 ms wait.
            if (!homeFragment.isAdded) return@postDelayed

            val lineVertical = View(homeFragment.requireContext())
            lineVertical.id = R.id.line_vertical
            val layoutParamsVertical = RelativeLayout.LayoutParams(
                dp2,
                0
            )
            layoutParamsVertical.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The left margin posCenterX puts the line at the target's centre x. The bottom margin
            // is heightScreen - posCenterY + width / 2 + dp16 * 7 / 2; for 2000, 1800, 200 and 48
            // that is 200 + 100 + 168 = 468. The multiplication runs before the division.
            layoutParamsVertical.setMargins(
                posCenterX,
                0,
                0,
                homeFragment.preferenceHelper.heightScreen - posCenterY + (width / 2) + (dp16 * 7 / 2)
            )
            lineVertical.layoutParams = layoutParamsVertical
            lineVertical.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
            layoutEmpty.addView(lineVertical)
            // Passes 0, half the screen width and 250. The line starts 0 tall.
            GlobalHelper.slideViewVertical(
                lineVertical, 0, homeFragment.preferenceHelper.widthScreen / 2, 250,
                Tutorial2HorizontalLineStep(homeFragment, dp2, lineVertical, layoutEmpty, dp16)
            )
        }, 300)
    }
}
