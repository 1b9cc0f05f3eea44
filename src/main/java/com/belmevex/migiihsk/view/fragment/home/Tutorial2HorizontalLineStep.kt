/*
 * One step of a chained tutorial animation: it adds a new thin view to layoutEmpty, placed by
 * RelativeLayout rules beside lineVertical, and hands it to slideViewHorizontal with the next step
 * as the callback. Each step is a VoidCallback passed to the previous step's animation, so the
 * steps run one after another. The dp values and line ids are passed along so the next step can
 * place its own view.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * Grows a horizontal line rightward from the top of the vertical line, then hands off to
 * IntroStep7Callback.
 */
class Tutorial2HorizontalLineStep(
    private val homeFragment: HomeFragment,
    private val dp2: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout,
    private val dp16: Int
) : VoidCallback {
    override fun execute() {
        // If the fragment was detached while the previous animation ran, the tutorial is marked
        // over and the chain stops here, before requireContext could throw.
        if (!homeFragment.isAdded) {
            homeFragment.isTutorial = false
            return
        }
        val lineHorizontal = View(homeFragment.requireContext())
        // The fixed id is what IntroStep7Callback's alignment rules point at.
        lineHorizontal.id = R.id.line_horizontal
        // The line starts with width 0 and a height of dp2, which sets its thickness.
        val layoutParamsVertical = RelativeLayout.LayoutParams(
            0,
            dp2
        )
        // RIGHT_OF with ALIGN_TOP attaches the line's left end to the top of the vertical line.
        layoutParamsVertical.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
        layoutParamsVertical.addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
        lineHorizontal.layoutParams = layoutParamsVertical
        lineHorizontal.setBackgroundColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
        // RIGHT_OF and ALIGN_TOP only resolve against siblings in the same RelativeLayout, so the
        // line must be added to layoutEmpty before it can be laid out beside lineVertical.
        layoutEmpty.addView(lineHorizontal)
        // Stops dp16 short of half the screen, e.g. 540 - 48 = 492px on 1080px with dp16 = 48.
        GlobalHelper.slideViewHorizontal(
            lineHorizontal, 0, homeFragment.preferenceHelper.widthScreen / 2 - dp16, 500,
            IntroStep7Callback(homeFragment, lineHorizontal, dp16, layoutEmpty)
        )
    }
}
