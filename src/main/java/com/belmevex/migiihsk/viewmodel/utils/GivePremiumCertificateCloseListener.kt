/*
 * Close handler whose only action is dismissing the dialog it holds; no callback is run.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class GivePremiumCertificateCloseListener(
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        dialog.dismiss()
    }
}
