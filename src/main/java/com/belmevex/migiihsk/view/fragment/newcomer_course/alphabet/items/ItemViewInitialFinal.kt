/*
 * A tappable card that shows one text item. Setting setText updates both the label and
 * textContent, and isSelected recolors the card. A tap passes AnimationHelper a 0.96 scale and a
 * callback that reports this view to the InitialFinalCallback from the secondary constructor. The
 * font size comes from the stored preference and can be reapplied through updateFontSize.
 */
package com.belmevex.migiihsk.view.fragment.newcomer_course.alphabet.items

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemInitialFinalBinding
import com.belmevex.migiihsk.viewmodel.listener.InitialFinalCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class ItemViewInitialFinal(context: Context) : CardView(context) {
    var textContent: String = ""
    var positionAnswer: Int? = null
    var positionChoose: Int? = null
    var isItemChoose = false
    private val binding: ItemInitialFinalBinding = ItemInitialFinalBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val sharedPreferenceHelper: PreferenceHelper by lazy { PreferenceHelper(context) }

    private var selectedListener: InitialFinalCallback? = null

    var setText: String? = null
        set(value) {
            field = value
            binding.tvContent.text = value
            // A null value clears the label but keeps the previous textContent.
            value?.let { textContent = it }
        }
    var isSelected: Boolean? = null
        set(isSelected) {
            field = isSelected

            // Only false gives gray. Both true and null take the themed color, which depends on
            // night mode.
            if (isSelected == false) {
                binding.root.setCardBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorGray))
                )
            } else {
                if (sharedPreferenceHelper.isNightMode) {
                    binding.root.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorAccent
                        )
                    )
                } else {
                    binding.root.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundChild_Day))
                }
            }
        }

    init {
        updateFontSize()

        // The click lambda reads selectedListener at tap time, so it sees the value the secondary
        // constructor assigns after init has run.
        binding.root.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    this@ItemViewInitialFinal.selectedListener?.execute(this@ItemViewInitialFinal)
                }
            }, 0.96f)
        }
    }

    constructor(context: Context, selectedListener: InitialFinalCallback?) : this(context) {
        this.selectedListener = selectedListener
    }

    /**
     * Reads the preference on every call, so calling it again picks up a changed size; a stored
     * size of 10 gives 28 sp.
     */
    fun updateFontSize() {
        binding.tvContent.textSize = (sharedPreferenceHelper.fontSize * 2 + 8).toFloat()
    }
}
