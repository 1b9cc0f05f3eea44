/*
 * Forwards a tap on restore purchase to the fragment's view model as the onPremium_restore click
 * event.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RestorePurchaseClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Premium users get no restore event.
        if (!fragment.preferenceHelper.isPremium)
            fragment.viewModel.setEventClickPremium("onPremium_restore")
    }

}
