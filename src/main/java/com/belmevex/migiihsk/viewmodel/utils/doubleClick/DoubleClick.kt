package com.belmevex.migiihsk.viewmodel.utils.doubleClick

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Wraps a listener so taps are reported as a single click or a double click after a delay of
 * DOUBLE_CLICK_INTERVAL milliseconds (default 200).
 */
class DoubleClick(private val doubleClickListener: DoubleClickListener?, private var DOUBLE_CLICK_INTERVAL: Long = 200) : View.OnClickListener {

    private val mHandler = Handler(Looper.getMainLooper())
    private var isBusy = false
    private var clicks = 0

    override fun onClick(v: View) {
        if (!isBusy){
            isBusy = true
            // Every tap is counted; only the first tap of a sequence posts the delayed check.
            // With two taps inside the interval, the check sees 2 and reports a double click,
            // then resets the count.
            clicks++
            if (clicks == 1) mHandler.postDelayed({
                if (clicks >= 2) {
                    doubleClickListener?.onDoubleClick(v)
                }
                if (clicks == 1) {
                    doubleClickListener?.onSingleClick(v)
                }
                // Resetting here lets the next tap start a new count.
                clicks = 0
            }, DOUBLE_CLICK_INTERVAL)
            isBusy = false
        }
    }
}
