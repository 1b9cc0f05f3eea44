/*
 * Turns a tap on the support icon into TabUpgradeFragment's show animation; taps in any other
 * animation state are ignored.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OpenSupportClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Starts the show animation only while statusViewAnimation is 0.
        when (fragment.statusViewAnimation) {
            0 -> fragment.startAnimationShowIvSupport()
        }
    }
}
