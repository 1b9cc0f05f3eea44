/*
 * Sets the fragment's dialogZoomShoing flag to false when called as the zoom dialog's close
 * callback.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DialogZoomCloseCallback(private val fragment: PracticeEvaluateRouteFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogZoomShoing = false
    }
}
