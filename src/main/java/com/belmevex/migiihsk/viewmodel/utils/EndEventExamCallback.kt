/*
 * Calls an optional no-argument callback and then closes the dialog, in that order.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class EndEventExamCallback(private val voidCallback: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        voidCallback?.execute()
        dialog.dismiss()
    }
}
