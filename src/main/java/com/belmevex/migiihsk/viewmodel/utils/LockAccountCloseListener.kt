/*
 * Close handler that only dismisses the dialog it received; nothing else is run.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class LockAccountCloseListener(
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        dialog.dismiss()
    }
}
