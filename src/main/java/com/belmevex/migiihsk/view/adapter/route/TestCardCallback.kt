/*
 * Test card tap callback: forwards isLock, false, 3 and the position to itemEvaluateClick only
 * when the captured Detail has a test with a non-null id; otherwise the tap does nothing.
 */
package com.belmevex.migiihsk.view.adapter.route

import com.belmevex.migiihsk.model.route.Detail
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class TestCardCallback(private val detail: Detail, private val adapter: DetailTypeRouteAdapter, private val isLock: Boolean, private val position: Int): VoidCallback {
    override fun execute() {
        detail.test?.id?.let {
            adapter.itemEvaluateClick?.execute(isLock, false, 3, position)
        }
    }
}
