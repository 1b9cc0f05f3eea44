/*
 * Holds its HomeFragment and, on execute, sets isShowDialogLock to false; it changes no other
 * state.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Unlock-dialog callback that only clears the fragment's lock-dialog flag.
 */
class LockDialogDismissCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // Clearing this flag lets the lock dialog be shown again.
        fragment.isShowDialogLock = false
    }
}
