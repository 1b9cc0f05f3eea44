/*
 * Executing it only closes the held alert dialog, leaving any quit listener untouched.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ConfirmQuitV2DismissCallback(private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        dialog.dismiss()
    }
}
