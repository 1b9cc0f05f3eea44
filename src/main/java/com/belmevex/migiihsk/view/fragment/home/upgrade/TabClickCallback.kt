/*
 * Forwards a click to the fragment's tabClick listener with argument 0, if that listener is set.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TabClickCallback(
    private val fragment: TabMiaFragment
) : VoidCallback {
    override fun execute() {
        fragment.tabClick?.execute(0)
    }
}
