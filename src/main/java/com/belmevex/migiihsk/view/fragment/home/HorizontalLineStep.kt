/*
 * Draws the second line of the first home tutorial callout, a horizontal bar whose right end meets
 * the bottom of the vertical line. It then hands the bar to GlobalHelper with IntroStep1Callback
 * as the next step. If the fragment is already detached, it clears isTutorial and the chain stops
 * here.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class HorizontalLineStep(
    private val homeFragment: HomeFragment,
    private val dp2: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout,
    private val dp16: Int
) : VoidCallback {
    override fun execute() {
        if (!homeFragment.isAdded) {
            homeFragment.isTutorial = false
            return
        }
        val lineHorizontal = View(homeFragment.requireContext())
        // The fixed id lets IntroStep1Callback anchor its text to this bar, since RelativeLayout
        // rules refer to views by id.
        lineHorizontal.id = R.id.line_horizontal
        // The bar starts 0 wide and dp2 tall, so nothing shows until its width changes.
        val layoutParamsVertical = RelativeLayout.LayoutParams(
            0,
            dp2
        )
        layoutParamsVertical.addRule(RelativeLayout.LEFT_OF, lineVertical.id)
        layoutParamsVertical.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.id)
        lineHorizontal.layoutParams = layoutParamsVertical
        lineHorizontal.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
        layoutEmpty.addView(lineHorizontal)
        // Passes 0, half the screen width and 500 along with the text step that follows.
        GlobalHelper.slideViewHorizontal(
            lineHorizontal, 0, homeFragment.preferenceHelper.widthScreen / 2, 500,
            IntroStep1Callback(homeFragment, lineHorizontal, dp16, layoutEmpty)
        )
    }
}
