/*
 * Builds a callout inside the inflated tutorial overlay in three chained steps, starting 300 ms
 * after inflation on the main thread. First a vertical line is added and slid in. From its
 * callback, a horizontal line is added to the line's left and slid in. From that callback, a title
 * and a body text are placed above and below the horizontal line and faded in. Each step runs only
 * from the previous step's VoidCallback, so later views can refer to earlier views by id. Before
 * every step the fragment's isAdded is checked; if it is false, isTutorialLayout is cleared and
 * the chain stops.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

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

class TutorialInflateListener(
    private val fragment: TabUpgradeFragment,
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

        // The `!!` throws a NullPointerException if the inflated view has no layout_empty, before
        // anything is scheduled.
        val layout = view.findViewById<RelativeLayout>(R.id.layout_empty)!!
        // The handler uses the main looper, so the delayed block and every view it creates run on
        // the UI thread whatever thread calls this method.
        val mHandler = Handler(Looper.getMainLooper())
        // Everything below runs inside this block after the 300 ms delay.
        mHandler.postDelayed({
            // The fragment may have been detached during the delay.
            if (!fragment.isAdded) {
                fragment.isTutorialLayout = false
                return@postDelayed
            }
            val verticalLine = View(fragment.context)
            // This fixed id is the anchor for the horizontal line's LEFT_OF and ALIGN_TOP rules.
            verticalLine.id = R.id.line_vertical
            // The thickness is dp4 / 2 with integer division (dp4 = 8 gives 4 px, while dp4 = 1
            // gives 0). The height starts at 0 and is handed to slideViewVertical as the start
            // value.
            val layoutParams = RelativeLayout.LayoutParams(
                dp4 / 2,
                0
            )
            // The line is pinned to the bottom-right, so the margins measure its right edge and
            // lower end from the parent's edges.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // The bottom margin is the target centre's distance from the screen bottom plus half
            // the target height, plus a gap of dp4 * 6 + 40. For example, with heightScreen 2000,
            // posCenterY 1500, height 200 and dp4 8, it is 2000 - 1500 + 100 + 48 + 40 = 688 px.
            layoutParams.setMargins(
                0,
                0,
                posCenterX / 2,
                fragment.preferenceHelper.heightScreen - posCenterY + height / 2 + dp4 * 6 + 40
            )

            verticalLine.layoutParams = layoutParams
            verticalLine.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorPrimaryDark
                )
            )
            layout.addView(verticalLine)

            // This is called with start 0, end widthScreen / 4 (1080 gives 270) and 250. The
            // horizontal line is built only inside the callback passed here.
            GlobalHelper.slideViewVertical(
                verticalLine,
                0,
                fragment.preferenceHelper.widthScreen / 4,
                250,
                object : VoidCallback {
                    override fun execute() {
                        // The callback can arrive after the fragment has been detached, so the
                        // check is repeated before any context is used.
                        if (!fragment.isAdded) {
                            fragment.isTutorialLayout = false
                            return
                        }
                        val horizontalLine = View(fragment.context)
                        horizontalLine.id = R.id.line_horizontal
                        // The width starts at 0 for slideViewHorizontal to drive. The height dp4 /
                        // 2 matches the vertical line's thickness, so the two lines form an even
                        // corner.
                        val layoutParams = RelativeLayout.LayoutParams(
                            0,
                            dp4 / 2
                        )
                        // LEFT_OF together with ALIGN_TOP puts this line left of the vertical line
                        // with their tops level, so the two meet at the vertical line's upper end.
                        layoutParams.addRule(
                            RelativeLayout.LEFT_OF,
                            verticalLine.id
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_TOP,
                            verticalLine.id
                        )

                        horizontalLine.layoutParams = layoutParams
                        horizontalLine.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.colorPrimaryDark
                            )
                        )
                        layout.addView(horizontalLine)

                        // This is called with end widthScreen / 2 (1080 gives 540) and 500. The
                        // texts are created only in this callback, once the line they align to
                        // exists.
                        GlobalHelper.slideViewHorizontal(
                            horizontalLine,
                            0,
                            fragment.preferenceHelper.widthScreen / 2,
                            500,
                            object : VoidCallback {
                                override fun execute() {
                                    // The check is repeated for the same reason as in the outer
                                    // callback.
                                    if (!fragment.isAdded) {
                                        fragment.isTutorialLayout = false
                                        return
                                    }
                                    val introTxtTitle = TextView(fragment.context)
                                    val layoutParamsTitle = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    // ALIGN_LEFT and ALIGN_RIGHT on the horizontal line bound the
                                    // title to that line's width, so longer text wraps within it.
                                    // The dp4 * 4 right margin narrows it further.
                                    layoutParamsTitle.addRule(
                                        RelativeLayout.ALIGN_LEFT,
                                        horizontalLine.id
                                    )
                                    layoutParamsTitle.addRule(
                                        RelativeLayout.ALIGN_RIGHT,
                                        horizontalLine.id
                                    )
                                    layoutParamsTitle.addRule(
                                        RelativeLayout.ABOVE,
                                        horizontalLine.id
                                    )
                                    // The bottom margin dp4 * 2 (16 px when dp4 is 8) lifts the
                                    // title off the line it sits above.
                                    layoutParamsTitle.setMargins(
                                        0,
                                        0,
                                        dp4 * 4,
                                        dp4 * 2
                                    )

                                    introTxtTitle.layoutParams = layoutParamsTitle
                                    introTxtTitle.text =
                                        fragment.getString(R.string.introduce_main_title_12)
                                    introTxtTitle.setTextColor(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.colorPrimaryDark
                                        )
                                    )
                                    introTxtTitle.textSize = 17f
                                    // The typeface is set only when context is non-null.
                                    // requireContext above would already have thrown an
                                    // IllegalStateException if there were no context.
                                    fragment.context?.let {
                                        introTxtTitle.typeface =
                                            ResourcesCompat.getFont(it, R.font.svn_avo_bold)
                                    }
                                    layout.addView(introTxtTitle)
                                    introTxtTitle.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.activity,
                                            R.anim.fade_in_500
                                        )
                                    )

                                    // The body text uses the same left and right bounds as the
                                    // title but sits BELOW the line, with the dp4 * 2 gap on its
                                    // top instead.
                                    val introTxt = TextView(fragment.context)
                                    val layoutParams = RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    layoutParams.addRule(
                                        RelativeLayout.ALIGN_LEFT,
                                        horizontalLine.id
                                    )
                                    layoutParams.addRule(
                                        RelativeLayout.ALIGN_RIGHT,
                                        horizontalLine.id
                                    )
                                    layoutParams.addRule(
                                        RelativeLayout.BELOW,
                                        horizontalLine.id
                                    )
                                    layoutParams.setMargins(
                                        0,
                                        dp4 * 2,
                                        dp4 * 4,
                                        0
                                    )

                                    introTxt.layoutParams = layoutParams
                                    introTxt.text =
                                        fragment.getString(R.string.introduce_main_content_12)
                                    // The body text is white, which sets it apart from the
                                    // colorPrimaryDark title and lines.
                                    introTxt.setTextColor(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.colorWhite
                                        )
                                    )
                                    introTxt.textSize = 14f
                                    fragment.context?.run {
                                        introTxt.typeface =
                                            ResourcesCompat.getFont(this, R.font.svn_avo)
                                    }
                                    layout.addView(introTxt)
                                    // Both texts start the same fade_in_500 animation right after
                                    // being added, so they appear together.
                                    introTxt.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            fragment.activity,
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
