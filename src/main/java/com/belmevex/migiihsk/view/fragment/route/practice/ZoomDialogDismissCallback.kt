/*
 * Clears the fragment's dialogZoomShoing flag when executed, acting as the dismiss callback of the
 * zoom dialog.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ZoomDialogDismissCallback(private val fragment: RoutePracticeQuestionFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogZoomShoing = false
    }
}
