/*
 * Continues the tutorial drawing after TutorialInflateListener's vertical slide: it adds a thin
 * horizontal line at the vertical line's bottom-right and slides it out to half the screen width.
 * It then hands the line to TutorialIntroduceTwoCallback, which places caption text around it.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TutorialHorizontalLineCallback(private val fragment: PracticeFragment, private val dp4: Int, private val lineVertical: View, private val layoutEmpty: RelativeLayout): VoidCallback {
    override fun execute() {
        // A detached fragment ends the chain and clears the tutorial flag so it is not left set.
        if (!fragment.isAdded) {
            fragment.isTutorialLayout = false
            return
        }

        val lineHorizontal = View(fragment.context)
        lineHorizontal.id = R.id.line_horizontal
        // The width starts at 0 and the thickness is dp4 / 2, e.g. 4 px for dp4 = 8, the same as
        // the vertical line's width.
        val layoutParams =
            RelativeLayout.LayoutParams(
                0,
                dp4 / 2
            )
        // The rules anchor the line right of and bottom-aligned with the vertical line, forming an
        // L corner; that line's id must be set and it must be in the same container.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.id)
        lineHorizontal.layoutParams = layoutParams
        lineHorizontal.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        layoutEmpty.addView(lineHorizontal)
        // The slide runs from 0 to widthScreen / 2 with 500 for the duration, then the caption
        // step runs.
        GlobalHelper.slideViewHorizontal(
            lineHorizontal,
            0,
            fragment.preferenceHelper.widthScreen / 2,
            500,
            TutorialIntroduceTwoCallback(fragment, lineHorizontal, dp4, layoutEmpty)
        )
    }
}
