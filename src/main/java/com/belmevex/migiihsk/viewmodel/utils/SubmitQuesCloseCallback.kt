/*
 * Only dismisses the given dialog, submitting nothing, so closing has no further effect.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SubmitQuesCloseCallback(private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        dialog.dismiss()
    }
}
