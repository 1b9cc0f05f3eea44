/*
 * Draws an animated callout that leads leftward from a tutorial highlight inside the layout_empty
 * RelativeLayout of the inflated view. A runnable posted to the main thread 300 ms later adds a
 * vertical line pinned to the parent's bottom-right corner. When its slide completes, a horizontal
 * line is added to its left. When that slide completes, a title above and a content text below are
 * faded in. Each stage first checks fragment.isAdded, and on a detached fragment clears isTutorial
 * and stops the chain. Only centerX, centerY and width from the callback are used, together with
 * the screen size held in preferenceHelper.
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
 * dp2 is the thickness of both lines and dp16 the spacing unit; both are used directly as pixel
 * sizes in LayoutParams.
 */
class Step4ViewListener(val fragment: HomeFragment, val dp2: Int, val dp16: Int) : OnViewInflateListener  {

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
        // Slide in a vertical line, then a horizontal line, then fade in the title and content texts
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be gone after the 300 ms delay, and requireContext() would then
            // throw, so the tutorial flag is reset and nothing is drawn.
            if (!fragment.isAdded) {
                fragment.isTutorial = false
                return@postDelayed
            }
            // Looked up inside the runnable and forced non-null, so a root view without
            // layout_empty throws here, after the delay.
            val layout = rootView.findViewById<RelativeLayout>(R.id.layout_empty)!!
            val line1 = View(fragment.requireContext())
            // The id is required because line2's LEFT_OF and ALIGN_TOP rules refer to line1 by it.
            line1.id = R.id.line_vertical
            // Starts 0 tall; slideViewVertical below is handed the range 0 to widthScreen / 4, for
            // example 270 on a 1080 wide screen.
            val param1 = RelativeLayout.LayoutParams(dp2, 0)
            param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // Measured from the bottom-right corner. The right margin puts the line's right edge
            // at x = centerX: widthScreen 1080 and centerX 900 give a margin of 180. The bottom
            // margin is heightScreen - centerY + width / 2 + 3 * dp16. With 2000, 1500, 200 and 48
            // that is 500 + 100 + 144 = 744, so on a full-screen layout the line ends 244 px above
            // centerY.
            param1.setMargins(
                0,
                0,
                fragment.preferenceHelper.widthScreen - centerX,
                fragment.preferenceHelper.heightScreen - centerY + width / 2 + dp16 * 3
            )
            line1.layoutParams = param1
            line1.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            layout.addView(line1)

            // The horizontal line is built only in this completion callback, after the 250
            // vertical slide has ended.
            GlobalHelper.slideViewVertical(line1, 0, fragment.preferenceHelper.widthScreen / 4, 250,
                object : VoidCallback {
                    override fun execute() {
                        // Checked again because the animation may finish after the fragment has
                        // been removed.
                        if (!fragment.isAdded) {
                            fragment.isTutorial = false
                            return
                        }
                        val line2 = View(fragment.requireContext())
                        line2.id = R.id.line_horizontal
                        // 0 wide and dp2 tall; slideViewHorizontal below gets the range 0 to
                        // widthScreen / 2.
                        val param2 = RelativeLayout.LayoutParams(0, dp2)
                        // LEFT_OF pins its right edge to line1's left edge, so as its width grows
                        // the line extends leftward from line1's top.
                        param2.addRule(RelativeLayout.LEFT_OF, line1.id)
                        param2.addRule(RelativeLayout.ALIGN_TOP, line1.id)
                        line2.layoutParams = param2
                        line2.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                        layout.addView(line2)

                        GlobalHelper.slideViewHorizontal(line2, 0, fragment.preferenceHelper.widthScreen / 2, 500,
                            object : VoidCallback {
                                override fun execute() {
                                    // Last detach check before the texts are created; it follows
                                    // the 500 horizontal slide.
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
                                    // right edge less dp16, and raised by dp16 / 2.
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

                                    // Each text fades in with fade_in_500 immediately after it is
                                    // added; nothing runs after these animations.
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
                                    // that width, dp16 / 2 below the line.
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
