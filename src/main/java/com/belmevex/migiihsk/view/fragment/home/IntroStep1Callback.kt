/*
 * Adds the title and body text of the first home tutorial callout around the horizontal bar, as
 * the last step after HorizontalLineStep. Both TextViews take the bar's left and right edges as
 * their own, with the title above the bar and the body below it. Both fade in using one loaded
 * animation. If the fragment is detached, the step clears isTutorial before building any view,
 * which ends the tutorial.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class IntroStep1Callback(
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
        // The title and the body share this single Animation object.
        val fadeAnim = AnimationUtils.loadAnimation(homeFragment.requireContext(), R.anim.fade_in_500)
        val title = TextView(homeFragment.requireContext())
        val layoutParamTitle = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // ALIGN_LEFT plus ALIGN_RIGHT fix the title's width to the bar's span, so longer text
        // wraps inside it.
        layoutParamTitle.addRule(
            RelativeLayout.ALIGN_LEFT,
            lineHorizontal.id
        )
        layoutParamTitle.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
        layoutParamTitle.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
        // The right margin of dp16 insets the title from the bar's right end. The bottom gap is
        // dp16 / 2 with integer division, so 48 gives 24 and 45 gives 22.
        layoutParamTitle.setMargins(0, 0, dp16, dp16 / 2)
        title.layoutParams = layoutParamTitle
        title.text = homeFragment.getString(R.string.introduce_main_title_1)
        title.setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorPrimaryDark))
        title.textSize = 17f
        title.typeface = ResourcesCompat.getFont(
            homeFragment.requireContext(),
            R.font.svn_avo_bold
        )
        // The title must be added before startAnimation, so it is in the layout when the fade
        // begins.
        layoutEmpty.addView(title)
        title.startAnimation(fadeAnim)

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
        // BELOW mirrors the title's ABOVE, so the bar separates the title from the body.
        layoutParamContent.addRule(RelativeLayout.BELOW, lineHorizontal.id)
        // The body gets the same dp16 / 2 gap as the title but no right inset, so it runs to the
        // bar's right end.
        layoutParamContent.setMargins(0, dp16 / 2, 0, 0)
        content.layoutParams = layoutParamContent
        content.text = homeFragment.getString(R.string.introduce_main_content_1)
        content.setTextColor(ContextCompat.getColor(homeFragment.requireContext(), R.color.colorWhite))
        content.textSize = 14f
        content.typeface = ResourcesCompat.getFont(
            homeFragment.requireContext(),
            R.font.svn_avo
        )
        layoutEmpty.addView(content)
        content.startAnimation(fadeAnim)
    }
}
