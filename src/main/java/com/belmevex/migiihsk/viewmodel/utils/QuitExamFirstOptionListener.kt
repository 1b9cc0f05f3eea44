/*
 * Passes the fixed value 1 to the optional integer callback, then dismisses the dialog; the
 * second-option listener passes 2 instead.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class QuitExamFirstOptionListener(
    private val quitListener: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        quitListener?.execute(1)
        dialog.dismiss()
    }
}
