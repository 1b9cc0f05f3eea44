/*
 * Closes its alert dialog when executed; no note text is read or passed on along this path.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class AddNoteVocabDismissCallback(private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        dialog.dismiss()
    }
}
