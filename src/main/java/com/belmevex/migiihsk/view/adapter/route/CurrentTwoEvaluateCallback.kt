/*
 * Evaluate tap callback for the second card form: forwards isLock, false, 2 and the position to
 * itemEvaluateClick when it is set.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CurrentTwoEvaluateCallback(private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        adapter.itemEvaluateClick?.execute(isLock, false, 2, position)
    }
}
