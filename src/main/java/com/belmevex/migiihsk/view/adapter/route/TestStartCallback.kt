/*
 * Test start button callback: like the card tap, it reports isLock, false, 3 and the position only
 * when the Detail's test and its id are non-null.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.model.route.Detail
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TestStartCallback(private val detail: Detail, private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        detail.test?.id?.let {
            adapter.itemEvaluateClick?.execute(isLock, false, 3, position)
        }
    }
}
