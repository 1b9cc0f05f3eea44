/*
 * Draws one tutorial step over layoutEmpty in two stages. First a thin line is added beside the
 * given vertical line and handed to GlobalHelper.slideViewHorizontal. When that callback runs, a
 * title and a body text are attached above and below the line and faded in. Each stage first
 * checks that the fragment is still attached; if it is not, it clears isTutorial and stops,
 * because getString needs an attached fragment.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TutorialStep3LineCallback(private val fragment: KindPracticeFragment, private val context: Context, private val dp4: Int, private val lineVertical: View, private val layoutEmpty: RelativeLayout) : VoidCallback {
    override fun execute() {
        if(!fragment.isAdded) {
            fragment.isTutorial = false
            return
        }
        val lineHorizontal = View(context)
        // The id lets the text views' RelativeLayout rules refer to this line. lineVertical
        // likewise needs an id for the rules below to resolve.
        lineHorizontal.id = R.id.line_horizontal
        // The line starts zero wide, and the slide call is given 0 and half of widthScreen. Its
        // height is dp4 halved by integer division: dp4 = 16 gives 8, and dp4 = 5 gives 2.
        val layoutParamsLineHorizontal = RelativeLayout.LayoutParams(0, dp4/2)
        layoutParamsLineHorizontal.addRule(RelativeLayout.RIGHT_OF, lineVertical.id)
        // The line begins at the vertical line's right edge, with its top level with the vertical
        // line's top.
        layoutParamsLineHorizontal.addRule(RelativeLayout.ALIGN_TOP, lineVertical.id)
        lineHorizontal.layoutParams = layoutParamsLineHorizontal
        lineHorizontal.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        layoutEmpty.addView(lineHorizontal)
        GlobalHelper.slideViewHorizontal(lineHorizontal, 0, fragment.preferenceHelper.widthScreen/2, 500, object: VoidCallback {
            override fun execute() {
                if(!fragment.isAdded) {
                    fragment.isTutorial = false
                    return
                }
                val txtTitle = TextView(context)
                val layoutParamsTxtTitle = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )

                // The title is aligned left and right to the line, so it spans the line's width
                // and Gravity.END pushes the text to the right end. The margins give a 4×dp4 left
                // inset and a 2×dp4 gap above the line.
                layoutParamsTxtTitle.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                layoutParamsTxtTitle.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                layoutParamsTxtTitle.addRule(RelativeLayout.ABOVE, lineHorizontal.id)
                layoutParamsTxtTitle.setMargins(dp4 * 4, 0, 0, dp4 * 2)
                txtTitle.layoutParams = layoutParamsTxtTitle
                txtTitle.text = fragment.getString(R.string.introduce_practice_title_2)
                txtTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                txtTitle.textSize = 17f
                txtTitle.gravity = Gravity.END
                txtTitle.typeface = ResourcesCompat.getFont(context, R.font.svn_avo_bold)
                layoutEmpty.addView(txtTitle)
                txtTitle.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_500))
                val txtContent = TextView(context)
                val layoutParamsTxtContent = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParamsTxtContent.addRule(RelativeLayout.ALIGN_LEFT, lineHorizontal.id)
                layoutParamsTxtContent.addRule(RelativeLayout.ALIGN_RIGHT, lineHorizontal.id)
                // The body text goes under the line with the same 4×dp4 inset and a 2×dp4 gap
                // below the line.
                layoutParamsTxtContent.addRule(RelativeLayout.BELOW, lineHorizontal.id)
                layoutParamsTxtContent.setMargins(dp4 * 4, dp4 * 2, 0, 0)
                txtContent.layoutParams = layoutParamsTxtContent
                txtContent.text = fragment.getString(R.string.introduce_practice_content_2)
                txtContent.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                txtContent.textSize = 14f
                txtContent.gravity = Gravity.END
                txtContent.typeface = ResourcesCompat.getFont(context, R.font.svn_avo)
                layoutEmpty.addView(txtContent)
                txtContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_500))
            }
        })
    }
}
