/*
 * Runs the optional callback supplied for viewing, then dismisses the dialog; a null callback just
 * closes it.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DownloadPdfDoneViewCallback(private val viewPrintedExamCallback: VoidCallback?, private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        viewPrintedExamCallback?.execute()
        dialog.dismiss()
    }
}
