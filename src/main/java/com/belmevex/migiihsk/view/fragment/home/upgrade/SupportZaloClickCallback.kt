/*
 * Support-contact tap handler of TabUpgradeFragment; all the work is delegated to the fragment's
 * GlobalHelper.visit.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SupportZaloClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Opens URL_ZALO and needs an attached activity.
        fragment.globalHelper.visit(fragment.requireActivity(), fragment.globalHelper.URL_ZALO)
    }
}
