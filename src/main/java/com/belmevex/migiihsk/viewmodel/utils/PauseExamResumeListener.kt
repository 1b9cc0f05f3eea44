/*
 * Despite the resume role, its only action is dismissing the dialog; no callback runs.
 */
package com.belmevex.migiihsk.viewmodel.utils

import androidx.appcompat.app.AlertDialog
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PauseExamResumeListener(
    private val dialog: AlertDialog
) : VoidCallback {

    override fun execute() {
        dialog.dismiss()
    }
}
