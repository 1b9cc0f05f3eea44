/*
 * Callback that, when executed, sets the main activity's dialogShowing flag back to false.
 */
package com.belmevex.migiihsk.view.activity

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class DialogShowingResetCallback(private val activity: MainActivity) :
    VoidCallback {
    override fun execute() {
        activity.dialogShowing = false
    }
}
