/*
 * Chooses an action from an integer: 0 shows the activity's interval ad if one is set, any other
 * value opens the premium bottom sheet, and null does nothing.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

internal class IntervalAdsCallback(private val activity: MainActivity) :
    IntegerCallback {
    override fun execute(i: Int?) {
        i?.apply {
            if (i == 0) {
                try {
                    if (activity.adsInterval != null) activity.adsInterval!!.showIntervalAds()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
            } else {
                activity.showPremiumBottomSheet()
            }
        }
    }
}
