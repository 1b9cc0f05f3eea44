/*
 * Handles a tap on the fourth star the same way as the other star callbacks: it redraws the five
 * stars, leaves exactly one shared flag true, and posts a delayed step that sets isRateScoreAi,
 * sends the score to the optional listener and dismisses the dialog. The score is 4 on a fresh tap
 * and 3 when star 4 was already the selected one.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class RatingAiScoreStar4Callback(
    private val isStar4Select: Ref.BooleanRef,
    private val ivStar1: ImageView,
    private val ivStar2: ImageView,
    private val ivStar3: ImageView,
    private val ivStar4: ImageView,
    private val ivStar5: ImageView,
    private val isStar1Select: Ref.BooleanRef,
    private val isStar2Select: Ref.BooleanRef,
    private val isStar3Select: Ref.BooleanRef,
    private val isStar5Select: Ref.BooleanRef,
    private val preferenceHelper: PreferenceHelper,
    private val starSelectCallback: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        // Fresh tap: stars 1 to 4 are filled, star 5 stays ic_star_nomal, and only isStar4Select
        // is true.
        if (!isStar4Select.element) {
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
            // The flag, the score and the dismiss wait 1000 ms, so the redrawn stars stay visible
            // for that second. Each call posts its own runnable, and none is cancelled.
            Handler().postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(4)
                dialog.dismiss()
            }, 1000)
        } else {
            // Repeat tap on star 4: star 4 reverts to ic_star_nomal, isStar3Select becomes the
            // only true flag, and 3 is reported.
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_rate)
            ivStar3.setImageResource(R.drawable.ic_star_rate)
            ivStar4.setImageResource(R.drawable.ic_star_nomal)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)
            isStar1Select.element = false
            isStar2Select.element = false
            isStar3Select.element = true
            isStar4Select.element = false
            isStar5Select.element = false

            Handler().postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(3)
                dialog.dismiss()
            }, 1000)
        }
    }
}
