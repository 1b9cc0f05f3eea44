/*
 * Dismisses the quit dialog without notifying any listener or passing any value.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ConfirmQuitDismissCallback(private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        dialog.dismiss()
    }
}
