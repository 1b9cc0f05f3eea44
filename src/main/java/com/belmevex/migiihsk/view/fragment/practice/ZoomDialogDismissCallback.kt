/*
 * Clears ReviewSaveFragment's dialogZoomShoing flag so that ImageStringCallback can open another
 * zoom dialog.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ZoomDialogDismissCallback(private val fragment: ReviewSaveFragment) : VoidCallback {

    override fun execute() {
        fragment.dialogZoomShoing = false
    }
}
