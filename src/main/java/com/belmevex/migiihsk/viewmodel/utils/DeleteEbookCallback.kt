/*
 * Runs the optional delete callback first, then closes the dialog, which still closes when the
 * callback is null.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DeleteEbookCallback(private val deleteCallback: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        deleteCallback?.execute()
        dialog.dismiss()
    }
}
