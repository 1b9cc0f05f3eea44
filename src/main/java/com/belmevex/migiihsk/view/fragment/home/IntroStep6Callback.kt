/*
 * Adds the title and body text of the sixth home tutorial callout above and below an already
 * placed horizontal line. Both TextViews span the line's width with a dp16 left inset and
 * right-aligned text, the mirror of IntroStep1Callback's right inset. Each view loads its own
 * fade_in_500 animation. If the fragment has detached, the step clears isTutorial and builds no
 * views.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class IntroStep6Callback(
    private val homeFragment: HomeFragment,
    private val lineHorizontal: View,
    private val dp16: Int,
    private val layoutEmpty: RelativeLayout
) : VoidCallback {
    override fun execute() {
        if (!homeFragment.isAdded) {
            homeFragment.isTutorial = false
            return
        }
        val title = TextView(homeFragment.requireContext())
        val layoutParamTitle = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // With ALIGN_LEFT and ALIGN_RIGHT both set to the line, the title's width equals the
        // line's length.
        layoutParamTitle.addRule(
            RelativeLayout.ALIGN_LEFT,
            lineHorizontal.id
        )
        layoutParamTitle.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        layoutParamTitle.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
        // The dp16 inset is on the left here, and the bottom gap is dp16 / 2, for example 24 when
        // dp16 is 48.
        layoutParamTitle.setMargins(dp16, 0, 0, dp16 / 2)
        title.layoutParams = layoutParamTitle
        title.text = homeFragment.getString(R.string.introduce_main_title_6)
        title.setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
        title.textSize = 17f
        // Gravity.END pushes the text to the right edge of the line, away from the left inset.
        title.gravity = Gravity.END
        title.typeface = ResourcesCompat.getFont(
            homeFragment.requireContext(),
            R.font.svn_avo_bold
        )
        layoutEmpty.addView(title)
        // A fresh Animation is loaded for this view rather than shared with the body.
        title.startAnimation(AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.fade_in_500))

        val content = TextView(homeFragment.requireContext())
        val layoutParamContent = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamContent.addRule(
            RelativeLayout.ALIGN_LEFT,
            lineHorizontal.id
        )
        layoutParamContent.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        // BELOW places the body under the line, opposite the title's ABOVE.
        layoutParamContent.addRule(RelativeLayout.BELOW, lineHorizontal.id)
        // The body gets the same left inset as the title, with a dp16 / 2 top gap so both sit
        // equally far from the line.
        layoutParamContent.setMargins(dp16, dp16 / 2, 0, 0)
        content.layoutParams = layoutParamContent
        content.text = homeFragment.getString(R.string.introduce_main_content_6)
        content.setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorWhite))
        content.textSize = 14f
        // Right alignment matches the title, so both blocks line up at the line's right end.
        content.gravity = Gravity.END
        content.typeface = ResourcesCompat.getFont(
            homeFragment.requireContext(),
            R.font.svn_avo
        )
        layoutEmpty.addView(content)
        // This second load gives the body its own animation instance, independent of the title's.
        content.startAnimation(AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.fade_in_500))
    }
}
