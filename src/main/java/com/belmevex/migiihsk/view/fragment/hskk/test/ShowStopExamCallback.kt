/*
 * Pauses the test countdown by removing countdownRunnable from the binding root, after calling
 * showDialogDetail(false), then shows the stop-exam dialog with dismissListenerStop.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowStopExamCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.showDialogDetail(false)
        testFragment.countdownRunnable?.let { testFragment.binding?.root?.removeCallbacks(it) }
        testFragment.globalHelper.showDialogStopExam(
            testFragment.requireActivity(),
            testFragment.dismissListenerStop
        )
    }
}
