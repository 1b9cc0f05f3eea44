/*
 * Adds the title and body captions of the right tutorial step after its line has slid in,
 * mirroring LeftTutorialTextsCallback. Both texts span the line's width, one above and one below
 * it, and both fade in. Gravity.END pushes them to the end away from the vertical line. If the
 * fragment was detached before this runs, it only clears isTutorial.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RightTutorialTextsCallback(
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
                // Both edges are tied to the line, so the title wraps within the line's width;
                // ABOVE sets it on top of the line.
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                // The left margin of four dp4 keeps the title clear of the vertical line at the
                // bar's start, and the bottom margin of two dp4 separates it from the bar; with
                // dp4 = 8 these are 32 and 16.
                setMargins(dp4 * 4, 0, 0, dp4 * 2)
            }
        tvViewHorizon.text = fragment.getString(R.string.introduce_practice_title_4)
        tvViewHorizon.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        tvViewHorizon.textSize = 17f
        // Gravity.END sets the title against the outer end of the bar, mirroring the left step's
        // layout.
        tvViewHorizon.gravity = Gravity.END
        tvViewHorizon.typeface =
            ResourcesCompat.getFont(
                fragment.requireContext(),
                R.font.svn_avo_bold
            )
        layoutEmpty.addView(tvViewHorizon)
        tvViewHorizon.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.requireContext(),
                R.anim.fade_in_500
            )
        )

        // The body text follows the title's pattern: white, at a smaller size, in the regular
        // rather than the bold font.
        val tvViewHorizon1 = TextView(fragment.requireContext())
        tvViewHorizon1.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.BELOW, lineHorizontal.id)
                // The body has the same span but sits BELOW the line, so the two-dp4 gap becomes
                // its top margin.
                setMargins(dp4 * 4, dp4 * 2, 0, 0)
            }
        tvViewHorizon1.text = fragment.getString(R.string.introduce_practice_content_4)
        tvViewHorizon1.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
        tvViewHorizon1.textSize = 14f
        // Body text uses the same END gravity as the title so both captions line up at the outer
        // end.
        tvViewHorizon1.gravity = Gravity.END
        tvViewHorizon1.typeface =
            ResourcesCompat.getFont(
                fragment.requireContext(),
                R.font.svn_avo
            )
        layoutEmpty.addView(tvViewHorizon1)
        tvViewHorizon1.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.requireContext(),
                R.anim.fade_in_500
            )
        )
    }

}
