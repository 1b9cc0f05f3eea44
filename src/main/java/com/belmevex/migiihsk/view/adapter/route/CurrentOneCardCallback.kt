/*
 * Card tap callback: passes its isLock, true, 1 and its row position to the adapter's
 * itemEvaluateClick listener, if one is set.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CurrentOneCardCallback(private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        adapter.itemEvaluateClick?.execute(isLock, true, 1, position)
    }
}
