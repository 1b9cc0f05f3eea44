/*
 * Start button callback: sends itemEvaluateClick the same arguments as the card tap (isLock, true,
 * 1 and the position) if a listener exists.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CurrentOneStartCallback(private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        adapter.itemEvaluateClick?.execute(isLock, true, 1, position)
    }
}
