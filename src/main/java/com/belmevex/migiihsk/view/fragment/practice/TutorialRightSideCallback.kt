/*
 * A tutorial step that draws a thin bar to the right of a vertical line inside a RelativeLayout,
 * slides it out, and then passes it to TutorialRightSideLabelsCallback for the captions. If the
 * fragment is no longer added, it clears the fragment's tutorial flag and returns, ending the
 * chain.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TutorialRightSideCallback(
    private val fragment: PreparePracticeFragment,
    private val dp4: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {
    override fun execute() {
        if(!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }
        val view = View(fragment.requireContext()).apply {
            // The labels callback anchors its rules to this id, so the bar needs one.
            id = R.id.line_horizontal
            // Width starts at 0 for the slide to grow, and the height is half of dp4; dp4 = 8
            // gives 4 pixels.
            layoutParams = RelativeLayout.LayoutParams(0, dp4 / 2).apply {
                addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
                addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
            }
            setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
        }
        layoutEmpty.addView(view)
        // Grows the bar from 0 to half the stored screen width, with 500 as the duration argument.
        // Then it hands the bar to the labels callback as the anchor.
        GlobalHelper.slideViewHorizontal(view, 0, fragment.preferenceHelper.widthScreen / 2, 500, TutorialRightSideLabelsCallback(fragment, view, dp4, layoutEmpty))
    }
}
