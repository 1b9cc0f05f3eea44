/*
 * Starts the first home tutorial callout once its view is inflated. After 300 ms on the main
 * thread, it adds a vertical line under the highlighted target inside layout_empty. It then passes
 * the line to GlobalHelper with HorizontalLineStep as the next step. Only posCenterX, posCenterY,
 * height and the screen width affect placement.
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

class Tutorial1InflateListener(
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
        if (!homeFragment.isAdded) return
        // The !! throws if the inflated view has no layout_empty.
        val layoutEmpty = view.findViewById<RelativeLayout>(R.id.layout_empty)!!

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // This is checked again because the fragment may detach during the 300 ms delay.
            if (!homeFragment.isAdded) return@postDelayed

            val lineVertical = View(homeFragment.requireContext())
            lineVertical.id = R.id.line_vertical
            val layoutParamsVertical = RelativeLayout.LayoutParams(
                dp2,
                0
            )
            layoutParamsVertical.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            // The right margin widthScreen - posCenterX aligns the line with the target's centre;
            // for 1080 and 900 that is 180 from the right. The top margin, height + posCenterY,
            // starts the line below that centre.
            layoutParamsVertical.setMargins(
                0,
                height + posCenterY,
                homeFragment.preferenceHelper.widthScreen - posCenterX,
                0
            )
            lineVertical.layoutParams = layoutParamsVertical
            lineVertical.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
            layoutEmpty.addView(lineVertical)
            // Passes 0, a quarter of the screen width and 250. The line starts 0 tall.
            GlobalHelper.slideViewVertical(
                lineVertical, 0, homeFragment.preferenceHelper.widthScreen / 4, 250,
                HorizontalLineStep(homeFragment, dp2, lineVertical, layoutEmpty, dp16)
            )
        }, 300)
    }
}
