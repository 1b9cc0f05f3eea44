/*
 * Runs the optional callback first, then dismisses the dialog, which happens even when the
 * callback is null.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class GiftMiaZaloConfirmListener(
    private val voidCallback: VoidCallback?,
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        voidCallback?.execute()
        dialog.dismiss()
    }
}
