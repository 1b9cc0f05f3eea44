/*
 * Pops the navigation back stack, then sets the ON_INTERVAL_ADS event on the fragment's view
 * model, in that order.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class BackWithAdsCallback(
    private val fragment: ResultScoreWritingFragment
) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
        fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
    }
}
