/*
 * Back action for the result screen, run once a button's press animation ends: it pops this
 * destination from the fragment's nav controller, then asks the shared view model for an interval
 * ad.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultQuestionsBackWithAdsCallback(private val fragment: ResultQuestionsFragment) :
    VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
        // Ad event is raised after leaving the screen, so it shows over the previous destination.
        fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
    }
}
