/*
 * Sends the onPremium_restore click event to the view model, but only while isUpgradeMia is false.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RestorePremiumCallback(
    private val fragment: TabMiaFragment
) : VoidCallback {
    override fun execute() {
        if (!fragment.isUpgradeMia) {
            fragment.viewModel.setEventClickPremium("onPremium_restore")
        }
    }
}
