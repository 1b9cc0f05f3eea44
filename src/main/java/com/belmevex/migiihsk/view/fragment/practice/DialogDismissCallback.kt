/*
 * Sets the fragment's dialogShowing flag back to false when executed.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DialogDismissCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
