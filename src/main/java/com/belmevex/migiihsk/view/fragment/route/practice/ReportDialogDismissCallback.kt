/*
 * Clears the fragment's dialogShowing flag when executed, acting as the dismiss callback of the
 * report dialog.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReportDialogDismissCallback(private val fragment: RoutePracticeQuestionFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
