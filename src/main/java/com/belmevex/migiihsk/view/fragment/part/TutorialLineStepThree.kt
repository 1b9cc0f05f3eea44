/*
 * Mirror of the rightward callout: a line slides out to the left from lineVertical's left side,
 * then a bold title above it and a white description below it fade in. The same isAdded guard runs
 * before each stage, clearing isTutorial and stopping if the fragment is detached. lineVertical
 * must already be in layoutEmpty, since the line's rules anchor to its id.
 */
package com.belmevex.migiihsk.view.fragment.part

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

class TutorialLineStepThree(
    val fragment: QuestionsFragment,
    val dp2: Int,
    val lineVertical: View,
    val layoutEmpty: RelativeLayout,
    val posCenterX: Int,
    val dp4: Int,
    val pos: Int
) : VoidCallback {

    override fun execute() {
        // requireContext would throw on a detached fragment, so the tutorial is ended before
        // anything is built.
        if (!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }
        val lineHorizontal = View(fragment.requireContext())
        // The fixed id is what the title and content rules below anchor to.
        lineHorizontal.id = R.id.line_horizontal
        val lineHorizontalParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(0, dp2)
        // LEFT_OF puts the line's right edge against the vertical line, so as its width grows it
        // extends leftward, bottoms aligned.
        lineHorizontalParams.addRule(
            RelativeLayout.LEFT_OF,
            lineVertical.id
        )
        lineHorizontalParams.addRule(
            RelativeLayout.ALIGN_BOTTOM,
            lineVertical.id
        )
        lineHorizontal.layoutParams = lineHorizontalParams
        lineHorizontal.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        layoutEmpty.addView(lineHorizontal)

        // Space from the left edge up to posCenterX minus dp4*3, capped at half the screen: with
        // screen 1080 and dp4 12, posCenterX 700 gives 664, cut to 540; posCenterX 300 gives 264.
        var widthLineHorizontal = posCenterX - (dp4 * 3)
        if (widthLineHorizontal > fragment.preferenceHelper.widthScreen / 2) {
            widthLineHorizontal = fragment.preferenceHelper.widthScreen / 2
        }

        // Grows the width from 0 with 500 as the duration argument; the texts are built only in
        // this callback.
        GlobalHelper.slideViewHorizontal(lineHorizontal, 0, widthLineHorizontal, 500, object : VoidCallback {
            override fun execute() {
                // The fragment can detach during the slide, so the guard is checked again.
                if (!fragment.isAdded) {
                    fragment.isTutorial = false
                    return
                }
                // One animation instance runs on both text views so they fade in together.
                val animationFadeIn =
                    AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in_500)
                val textViewTitle = TextView(fragment.requireContext())
                val textViewTitleParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The left and right alignment bounds the title to the line's span; ABOVE places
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
                // Margins sit on the right, the end touching the vertical line, indenting dp4*4
                // and leaving dp4*2 above the line.
                textViewTitleParams.setMargins(0, 0, dp4 * 4, dp4 * 2)
                textViewTitle.layoutParams = textViewTitleParams

                // pos 2 selects the _16 title; any other pos gives _10; the content text follows
                // the same choice.
                val txtTitle =
                    if (pos == 2) R.string.introduce_practice_title_16 else R.string.introduce_practice_title_10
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

                // No gravity is set here, so both texts keep the TextView default alignment,
                // unlike the END gravity in the rightward version.
                textViewTitle.textSize = 17f

                layoutEmpty.addView(textViewTitle)
                textViewTitle.startAnimation(animationFadeIn)

                val textViewContent = TextView(fragment.requireContext())
                val textViewContentParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Same span as the title, but BELOW with a dp4*2 top margin puts the description
                // under the line.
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
                textViewContentParams.setMargins(0, dp4 * 2, dp4 * 4, 0)

                textViewContent.layoutParams = textViewContentParams
                val txtIntro =
                    if (pos == 2) R.string.introduce_practice_content_16 else R.string.introduce_practice_content_10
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
                layoutEmpty.addView(textViewContent)
                textViewContent.startAnimation(animationFadeIn)

            }

        });
    }
}
