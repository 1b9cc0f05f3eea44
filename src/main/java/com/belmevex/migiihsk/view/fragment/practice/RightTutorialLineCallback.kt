/*
 * Draws the right line of the practice tutorial, mirroring LeftTutorialLineCallback. A thin bar on
 * the right of the vertical line slides open to half the screen width. RightTutorialTextsCallback
 * then adds its captions.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class RightTutorialLineCallback(
    private val fragment: PreparePracticeFragment,
    private val dp4: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {

    override fun execute() {
        // If the fragment was detached while the previous animation ran, requireContext would
        // throw, so the tutorial is marked over and nothing is drawn.
        if (!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }

        val viewRight = View(fragment.requireContext())
        // The caption callback builds its layout rules from this id.
        viewRight.id = R.id.line_horizontal
        viewRight.layoutParams =
            RelativeLayout.LayoutParams(0, dp4 / 2).apply {
                addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
                addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
            }
        viewRight.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
        layoutEmpty.addView(viewRight)
        // The width grows from 0 to half the screen over 500; a 1080-wide screen gives 540.
        GlobalHelper.slideViewHorizontal(
            viewRight,
            0,
            fragment.preferenceHelper.widthScreen / 2,
            500,
            RightTutorialTextsCallback(fragment, viewRight, dp4, layoutEmpty)
        )
    }

}
