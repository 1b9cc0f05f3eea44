/*
 * Evaluate tap callback: passes isLock, false, 1 and the row position to the adapter's
 * itemEvaluateClick listener when one is set.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CurrentOneEvaluateCallback(private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        adapter.itemEvaluateClick?.execute(isLock, false, 1, position)
    }
}
