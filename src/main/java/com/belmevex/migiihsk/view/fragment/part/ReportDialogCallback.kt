/*
 * When executed, this report-dialog callback sets the fragment's dialogShowing flag back to false.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

public class ReportDialogCallback(private val fragment: QuestionsFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
