/*
 * Handles a tap on the third star of a five-star rating dialog: it redraws all five star images,
 * rewrites the five shared selection flags so exactly one is true, and after one second records
 * that a rating was given, reports the score and closes the dialog. The BooleanRef flags are
 * shared with the sibling star callbacks, so each one reads what the others last wrote. The
 * no-argument Handler binds to the current thread's Looper, so this must run on a thread that has
 * one.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import kotlin.jvm.internal.Ref

class RatingAiScoreStar3Callback(
    private val isStar3Select: Ref.BooleanRef,
    private val ivStar1: ImageView,
    private val ivStar2: ImageView,
    private val ivStar3: ImageView,
    private val ivStar4: ImageView,
    private val ivStar5: ImageView,
    private val isStar1Select: Ref.BooleanRef,
    private val isStar2Select: Ref.BooleanRef,
    private val isStar4Select: Ref.BooleanRef,
    private val isStar5Select: Ref.BooleanRef,
    private val preferenceHelper: PreferenceHelper,
    private val starSelectCallback: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        // On the first tap of star 3, stars 1 to 3 get ic_star_rate, stars 4 and 5 get
        // ic_star_nomal, and 3 is reported.
        if (!isStar3Select.element) {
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
        } else {
            // A tap while star 3 is already selected steps the rating down to 2, filling only
            // stars 1 and 2.
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_rate)
            ivStar3.setImageResource(R.drawable.ic_star_nomal)
            ivStar4.setImageResource(R.drawable.ic_star_nomal)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)
            isStar1Select.element = false
            isStar2Select.element = true
            isStar3Select.element = false
            isStar4Select.element = false
            isStar5Select.element = false
            Handler().postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(2)
                dialog.dismiss()
            }, 1000)
        }
    }
}
