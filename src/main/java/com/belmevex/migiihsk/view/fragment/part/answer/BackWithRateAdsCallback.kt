/*
 * Works like the plain back callback: it pops the back stack and sets the ON_INTERVAL_ADS event.
 * After that, it also sets the ON_EVENT_SHOW_RATE_AI_SCORE event on the same view model.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class BackWithRateAdsCallback(
    private val fragment: ResultScoreWritingFragment
) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
        fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
        fragment.viewModel.setEventShowRateAiScore("ON_EVENT_SHOW_RATE_AI_SCORE")
    }
}
