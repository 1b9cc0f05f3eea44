/*
 * Reports a tap on the Mia tab to TabUpgradeFragment; nothing happens while its tabClick callback
 * is null.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MiaTabClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // Asks the fragment to switch to tab 1.
        fragment.tabClick?.execute(1)
    }
}
