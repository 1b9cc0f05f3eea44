package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Click handler that does nothing when clicked.
 */
class TabUpgradeFragmentSetOnClick41 : VoidCallback {
    override fun execute() {

    }
}
