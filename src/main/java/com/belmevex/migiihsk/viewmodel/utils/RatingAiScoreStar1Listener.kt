/*
 * Handles a tap on the first of five rating stars and shares five BooleanRef selection flags with
 * the other star listeners, so all of them see which star is current. A tap on an unselected star
 * one fills only that star and marks it as the only selected one. One second later it sets the
 * AI-score rating preference, reports 1 to the callback and dismisses the dialog. A tap while star
 * one is already selected clears every star and flag and resets the preference instead.
 */
package com.belmevex.migiihsk.viewmodel.utils

import android.os.Handler
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import kotlin.jvm.internal.Ref

class RatingAiScoreStar1Listener(
    private val isStar1Select: Ref.BooleanRef,
    private val ivStar1: ImageView,
    private val ivStar2: ImageView,
    private val ivStar3: ImageView,
    private val ivStar4: ImageView,
    private val ivStar5: ImageView,
    private val isStar2Select: Ref.BooleanRef,
    private val isStar3Select: Ref.BooleanRef,
    private val isStar4Select: Ref.BooleanRef,
    private val isStar5Select: Ref.BooleanRef,
    private val preferenceHelper: PreferenceHelper,
    private val starSelectCallback: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        // The branch depends only on star one's own flag; the other four flags are overwritten, so
        // at most one flag is true afterwards.
        if (!isStar1Select.element) {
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

            // Save the rating and close the dialog after a short delay
            val handler = Handler()
            // The no-argument Handler takes the current thread's Looper, so execute must run on a
            // thread that has one, such as the UI thread.
            handler.postDelayed({
                preferenceHelper.isRateScoreAi = true
                starSelectCallback?.execute(1)
                dialog.dismiss()
            }, 1000)
        } else {
            ivStar1.setImageResource(R.drawable.ic_star_nomal)
            ivStar2.setImageResource(R.drawable.ic_star_nomal)
            ivStar3.setImageResource(R.drawable.ic_star_nomal)
            ivStar4.setImageResource(R.drawable.ic_star_nomal)
            ivStar5.setImageResource(R.drawable.ic_star_nomal)

            isStar1Select.element = false
            isStar2Select.element = false
            isStar3Select.element = false
            isStar4Select.element = false
            isStar5Select.element = false

            preferenceHelper.isRateScoreAi = false
        }
    }
}
