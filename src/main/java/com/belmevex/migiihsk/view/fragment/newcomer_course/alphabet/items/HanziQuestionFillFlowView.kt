/*
 * Shows a fill-in hanzi card. Assigning chooseObject either hides the content, or shows the hanzi
 * as plain text at a size taken from the font preference. The init block sets both backgrounds
 * once, at construction.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemHanziQuestionFillBinding
import com.belmevex.migiihsk.model.newcomer_course.HanziChooseObject
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper

class HanziQuestionFillFlowView(context: Context) : FrameLayout(context) {

    private val binding: ItemHanziQuestionFillBinding = ItemHanziQuestionFillBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(context) }

    var chooseObject: HanziChooseObject? = null
        set(value) {
            field = value
            // INVISIBLE keeps the card's space in the layout and leaves the old text in place.
            if (value == null) {
                binding.viewContent.visibility = View.INVISIBLE
                return
            } else {
                binding.viewContent.visibility = View.VISIBLE
            }

            // The text is set as-is, with no tag parsing or spans.
            binding.tvHanzi.text = value.hanzi ?: ""
            binding.tvHanzi.textSize = (preferenceHelper.fontSize * 2 + 8).toFloat()
        }

    init {
        binding.viewHide.background = DrawableHelper.rectangle(
            context, R.color.colorGreen_7, R.color.colorPrimary,
            strokeWidthDp = 2F, cornerRadiusDp = 8f
        )
        // Night mode is read only here, so an existing view does not follow a later mode change.
        binding.itemContent.setBackgroundColor(
            ContextCompat.getColor(
                context, if (preferenceHelper.isNightMode) R.color.colorYellow_2 else R.color.colorBackgroundChild_Day
            )
        )
    }
}
