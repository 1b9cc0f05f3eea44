/*
 * Start button callback for the second form: sends itemEvaluateClick the same isLock, false, 2 and
 * position as its evaluate tap.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CurrentTwoStartCallback(private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        adapter.itemEvaluateClick?.execute(isLock, false, 2, position)
    }
}
