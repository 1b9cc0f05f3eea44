/*
 * Sets the fragment's dialogLockShowing flag to false each time it is executed.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ResetDialogLockCallback(private val fragment: PracticeFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogLockShowing = false
    }
}
