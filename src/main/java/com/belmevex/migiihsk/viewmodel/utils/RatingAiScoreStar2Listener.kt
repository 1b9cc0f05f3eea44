/*
 * Handles a tap on the second rating star, using the same five shared BooleanRef flags as the
 * other star listeners. When star two is unselected, a tap fills stars one and two. After one
 * second it sets the AI-score preference, reports 2 and dismisses the dialog. When star two is
 * already selected, a tap drops to a one-star rating instead of clearing, and it still saves and
 * closes after the same delay.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.os.Handler
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import kotlin.jvm.internal.Ref

class RatingAiScoreStar2Listener(
    private val isStar2Select: Ref.BooleanRef,
    private val ivStar1: ImageView,
    private val ivStar2: ImageView,
    private val ivStar3: ImageView,
    private val ivStar4: ImageView,
    private val ivStar5: ImageView,
    private val isStar1Select: Ref.BooleanRef,
    private val isStar3Select: Ref.BooleanRef,
    private val isStar4Select: Ref.BooleanRef,
    private val isStar5Select: Ref.BooleanRef,
    private val preferenceHelper: PreferenceHelper,
    private val starSelectCallback: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        if (!isStar2Select.element) {
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_rate)
            ivStar3.setImageResource(R.drawable.ic_star_nomal)
            ivStar4.setImageResource(R.drawable.ic_star_nomal)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)

            // Star one's flag is false here even though its image is filled, because the flags
            // record only the chosen star and not every filled one.
            isStar1Select.element = false
            isStar2Select.element = true
            isStar3Select.element = false
            isStar4Select.element = false
            isStar5Select.element = false

            // Save the rating and close the dialog after a short delay
            val handler = Handler()
            handler.postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(2)
                dialog.dismiss()
            }, 1000)
        } else {
            // Example: with star two selected, this tap leaves only star one filled and sets star
            // one's flag. After one second it reports 1, unlike the star-one listener, whose
            // second tap clears everything.
            ivStar1.setImageResource(R.drawable.ic_star_rate)
            ivStar2.setImageResource(R.drawable.ic_star_nomal)
            ivStar3.setImageResource(R.drawable.ic_star_nomal)
            ivStar4.setImageResource(R.drawable.ic_star_nomal)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)

            isStar1Select.element = true
            isStar2Select.element = false
            isStar3Select.element = false
            isStar4Select.element = false
            isStar5Select.element = false

            // As in the first branch, the no-argument Handler needs a Looper on the calling
            // thread.
            val handler = Handler()
            handler.postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(1)
                dialog.dismiss()
            }, 1000)
        }
    }
}
