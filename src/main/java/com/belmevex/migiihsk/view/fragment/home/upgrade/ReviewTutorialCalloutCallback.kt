/*
 * Draws the callout of one tutorial step in the upgrade tab straight into layoutEmpty, anchored to
 * a vertical line that is already placed there. The work comes in two stages. execute adds the
 * horizontal line and starts its slide, and the slide's end callback adds the two text views. Each
 * stage depends on the fragment still being added. Both early exits on a detached fragment reset
 * isTutorialLayout so the tutorial can be built again.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * Builds one tutorial step after its layout is inflated. A horizontal line grows out from the
 * bottom of the vertical line, and a title and a text then fade in above and below it.
 */
class ReviewTutorialCalloutCallback(
    private val fragment: TabUpgradeFragment,
    private val dp4: Int,
    private val lineVertical: View,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {
    override fun execute() {
        // This runs after inflation and the fragment may already be detached. Clearing the flag
        // lets the tutorial start again later.
        if (!fragment.isAdded) {
            fragment.isTutorialLayout = false
            return
        }
        val lineHorizontal = View(fragment.context)
        // A fixed id lets the title and content be placed against this line.
        lineHorizontal.id = R.id.line_horizontal
        // Width starts at 0 because the slide animation widens it. Height is half of dp4.
        val params = RelativeLayout.LayoutParams(0, dp4 / 2)
        // RIGHT_OF and ALIGN_BOTTOM make the new line start at the vertical line's right edge and
        // share its bottom, so the two lines form an L.
        params.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
        params.addRule(RelativeLayout.ALIGN_BOTTOM, lineVertical.id)
        lineHorizontal.layoutParams = params
        // The line uses the same colorPrimaryDark as the title, so the line and its heading match.
        lineHorizontal.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        // The line must sit in the same RelativeLayout as the text views, because their ALIGN,
        // ABOVE and BELOW rules find it by its id.
        layoutEmpty.addView(lineHorizontal)
        // Widens the line from 0 to half the screen width over 500 ms. The text views are added
        // only when the slide ends.
        GlobalHelper.slideViewHorizontal(
            lineHorizontal, 0, fragment.preferenceHelper.widthScreen / 2, 500,
            object : VoidCallback {
                override fun execute() {
                    // The slide ends asynchronously, so the fragment must be checked again.
                    if (!fragment.isAdded) {
                        fragment.isTutorialLayout = false
                        return
                    }
                    val title = TextView(fragment.context)
                    val paramsTitle = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Aligning both edges to the line limits the text to the line's width, so END
                    // gravity puts it flush with the line's right end.
                    paramsTitle.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                    paramsTitle.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                    paramsTitle.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                    // Indents 4*dp4 from the left and leaves 2*dp4 of space above the line. With
                    // dp4 = 12 that is 48 px and 24 px.
                    paramsTitle.setMargins(dp4 * 4, 0, 0, dp4 * 2)
                    title.layoutParams = paramsTitle
                    // getString needs the fragment attached, which the isAdded check at the top of
                    // this callback ensures.
                    title.text = fragment.getString(R.string.introduce_main_title_11)
                    title.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.colorPrimaryDark
                        )
                    )
                    // The float setter of textSize works in scaled pixels, so this is 17 sp and
                    // follows the user's font scale.
                    title.textSize = 17f
                    title.gravity = Gravity.END
                    // The typeface is set only while a context is present; otherwise the default
                    // font stays.
                    fragment.context?.let { context ->
                        title.typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
                    }
                    layoutEmpty.addView(title)

                    // Title and content each load their own Animation instance, so the two fades
                    // run independently but start in the same frame.
                    val animationTitle =
                        AnimationUtils.loadAnimation(fragment.activity, R.anim.fade_in_500)
                    title.startAnimation(animationTitle)

                    val content = TextView(fragment.context)
                    val paramsContent = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    // These are the same bounding rules as the title, but BELOW the line instead
                    // of ABOVE, so the two texts frame the line from both sides.
                    paramsContent.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                    paramsContent.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                    paramsContent.addRule(RelativeLayout.BELOW, lineHorizontal.id)
                    // Same left indent, and 2*dp4 of space below the line.
                    paramsContent.setMargins(dp4 * 4, dp4 * 2, 0, 0)
                    content.layoutParams = paramsContent
                    content.text = fragment.getString(R.string.introduce_main_content_11)
                    content.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.colorWhite
                        )
                    )
                    // 14 sp, smaller than the 17 sp title, with END gravity so it lines up flush
                    // right with the title.
                    content.textSize = 14f
                    content.gravity = Gravity.END
                    fragment.context?.let { context ->
                        content.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)
                    }
                    layoutEmpty.addView(content)

                    val animationContent =
                        AnimationUtils.loadAnimation(fragment.activity, R.anim.fade_in_500)
                    // Added and faded in the same callback as the title, so there is no visible
                    // gap between the two appearing.
                    content.startAnimation(animationContent)
                }

            }
        )
    }

}
