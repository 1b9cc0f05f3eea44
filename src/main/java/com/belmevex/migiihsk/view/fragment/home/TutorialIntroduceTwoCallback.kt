/*
 * Ends the drawing chain started by TutorialInflateListener. Once the horizontal line has slid
 * out, it adds the second tutorial caption: a bold primary-colored title above the line and white
 * body text below it, both spanning the line's width and fading in. Unlike
 * TutorialIntroduceFiveCallback, the layout has no side choice: both texts are right-aligned, and
 * only the title gets a side inset.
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

class TutorialIntroduceTwoCallback(private val fragment: PracticeFragment, private val lineHorizontal: View, private val dp4: Int, private val layoutEmpty: RelativeLayout): VoidCallback {
    override fun execute() {
        // A detached fragment stops here and clears the tutorial flag so the overlay state is not
        // left set.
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
        // Aligning both edges to the line stretches the wrap_content title to the line's width,
        // and ABOVE places it over the line.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        layoutParams.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
        // A left inset of dp4 * 4 and a gap of dp4 * 2 above the line; with dp4 = 8 these are 32
        // px and 16 px.
        layoutParams.setMargins(dp4 * 4, 0, 0, dp4 * 2)
        tvTitle.layoutParams = layoutParams
        tvTitle.text = fragment.getString(R.string.introduce_main_title_2)
        tvTitle.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
        )
        tvTitle.textSize = 17f
        // END gravity right-aligns the title inside its span, so it ends at the line's right end.
        tvTitle.gravity = Gravity.END
        if (fragment.context != null)
            tvTitle.typeface =
                ResourcesCompat.getFont(fragment.context!!, R.font.svn_avo_bold)
        layoutEmpty.addView(tvTitle)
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
        layoutParams2.addRule(RelativeLayout.BELOW, lineHorizontal.id)
        // The body has no side inset, so with END gravity it spans the whole line and ends at the
        // same right edge as the title.
        layoutParams2.setMargins(0, dp4 * 2, 0, 0)
        tvContent.layoutParams = layoutParams2
        tvContent.text = fragment.getString(R.string.introduce_main_content_2)
        tvContent.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
        tvContent.textSize = 14f
        tvContent.gravity = Gravity.END
        // The regular font is applied only when a context exists; otherwise the default typeface
        // stays.
        if (fragment.context != null)
            tvContent.typeface =
                ResourcesCompat.getFont(fragment.context!!, R.font.svn_avo)
        layoutEmpty.addView(tvContent)
        // The body uses the same fade_in_500 as the title, so both appear together.
        tvContent.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.activity,
                R.anim.fade_in_500
            )
        )
    }
}
