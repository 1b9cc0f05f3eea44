/*
 * Closes the held alert dialog when executed, with no delete action and no other effect.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DeleteEbookDismissCallback(private val dialog: AlertDialog) : VoidCallback {
    override fun execute() {
        dialog.dismiss()
    }
}
