/*
 * Runs as a callback and resets the fragment's dialogLockShowing flag to false.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class UnlockDialogCallback(private val fragment: KindPracticeFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogLockShowing = false
    }
}
