/*
 * The last step of the right-side tutorial chain. It puts a bold title above and a body text below
 * the bar that TutorialRightSideCallback animated, and fades each one in. The labels are bound to
 * the bar's edges, inset from its left side, and end-aligned so the text hugs the bar's outer end.
 * This mirrors the left-side labels with the margin and gravity reversed. A fragment that is no
 * longer added clears the tutorial flag, and no labels are added.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TutorialRightSideLabelsCallback(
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
                // With both ALIGN_LEFT and ALIGN_RIGHT set, the label's width equals the bar's
                // width, so long text wraps inside it.
                addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                // A left margin of 4×dp4 keeps the text away from the vertical line, and a bottom
                // margin of 2×dp4 lifts it above the bar; dp4 = 8 gives 32 and 16 pixels.
                setMargins(dp4 * 4, 0, 0, dp4 * 2)
            }
            text = fragment.getString(R.string.introduce_practice_title_6)
            setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark))
            textSize = 17f
            // END gravity pushes the text toward the far end of the bar, mirroring the left-side
            // title, which keeps the default start alignment.
            gravity = Gravity.END
            typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo_bold)
            // It is added to the bar's own parent, since RelativeLayout can only resolve rules
            // against sibling ids.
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
                // This matches the title's left inset so both texts line up, and uses a top margin
                // of 2×dp4 to sit below the bar.
                setMargins(dp4 * 4, dp4 * 2, 0, 0)
            }
            text = fragment.getString(R.string.introduce_practice_content_6)
            setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorWhite))
            textSize = 14f
            gravity = Gravity.END
            typeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.svn_avo)
            layoutEmpty.addView(this)
            startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in_500))
        }
    }
}
