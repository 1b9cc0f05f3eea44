/*
 * Closes the detail dialog, then asks for quit confirmation through the global helper. The back
 * stack is popped only in the confirm lambda.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowQuitConfirmCallback (private val fragment: QuesHskkFragment) : VoidCallback {

    override fun execute() {
        fragment.showDialogDetail(false)
        fragment.globalHelper.showDialogConfirmQuitV2(fragment.requireActivity()) {
            fragment.navController.popBackStack()
        }
    }
}
