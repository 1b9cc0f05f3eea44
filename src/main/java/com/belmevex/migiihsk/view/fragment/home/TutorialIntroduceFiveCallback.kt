/*
 * Places the fifth tutorial caption around a horizontal line that is already drawn: a bold
 * primary-colored title above the line and white body text below it, both spanning the line's
 * width and fading in. checkShowTop picks the side of the dp4 * 4 inset. True insets from the
 * right and keeps the default start alignment. False insets from the left and right-aligns both
 * texts with Gravity.END. The line must already be in layoutEmpty with its id set, since the
 * RelativeLayout rules resolve sibling ids.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TutorialIntroduceFiveCallback(private val fragment: PracticeFragment, private val lineHorizontal: View, private val checkShowTop: Boolean, private val dp4: Int, private val layoutEmpty: RelativeLayout) : VoidCallback {
    override fun execute() {
        // A detached fragment ends the chain and clears the tutorial flag instead of building
        // views.
        if (!fragment.isAdded) {
            fragment.isTutorialLayout = false
            return
        }

        val tvTitle = TextView(fragment.context)
        val layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // ALIGN_LEFT and ALIGN_RIGHT together stretch the wrap_content title to the line's width,
        // and ABOVE puts it over the line.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        layoutParams.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
        if (checkShowTop) {
            // A right inset of dp4 * 4 and a bottom gap of dp4 * 2: with dp4 = 8, the title ends
            // 32 px short of the line's right end and sits 16 px above it.
            layoutParams.setMargins(0, 0, dp4 * 4, dp4 * 2)
        } else {
            // In the mirrored case the 32 px inset moves to the left, and the text hugs the right
            // edge.
            layoutParams.setMargins(dp4 * 4, 0, 0, dp4 * 2)
            tvTitle.gravity = Gravity.END
        }
        tvTitle.layoutParams = layoutParams
        tvTitle.text = fragment.getString(R.string.introduce_main_title_5)
        tvTitle.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        tvTitle.textSize = 17f
        // The bold font is applied only when a context exists; otherwise the default typeface
        // stays.
        if (fragment.context != null)
            tvTitle.typeface =
                ResourcesCompat.getFont(fragment.context!!, R.font.svn_avo_bold)
        layoutEmpty.addView(tvTitle)
        // The title and body load the same fade_in_500 animation in one call, so they appear
        // together.
        tvTitle.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.activity,
                R.anim.fade_in_500
            )
        )

        val tvContent = TextView(fragment.context)
        val layoutParams2 =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
        layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        // BELOW places the body under the line, and the top margin dp4 * 2 mirrors the title's
        // gap.
        layoutParams2.addRule(RelativeLayout.BELOW, lineHorizontal.id)
        // The side inset follows the same checkShowTop rule as the title, so both blocks share one
        // edge.
        if (checkShowTop) {
            layoutParams2.setMargins(0, dp4 * 2, dp4 * 4, 0)
        } else {
            layoutParams2.setMargins(dp4 * 4, dp4 * 2, 0, 0)
            tvContent.gravity = Gravity.END
        }
        tvContent.layoutParams = layoutParams2
        tvContent.text = fragment.getString(R.string.introduce_main_content_5)
        tvContent.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
        tvContent.textSize = 14f
        // The regular font is set only when a context exists.
        if (fragment.context != null)
            tvContent.typeface =
                ResourcesCompat.getFont(fragment.context!!, R.font.svn_avo)
        layoutEmpty.addView(tvContent)
        tvContent.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.activity,
                R.anim.fade_in_500
            )
        )
    }
}
