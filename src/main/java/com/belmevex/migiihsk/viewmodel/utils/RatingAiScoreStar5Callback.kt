/*
 * Handles a tap on the fifth star: it fills the stars up to the chosen score, sets the matching
 * shared flag, and one second later marks isRateScoreAi, reports the score and closes the dialog.
 * A first tap gives 5. A second tap while 5 is selected steps down to 4, following the same
 * step-down rule as the star 3 and star 4 callbacks.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class RatingAiScoreStar5Callback(
    private val isStar5Select: Ref.BooleanRef,
    private val ivStar1: ImageView,
    private val ivStar2: ImageView,
    private val ivStar3: ImageView,
    private val ivStar4: ImageView,
    private val ivStar5: ImageView,
    private val isStar1Select: Ref.BooleanRef,
    private val isStar2Select: Ref.BooleanRef,
    private val isStar3Select: Ref.BooleanRef,
    private val isStar4Select: Ref.BooleanRef,
    private val preferenceHelper: PreferenceHelper,
    private val starSelectCallback: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        // With star 5 not yet selected, all five images become ic_star_rate and 5 is reported.
        if (!isStar5Select.element) {
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_rate)
            ivStar3.setImageResource(R.drawable.ic_star_rate)
            ivStar4.setImageResource(R.drawable.ic_star_rate)
            ivStar5.setImageResource(R.drawable.ic_star_rate)
            isStar1Select.element = false
            isStar2Select.element = false
            isStar3Select.element = false
            isStar4Select.element = false
            isStar5Select.element = true
            Handler().postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(5)
                dialog.dismiss()
            }, 1000)
        } else {
            // Already on 5, a repeat tap yields 4: star 5 goes back to ic_star_nomal and
            // isStar4Select becomes the only true flag.
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_rate)
            ivStar3.setImageResource(R.drawable.ic_star_rate)
            ivStar4.setImageResource(R.drawable.ic_star_rate)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)
            isStar1Select.element = false
            isStar2Select.element = false
            isStar3Select.element = false
            isStar4Select.element = true
            isStar5Select.element = false

            Handler().postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(4)
                dialog.dismiss()
            }, 1000)
        }
    }
}
