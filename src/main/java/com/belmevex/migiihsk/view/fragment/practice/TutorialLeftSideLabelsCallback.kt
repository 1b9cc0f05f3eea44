/*
 * The last step of the left-side tutorial chain. It places a bold title above and a regular body
 * text below the horizontal bar that TutorialLeftSideCallback animated, and fades both in. Each
 * label is bound to the bar's left and right edges, so its text wraps within the bar's width. As
 * in the earlier step, a fragment that is no longer added clears the tutorial flag, and nothing is
 * drawn.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TutorialLeftSideLabelsCallback(
    private val fragment: PreparePracticeFragment,
    private val lineHorizontal: View,
    private val dp4: Int,
    private val layoutEmpty: RelativeLayout
): VoidCallback {
    override fun execute() {
        if(!fragment.isAdded){
            fragment.isTutorial = false
            return
        }
        TextView(fragment.requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                // With both ALIGN_LEFT and ALIGN_RIGHT set, the label's width is fixed to the
                // bar's span and the WRAP_CONTENT width is overridden.
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                // A right margin of 4×dp4 insets the text from the bar's end, and a bottom margin
                // of 2×dp4 lifts it off the bar; dp4 = 8 gives 32 and 16 pixels.
                setMargins(0, 0, dp4 * 4, dp4 * 2)
            }
            text = fragment.getString(R.string.introduce_practice_title_5)
            setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            textSize = 17f
            typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo_bold)
            // The label must go into layoutEmpty, the same parent as the bar, because
            // RelativeLayout rules only resolve against sibling ids.
            layoutEmpty.addView(this)
            startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in_500))
        }

        TextView(fragment.requireContext()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.BELOW, lineHorizontal.id)
                // This mirrors the title: a top margin of 2×dp4 separates the body from the bar,
                // and the right inset stays the same so both texts line up.
                setMargins(0, dp4 * 2, dp4 * 4, 0)
            }
            text = fragment.getString(R.string.introduce_practice_content_5)
            setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
            textSize = 14f
            typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo)
            layoutEmpty.addView(this)
            startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in_500))
        }
    }
}
