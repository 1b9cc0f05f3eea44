package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ResultQuestionsFragmentSetOnClickPopBackCallback2(private val fragment: ResultQuestionsFragment) :
    VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
        // Same order as the other pop-back callback: pop first, then request the interval ad.
        fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
    }
}
