/*
 * Leaves the history detail screen by popping the back stack, then posts the interval-ads event to
 * the fragment's ViewModel.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackAndShowIntervalAdsCallback(private val fragment: DetailHistoryExamOnlineFragment) :
    VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
        fragment.viewModel.setEventShowIntervalAds("ON_INTERVAL_ADS")
    }
}
