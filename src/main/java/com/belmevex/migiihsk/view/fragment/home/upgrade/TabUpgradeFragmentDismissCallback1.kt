package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Dismiss callback that does nothing on dismissal.
 */
class TabUpgradeFragmentDismissCallback1 : VoidCallback {
    override fun execute() {}
}
