/*
 * Logs premium_scr_view, stores 1 as indexTabSelectBsUpgrade, then sets ON_SHOW_PREMIUM_BS on the
 * view model.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MissionUpgradePremiumCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.trackerEvent("premium_scr_view", "premium_scr_view")
        // Stored before the event is set; MissionShowPremiumCallback leaves this preference
        // unchanged.
        fragment.preferenceHelper.indexTabSelectBsUpgrade = 1
        fragment.viewModel.setEventShowPremiumBs("ON_SHOW_PREMIUM_BS")
    }
}
