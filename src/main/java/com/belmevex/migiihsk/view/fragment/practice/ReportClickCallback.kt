/*
 * Opens the report dialog for the current question as a child dialog. dialogShowing guards against
 * stacking dialogs, and ReportDialogDismissCallback clears that flag again.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.view.custom_view.dialog.ReportQuestionDialogFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReportClickCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        // The flag is set before show, so a quick second click within this frame is ignored.
        if (owner.isAdded && !owner.dialogShowing) {
            owner.dialogShowing = true
            val fragment = ReportQuestionDialogFragment.newInstance(
                idQuestion = owner.dataQuesObj?.id!!,
                accessToken = owner.getInfoUser(0),
                emailUser = owner.getInfoUser(1),
                dismissListener = ReportDialogDismissCallback(owner),
                isPractice = true,
                0
            )
            // show throws IllegalStateException once the fragment manager has saved its state;
            // resetting the flag keeps later clicks working.
            try {
                fragment.show(owner.childFragmentManager, fragment.tag)
            } catch (e: IllegalStateException) {
                owner.dialogShowing = false
            }
        }
    }
}
