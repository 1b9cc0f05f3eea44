/*
 * A tutorial step that draws a thin bar to the left of a vertical line inside a RelativeLayout,
 * slides it out, and then passes it to TutorialLeftSideLabelsCallback to place the captions. If
 * the fragment is no longer added, it clears the fragment's tutorial flag and stops, ending the
 * chain.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TutorialLeftSideCallback(
    private val fragment: PreparePracticeFragment,
    private val dp4: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {
    override fun execute() {
        if(!fragment.isAdded){
            fragment.isTutorial = false
            return
        }
        val view = View(fragment.requireContext()).apply {
            // The id is needed because the labels callback anchors its RelativeLayout rules to
            // this bar's id.
            id = R.id.line_horizontal
            // Width starts at 0 so the slide can grow it, and the height is half of dp4; dp4 = 8
            // gives a 4-pixel bar.
            layoutParams = RelativeLayout.LayoutParams(0, dp4 / 2).apply {
                addRule(RelativeLayout.LEFT_OF, lineVertical.id)
                addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
            }
            setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
        }
        layoutEmpty.addView(view)
        // Grows the bar from 0 to half the stored screen width, with 500 as the duration argument.
        // Once the slide ends, the labels callback runs with this bar as its anchor.
        GlobalHelper.slideViewHorizontal(view, 0, fragment.preferenceHelper.widthScreen / 2, 500, TutorialLeftSideLabelsCallback(fragment, view, dp4,layoutEmpty))
    }
}
