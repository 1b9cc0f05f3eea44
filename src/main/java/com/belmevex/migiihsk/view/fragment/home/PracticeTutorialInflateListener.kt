/*
 * Draws a two-part pointer line from a highlighted tutorial target once the tutorial view has been
 * inflated. After a 300 ms delay on the main thread, it adds a vertical line to layout_empty and
 * animates it. When that animation ends, it adds a horizontal line anchored to the vertical one,
 * slides it for 500 ms toward half the screen width, and hands off to
 * TutorialIntroduceFiveCallback. Both stages check fragment.isAdded, because the fragment can
 * detach during the delay or the animation.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class PracticeTutorialInflateListener(
    private val fragment: PracticeFragment,
    private val dp4: Int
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
        // The non-null assertion means the inflated tutorial view must contain layout_empty, or
        // this throws at once.
        val layoutEmpty = view.findViewById<RelativeLayout>(R.id.layout_empty)!!

        // If the target lies in the lower half of the screen, the pointer line is drawn above it.
        val isPlacedAbove = posCenterY > fragment.preferenceHelper.heightScreen / 2

        // isPlacedAbove is fixed before the delay, so the side the lines go on cannot change while
        // waiting.
        Handler(Looper.getMainLooper()).postDelayed({
            // 1. Initial check to prevent any execution if the fragment is no longer attached.
            if (!fragment.isAdded) return@postDelayed

            // 2. Create the vertical line.
            val lineVertical = View(fragment.context).apply {
                // The id lets the horizontal line's RelativeLayout rules refer to this view.
                id = R.id.line_vertical
            }
            // Thickness is dp4 / 2 and the length starts at 0, before the slide call that follows.
            val paramsVertical = RelativeLayout.LayoutParams(dp4 / 2, 0)
            if (isPlacedAbove) {
                paramsVertical.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                paramsVertical.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                // The line is anchored bottom-right, so its lower end sits 9 dp4 above the
                // target's top edge. For example, heightScreen 2000, posCenterY 1500, height 200
                // and dp4 8 give a bottom margin of 2000 - 1500 + 100 + 72 = 672. The line then
                // ends at y 1328, above the target top at 1400.
                paramsVertical.setMargins(
                    0, 0, posCenterX / 2,
                    fragment.preferenceHelper.heightScreen - posCenterY + height / 2 + dp4 * 9
                )
            } else {
                // The line starts 3 dp4 below the target's bottom edge. For example, posCenterY
                // 400, height 100 and dp4 8 give a top margin of 474, just under the bottom edge
                // at 450.
                paramsVertical.setMargins(posCenterX / 2, posCenterY + height / 2 + dp4 * 3, 0, 0)
            }
            lineVertical.layoutParams = paramsVertical
            lineVertical.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            layoutEmpty.addView(lineVertical)

            // The slide target is a third of the screen width above the target and a sixth below
            // it, e.g. 360 or 180 for a width of 1080.
            val slideEndWidth = if (isPlacedAbove) fragment.preferenceHelper.widthScreen / 3 else fragment.preferenceHelper.widthScreen / 6

            // 3. Animate the vertical line. In its end callback, we'll check again.
            GlobalHelper.slideViewVertical(lineVertical, 0, slideEndWidth, 250, object : VoidCallback {
                override fun execute() {
                    // 4. Check again after the first animation finishes before proceeding.
                    if (!fragment.isAdded) {
                        // Clears the tutorial flag before abandoning the rest of the sequence.
                        fragment.isTutorialLayout = false
                        return
                    }

                    // 5. Create the horizontal line.
                    val lineHorizontal = View(fragment.context).apply {
                        id = R.id.line_horizontal
                    }
                    val paramsHorizontal = RelativeLayout.LayoutParams(0, dp4 / 2)
                    if (isPlacedAbove) {
                        // In the above case, the line sits left of the vertical line with its top
                        // aligned, leaving from the vertical line's upper end.
                        paramsHorizontal.addRule(RelativeLayout.LEFT_OF, lineVertical.id)
                        paramsHorizontal.addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
                    } else {
                        // In the below case, the line sits right of the vertical line with its
                        // bottom aligned, leaving from its far lower end.
                        paramsHorizontal.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
                        paramsHorizontal.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.id)
                    }
                    lineHorizontal.layoutParams = paramsHorizontal
                    lineHorizontal.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                    layoutEmpty.addView(lineHorizontal)

                    // 6. Animate the horizontal line.
                    GlobalHelper.slideViewHorizontal(lineHorizontal, 0, fragment.preferenceHelper.widthScreen / 2, 500, TutorialIntroduceFiveCallback(fragment, lineHorizontal, isPlacedAbove, dp4, layoutEmpty))
                }
            })
        }, 300)
    }
}
