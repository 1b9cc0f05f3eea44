/*
 * Closes the submit-exam dialog and does nothing else. No state or result is reported.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SubmitExamDismissCallback(
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        dialog.dismiss()
    }
}
