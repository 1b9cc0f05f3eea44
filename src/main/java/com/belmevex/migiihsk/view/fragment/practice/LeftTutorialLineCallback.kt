/*
 * Draws the left line of the practice tutorial. It adds a thin bar inside layoutEmpty on the left
 * of the vertical line and slides it open to half the screen width. When the slide ends,
 * LeftTutorialTextsCallback adds the captions that hang off this bar.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class LeftTutorialLineCallback(
    private val fragment: PreparePracticeFragment,
    private val dp4: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {

    override fun execute() {
        // This runs after an earlier animation, so the fragment may already be detached, and
        // requireContext would then throw; the tutorial is marked over instead.
        if (!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }

        val viewLeft = View(fragment.requireContext())
        // The caption callback anchors its text rules to this id.
        viewLeft.id = R.id.line_horizontal
        // The bar starts at zero width and half of dp4 in height, and the slide sets its width;
        // LEFT_OF plus ALIGN_TOP places it against the top of the vertical line, on that line's
        // left side.
        viewLeft.layoutParams =
            RelativeLayout.LayoutParams(0, dp4 / 2).apply {
                addRule(RelativeLayout.LEFT_OF, lineVertical.id)
                addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
            }
        viewLeft.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        layoutEmpty.addView(viewLeft)
        // The width grows from 0 to half the screen over 500, so on a 1080-wide screen it ends at
        // 540.
        GlobalHelper.slideViewHorizontal(
            viewLeft,
            0,
            fragment.preferenceHelper.widthScreen / 2,
            500,
            LeftTutorialTextsCallback(fragment, viewLeft, dp4, layoutEmpty)
        )
    }

}
