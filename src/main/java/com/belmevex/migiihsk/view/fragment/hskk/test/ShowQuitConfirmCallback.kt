/*
 * Calls showDialogDetail(false), then shows the quit confirmation dialog, whose callback pops the
 * navigation back stack when the helper runs it.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowQuitConfirmCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.showDialogDetail(false)
        testFragment.globalHelper.showDialogConfirmQuitV2(testFragment.requireActivity(), object : VoidCallback {
            override fun execute() {
                testFragment.navController.popBackStack()
            }
        })
    }
}
