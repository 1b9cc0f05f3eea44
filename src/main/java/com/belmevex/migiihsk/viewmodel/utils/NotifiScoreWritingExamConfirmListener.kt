/*
 * Confirm handler that runs the optional callback and then dismisses the dialog; the dismiss step
 * runs even when no callback was given.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class NotifiScoreWritingExamConfirmListener(
    private val voidCallback: VoidCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        voidCallback?.execute()
        dialog.dismiss()
    }
}
