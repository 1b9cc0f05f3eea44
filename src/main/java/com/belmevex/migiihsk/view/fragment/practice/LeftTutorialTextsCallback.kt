/*
 * Adds the two captions of the left tutorial step once its horizontal line has slid in. A bold
 * title sits above the line and white body text sits below it. Both span the line's width and fade
 * in. LeftTutorialLineCallback creates it with the line to anchor to. Like that callback, it stops
 * and clears isTutorial if the fragment was detached in the meantime.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class LeftTutorialTextsCallback(
    private val fragment: PreparePracticeFragment,
    private val lineHorizontal: View,
    private val dp4: Int,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {

    override fun execute() {
        if (!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }

        val tvViewHorizon = TextView(fragment.requireContext())
        tvViewHorizon.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Aligning both edges to the line keeps the title inside the line's width, so long
                // text wraps there; ABOVE puts it over the line.
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                // The right margin of four dp4 keeps the text off the vertical line at the bar's
                // right end, and the bottom margin of two dp4 leaves a gap above the bar; with dp4
                // = 8 these are 32 and 16.
                setMargins(0, 0, dp4 * 4, dp4 * 2)
            }
        tvViewHorizon.text = fragment.getString(R.string.introduce_practice_title_3)
        tvViewHorizon.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        tvViewHorizon.textSize = 17f
        tvViewHorizon.typeface =
            ResourcesCompat.getFont(
                fragment.requireContext(),
                R.font.svn_avo_bold
            )
        layoutEmpty.addView(tvViewHorizon)
        // The fade starts right after the view is added, so the title appears gradually rather
        // than all at once.
        tvViewHorizon.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.requireContext(),
                R.anim.fade_in_500
            )
        )

        val tvViewHorizon1 = TextView(fragment.requireContext())
        tvViewHorizon1.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The body text has the same horizontal span as the title but sits below the line,
                // so the two-dp4 gap moves to its top margin.
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.BELOW, lineHorizontal.id)
                setMargins(0, dp4 * 2, dp4 * 4, 0)
            }
        tvViewHorizon1.text = fragment.getString(R.string.introduce_practice_content_3)
        tvViewHorizon1.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
        tvViewHorizon1.textSize = 14f
        tvViewHorizon1.typeface =
            ResourcesCompat.getFont(
                fragment.requireContext(),
                R.font.svn_avo
            )
        layoutEmpty.addView(tvViewHorizon1)
        // The body text plays the same fade as the title, so both captions appear together.
        tvViewHorizon1.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.requireContext(),
                R.anim.fade_in_500
            )
        )
    }

}
