/*
 * Runs an optional no-argument callback, then closes the dialog whether or not a callback was
 * supplied.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DownloadPdfDoneIntroduceCallback(private val introduceCallback: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        introduceCallback?.execute()
        dialog.dismiss()
    }
}
