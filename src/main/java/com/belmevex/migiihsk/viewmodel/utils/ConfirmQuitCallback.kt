/*
 * Confirms a quit by passing the fixed value 1 to an optional integer listener, then closes the
 * dialog in every case.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ConfirmQuitCallback(private val quitListener: IntegerCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        quitListener?.execute(1)
        dialog.dismiss()
    }
}
