/*
 * Draws an animated callout inside the layout_empty RelativeLayout of the inflated tutorial view.
 * The work is chained in three stages. A runnable posted to the main thread 300 ms later adds a
 * vertical line. The completion callback of that line's slide adds a horizontal line anchored to
 * it. That slide's callback then adds a title and a content text anchored to the horizontal line.
 * Before each stage, fragment.isAdded is checked; if the fragment is detached, isTutorial is
 * cleared and no later stage runs. Positions come from centerX, centerY and width plus the screen
 * size in preferenceHelper; height, plusX, plusY and plusRadius are not read.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.view.custom_view.tutorial_view.OnViewInflateListener
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * dp2 is the thickness of both lines and dp16 the spacing unit for margins; both go straight into
 * LayoutParams, so they are pixel values.
 */
class Step3ViewListener(val fragment: HomeFragment, val dp2: Int, val dp16: Int) : OnViewInflateListener {

    override fun onViewInflated(
        rootView: View,
        centerX: Int,
        centerY: Int,
        width: Int,
        height: Int,
        plusX: Int,
        plusY: Int,
        plusRadius: Int
    ) {
        // Looked up before the delay and forced non-null, so a root view without layout_empty
        // throws at once rather than inside the posted runnable.
        val layout = rootView.findViewById<RelativeLayout>(R.id.layout_empty)!!
        // Slide in a vertical line, then a horizontal line, then fade in the title and content texts
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be removed during the 300 ms delay, and requireContext() throws
            // when it is not attached. So the flag is reset and nothing is drawn.
            if (!fragment.isAdded) {
                fragment.isTutorial = false
                return@postDelayed
            }
            val line1 = View(fragment.requireContext())
            // The id is required because line2's RIGHT_OF and ALIGN_TOP rules refer to line1 by
            // it.
            line1.id = R.id.line_vertical
            // Starts 0 tall; slideViewVertical below is handed the range 0 to widthScreen / 2.
            val param1 = RelativeLayout.LayoutParams(dp2, 0)
            param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            // The left margin puts the line at x = centerX, and the bottom margin lifts its bottom
            // edge. Example: heightScreen 2000, centerY 1500, width 200, dp16 48 give 500 + 100 +
            // 336 / 2 = 768. If the layout fills the screen, the line's bottom lands at y = 1232,
            // which is 268 px above centerY.
            param1.setMargins(
                centerX,
                0,
                0,
                fragment.preferenceHelper.heightScreen - centerY + width / 2 + dp16 * 7 / 2
            )
            line1.layoutParams = param1
            line1.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            layout.addView(line1)

            // Everything after this runs in the completion callback, so the horizontal line is
            // only added once the 250 vertical slide has finished.
            GlobalHelper.slideViewVertical(line1, 0, (fragment.preferenceHelper.widthScreen / 2), 250,
                object : VoidCallback {
                    override fun execute() {
                        if (!fragment.isAdded) {
                            fragment.isTutorial = false
                            return
                        }
                        val line2 = View(fragment.requireContext())
                        line2.id = R.id.line_horizontal
                        // 0 wide and dp2 tall; slideViewHorizontal below gets the range 0 to
                        // widthScreen / 2 - dp16, for example 540 - 48 = 492 when widthScreen is
                        // 1080.
                        val param2 = RelativeLayout.LayoutParams(0, dp2)
                        // Placed right of line1 and level with its top, so the two lines join in a
                        // corner at line1's top.
                        param2.addRule(RelativeLayout.RIGHT_OF, line1.id)
                        param2.addRule(RelativeLayout.ALIGN_TOP, line1.id)
                        line2.layoutParams = param2
                        line2.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                        layout.addView(line2)

                        GlobalHelper.slideViewHorizontal(line2, 0, ((fragment.preferenceHelper.widthScreen / 2) - dp16), 500,
                            object : VoidCallback {
                                override fun execute() {
                                    // Checked again because the 500 horizontal slide gives the
                                    // fragment another chance to detach.
                                    if (!fragment.isAdded) {
                                        fragment.isTutorial = false
                                        return
                                    }
                                    val titleView = TextView(fragment.requireContext())
                                    val layoutParams = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // The title sits above line2, with its right edge on line2's
                                    // right edge less the dp16 margin, and raised by dp16 / 2.
                                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, line2.id)
                                    layoutParams.addRule(RelativeLayout.ABOVE, line2.id)
                                    layoutParams.setMargins(
                                        0,
                                        0,
                                        dp16,
                                        dp16 / 2
                                    )
                                    titleView.layoutParams = layoutParams
                                    titleView.text = fragment.getString(R.string.introduce_main_title_8)
                                    titleView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                                    titleView.textSize = 17f
                                    titleView.typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo_bold)
                                    layout.addView(titleView)

                                    // Both texts fade in with fade_in_500 as soon as they are
                                    // added; no further callback follows, so this is the final
                                    // stage.
                                    titleView.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.requireContext(),
                                            R.anim.fade_in_500
                                        )
                                    )

                                    val contentView = TextView(fragment.requireContext())
                                    val layoutParams2 = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // Aligning both edges to line2 makes the content as wide as
                                    // line2 minus the dp16 right margin, so its text wraps within
                                    // that width. It sits dp16 / 2 below the line.
                                    layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, line2.id)
                                    layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, line2.id)
                                    layoutParams2.addRule(RelativeLayout.BELOW, line2.id)
                                    layoutParams2.setMargins(
                                        0,
                                        dp16 / 2,
                                        dp16,
                                        0
                                    )
                                    contentView.layoutParams = layoutParams2
                                    contentView.text = fragment.getString(R.string.introduce_main_content_8)
                                    contentView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
                                    contentView.textSize = 14f
                                    contentView.typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo)
                                    layout.addView(contentView)

                                    contentView.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.requireContext(),
                                            R.anim.fade_in_500
                                        )
                                    )
                                }
                            })
                    }
                })
        }, 300)
    }
}
