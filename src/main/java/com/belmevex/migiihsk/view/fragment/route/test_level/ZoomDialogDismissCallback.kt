/*
 * Clears the fragment's dialogZoomShoing flag once the zoom dialog is dismissed.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ZoomDialogDismissCallback(private val fragment: PracticeTestLevelRouteFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogZoomShoing = false
    }
}
