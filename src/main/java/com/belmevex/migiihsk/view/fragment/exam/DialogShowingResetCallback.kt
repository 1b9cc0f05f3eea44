/*
 * Clears the fragment's dialogShowing flag when invoked, so another dialog may be opened
 * afterwards.
 */
package com.belmevex.migiihsk.view.fragment.exam

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DialogShowingResetCallback(private val fragment: ExamTestFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }

}
