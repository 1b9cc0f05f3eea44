/*
 * Passes the fixed value 0 to the optional integer callback, then dismisses the dialog; the
 * one-option listener passes 1 instead.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RatingOptionZeroListener(
    private val quitListener: IntegerCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        quitListener?.execute(0)
        dialog.dismiss()
    }
}
