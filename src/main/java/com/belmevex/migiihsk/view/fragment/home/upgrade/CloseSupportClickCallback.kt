/*
 * Turns a tap on the close control into TabUpgradeFragment's support-icon hide animation; taps in
 * any other animation state are ignored.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CloseSupportClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Starts the hide animation only while statusViewAnimation is 2.
        when (fragment.statusViewAnimation) {
            2 -> fragment.startAnimationHideIvSupport()
        }
    }
}
