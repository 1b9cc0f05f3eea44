/*
 * Callback that logs a premium_scr_view tracker event, then sets the ON_SHOW_PREMIUM_BS event on
 * the view model.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MissionShowPremiumCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.trackerEvent("premium_scr_view", "premium_scr_view")
        fragment.viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
    }
}
