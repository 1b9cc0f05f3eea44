/*
 * Clears dialogShowing when the report dialog is dismissed, which lets ReportClickCallback open it
 * again.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReportDialogDismissCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.dialogShowing = false
    }
}
