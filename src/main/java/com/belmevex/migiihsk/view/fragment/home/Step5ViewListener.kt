/*
 * Draws an animated callout that leads leftward from a tutorial highlight inside the layout_empty
 * RelativeLayout of the inflated view. After a 300 ms delay on the main thread, a vertical line is
 * pinned to the parent's bottom-right corner. When its slide completes, a horizontal line is added
 * to its left. When that slide completes, a title and a content text, both as wide as that line,
 * fade in above and below it. Every stage checks fragment.isAdded first; on a detached fragment it
 * clears isTutorial and stops. Views, fonts and animations use the application Context from
 * FacebookSdk, while colours and strings still go through the fragment.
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
import com.facebook.FacebookSdk

/**
 * The constructor takes dp2 first, then fragment, then dp16. Both sizes are used directly as pixel
 * values in LayoutParams.
 */
class Step5ViewListener(
    val dp2: Int,
    val fragment: HomeFragment,
    val dp16: Int
) : OnViewInflateListener {
    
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
        // Looked up before the delay and forced non-null, so a missing layout_empty throws
        // immediately rather than inside the runnable.
        val layout = rootView.findViewById<RelativeLayout>(R.id.layout_empty)!!
        // Slide in a vertical line, then a horizontal line, then fade in the title and content texts
        Handler(Looper.getMainLooper()).postDelayed({
            // Colours and strings below still call requireContext() and getString(), which need an
            // attached fragment, so this check applies even though the views use the application
            // Context.
            if (!fragment.isAdded) {
                fragment.isTutorial = false
                return@postDelayed
            }
            val line1 = View(FacebookSdk.getApplicationContext())
            // The id is required because line2's LEFT_OF and ALIGN_TOP rules refer to line1 by it.
            line1.id = R.id.line_vertical
            // Starts 0 tall; slideViewVertical below is given the range 0 to widthScreen / 3, for
            // example 360 on a 1080 wide screen.
            val param1 = RelativeLayout.LayoutParams(dp2, 0)
            param1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            param1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // The right margin puts the line's right edge at x = centerX: widthScreen 1080 and
            // centerX 600 give a margin of 480. The bottom margin is heightScreen - centerY +
            // width / 2 + 3 * dp16. With 2000, 1500, 200 and 48 that is 744, placing the line's
            // bottom 244 px above centerY when the layout fills the screen.
            param1.setMargins(
                0,
                0,
                fragment.preferenceHelper.widthScreen - centerX,
                fragment.preferenceHelper.heightScreen - centerY + width / 2 + dp16 * 3
            )
            line1.layoutParams = param1
            line1.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            layout.addView(line1)

            // The horizontal line is created only in this completion callback, once the 250
            // vertical slide is done.
            GlobalHelper.slideViewVertical(line1, 0, fragment.preferenceHelper.widthScreen / 3, 250,
                object : VoidCallback {
                    override fun execute() {
                        // Checked again since the animation can end after the fragment has been
                        // removed.
                        if (!fragment.isAdded) {
                            fragment.isTutorial = false
                            return
                        }
                        val line2 = View(FacebookSdk.getApplicationContext())
                        line2.id = R.id.line_horizontal
                        // 0 wide and dp2 tall; slideViewHorizontal below gets the range 0 to
                        // widthScreen / 2.
                        val param2 = RelativeLayout.LayoutParams(0, dp2)
                        // LEFT_OF pins its right edge to line1's left edge, so the line grows
                        // leftward from line1's top.
                        param2.addRule(RelativeLayout.LEFT_OF, line1.id)
                        param2.addRule(RelativeLayout.ALIGN_TOP, line1.id)
                        line2.layoutParams = param2
                        line2.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                        layout.addView(line2)

                        GlobalHelper.slideViewHorizontal(line2, 0, fragment.preferenceHelper.widthScreen / 2, 500,
                            object : VoidCallback {
                                override fun execute() {
                                    // Last detach check before the texts; it follows the 500
                                    // horizontal slide.
                                    if (!fragment.isAdded) {
                                        fragment.isTutorial = false
                                        return
                                    }
                                    val titleView = TextView(FacebookSdk.getApplicationContext())
                                    val layoutParams = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // Aligning both edges to line2 gives the title line2's width,
                                    // minus the dp16 right margin, and places it dp16 / 2 above
                                    // the line.
                                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, line2.id)
                                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, line2.id)
                                    layoutParams.addRule(RelativeLayout.ABOVE, line2.id)
                                    layoutParams.setMargins(
                                        0,
                                        0,
                                        dp16,
                                        dp16 / 2
                                    )
                                    titleView.layoutParams = layoutParams
                                    titleView.text = fragment.getString(R.string.introduce_main_title_9)
                                    titleView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
                                    titleView.textSize = 17f
                                    titleView.typeface = ResourcesCompat.getFont(FacebookSdk.getApplicationContext(), R.font.svn_avo_bold)
                                    layout.addView(titleView)

                                    // Both texts fade in with fade_in_500 right after being added,
                                    // and no callback follows, so the callout is complete here.
                                    titleView.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            FacebookSdk.getApplicationContext(),
                                            R.anim.fade_in_500
                                        )
                                    )

                                    val contentView = TextView(FacebookSdk.getApplicationContext())
                                    val layoutParams2 = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // The content gets the same width as the title but sits dp16 /
                                    // 2 below line2, so its text wraps inside the span of the
                                    // line.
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
                                    contentView.text = fragment.getString(R.string.introduce_main_content_9)
                                    contentView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
                                    contentView.textSize = 14f
                                    contentView.typeface = ResourcesCompat.getFont(FacebookSdk.getApplicationContext(), R.font.svn_avo)
                                    layout.addView(contentView)

                                    contentView.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            FacebookSdk.getApplicationContext(),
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
