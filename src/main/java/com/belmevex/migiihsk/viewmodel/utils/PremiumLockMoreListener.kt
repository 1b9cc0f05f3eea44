/*
 * Dismisses the dialog before running the optional callback, the reverse of the order the confirm
 * listeners use.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PremiumLockMoreListener(
    private val dialog: AlertDialog,
    private val moreListener: VoidCallback?
) : VoidCallback {

    override fun execute() {
        dialog.dismiss()
        moreListener?.execute()
    }
}
