/*
 * Draws the rightward half of a tutorial callout in layoutEmpty: a line slides out to the right
 * from the bottom of lineVertical, then a bold title above it and a white description below it
 * fade in. Both stages, this execute and the slide callback, first check fragment.isAdded; if it
 * is false they clear isTutorial and stop.
 */
package com.belmevex.migiihsk.view.fragment.part

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * dp2 and dp4 are pixel sizes for line thickness and spacing; posCenterX is an x offset from the
 * screen's left edge.
 */
class TutorialLineStepOne(
    val fragment: QuestionsFragment,
    val dp2: Int,
    val lineVertical: View,
    val layoutEmpty: RelativeLayout,
    val posCenterX: Int,
    val dp4: Int,
    val pos: Int
) : VoidCallback {

    override fun execute() {
        // requireContext would throw once the fragment is detached, so the tutorial is marked
        // finished and nothing is drawn.
        if (!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }
        val lineHorizontal = View(fragment.requireContext())
        // A fixed id lets the title and content views anchor their RelativeLayout rules to this
        // line.
        lineHorizontal.id = R.id.line_horizontal
        val lineHorizontalParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(0, dp2)
        // RIGHT_OF plus ALIGN_BOTTOM start the zero-width line at the vertical line's right edge,
        // flush with its bottom.
        lineHorizontalParams.addRule(
            RelativeLayout.RIGHT_OF,
            lineVertical.id
        )
        lineHorizontalParams.addRule(
            RelativeLayout.ALIGN_BOTTOM,
            lineVertical.id
        )
        lineHorizontal.layoutParams = lineHorizontalParams
        lineHorizontal
            .setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.colorPrimaryDark
                )
            )
        layoutEmpty.addView(lineHorizontal)

        // Room from posCenterX to the right edge minus dp4*3, capped at half the screen: with
        // width 1080, posCenterX 300 and dp4 12, 1080-300-36 = 744 is cut to 540; with posCenterX
        // 800 it stays 244.
        var widthLineHorizontal = fragment.preferenceHelper.widthScreen - posCenterX - (dp4 * 3)
        if (widthLineHorizontal > fragment.preferenceHelper.widthScreen / 2) {
            widthLineHorizontal = fragment.preferenceHelper.widthScreen / 2
        }

        // Width animates from 0 to widthLineHorizontal with 500 as the duration argument; the
        // texts are added only in this callback.
        GlobalHelper.slideViewHorizontal(lineHorizontal, 0, widthLineHorizontal, 500, object : VoidCallback {
            override fun execute() {
                // The fragment may detach while the line animates, so the guard repeats here.
                if (!fragment.isAdded) {
                    fragment.isTutorial = false
                    return
                }
                val animationFadeIn =
                    AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in_500)
                val textViewTitle = TextView(fragment.requireContext())
                val textViewTitleParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // ALIGN_LEFT and ALIGN_RIGHT bound the title to the line's span, and ABOVE stacks
                // it over the line.
                textViewTitleParams.addRule(
                    RelativeLayout.ALIGN_LEFT,
                    lineHorizontal.id
                )
                textViewTitleParams.addRule(
                    RelativeLayout.ALIGN_RIGHT,
                    lineHorizontal.id
                )
                textViewTitleParams.addRule(
                    RelativeLayout.ABOVE,
                    lineHorizontal.id
                )
                // Indents dp4*4 from the line's start and leaves a dp4*2 gap above it.
                textViewTitleParams.setMargins(dp4 * 4, 0, 0, dp4 * 2)
                textViewTitle.layoutParams = textViewTitleParams

                // pos 0 picks the _7 title; any other pos picks _8; the content follows the same
                // choice.
                val txtTitle =
                    if (pos == 0) R.string.introduce_practice_title_7 else R.string.introduce_practice_title_8
                textViewTitle.text = fragment.getString(txtTitle)
                textViewTitle.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.colorPrimaryDark
                    )
                )
                textViewTitle.setTypeface(
                    ResourcesCompat.getFont(
                        fragment.requireContext(),
                        R.font.svn_avo_bold
                    )
                )

                textViewTitle.textSize = 17f
                // END gravity pushes the text toward the line's far end.
                textViewTitle.gravity = Gravity.END
                layoutEmpty.addView(textViewTitle)
                textViewTitle.startAnimation(animationFadeIn)

                val textViewContent = TextView(fragment.requireContext())
                val textViewContentParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Same horizontal bounds as the title, but BELOW puts the description under the
                // line.
                textViewContentParams.addRule(
                    RelativeLayout.ALIGN_LEFT,
                    lineHorizontal.id
                )
                textViewContentParams.addRule(
                    RelativeLayout.ALIGN_RIGHT,
                    lineHorizontal.id
                )
                textViewContentParams.addRule(
                    RelativeLayout.BELOW,
                    lineHorizontal.id
                )
                textViewContentParams.setMargins(dp4 * 4, dp4 * 2, 0, 0)

                textViewContent.layoutParams = textViewContentParams
                val txtIntro =
                    if (pos == 0) R.string.introduce_practice_content_7 else R.string.introduce_practice_content_8
                textViewContent.text =
                    fragment.getString(txtIntro)
                textViewContent.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.colorWhite
                    )
                )
                textViewContent.setTypeface(
                    ResourcesCompat.getFont(
                        fragment.requireContext(),
                        R.font.svn_avo
                    )
                )
                textViewContent.textSize = 14f
                textViewContent.gravity = Gravity.END
                layoutEmpty.addView(textViewContent)
                textViewContent.startAnimation(animationFadeIn)

            }

        });
    }
}
