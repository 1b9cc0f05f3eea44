/*
 * Runs an optional no-argument quit listener and then closes the dialog; unlike
 * ConfirmQuitCallback, no value is passed.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ConfirmQuitV2Callback(private val quitListener: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        quitListener?.execute()
        dialog.dismiss()
    }
}
