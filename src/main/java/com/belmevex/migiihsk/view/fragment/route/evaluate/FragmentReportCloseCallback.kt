/*
 * Sets the fragment's dialogShowing flag back to false when the report screen's close callback
 * fires.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class FragmentReportCloseCallback(
    private val fragment: PracticeEvaluateRouteFragment,

    ) :
    VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
