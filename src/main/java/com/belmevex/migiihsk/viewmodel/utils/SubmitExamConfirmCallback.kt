/*
 * Calls the optional submit listener and then dismisses the dialog, so a null listener still
 * closes it.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SubmitExamConfirmCallback(private val submitListener: VoidCallback?,
                                private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        submitListener?.execute()
        dialog.dismiss()
    }
}
