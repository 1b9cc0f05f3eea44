/*
 * Runs an optional no-argument callback first and then dismisses the dialog, even when the
 * callback is null.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ExpiredCallback(private val voidCallback: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        voidCallback?.execute()
        dialog.dismiss()
    }
}
