/*
 * Support-contact tap handler of TabUpgradeFragment; opening the link is delegated entirely to the
 * fragment's GlobalHelper.visit.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SupportWhatsAppClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Opens URL_WHATS_APP and needs an attached activity.
        fragment.globalHelper.visit(fragment.requireActivity(), fragment.globalHelper.URL_WHATS_APP)
    }
}
