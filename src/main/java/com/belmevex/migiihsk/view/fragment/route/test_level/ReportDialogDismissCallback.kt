/*
 * Clears the fragment's dialogShowing flag once the report dialog is dismissed.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReportDialogDismissCallback(private val fragment: PracticeTestLevelRouteFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
