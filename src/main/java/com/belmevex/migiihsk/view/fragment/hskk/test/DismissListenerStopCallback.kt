/*
 * Resumes the test countdown by reposting countdownRunnable on the binding root after 1000 ms; if
 * the runnable or binding is null, nothing is posted.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DismissListenerStopCallback(private val testFragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        testFragment.countdownRunnable?.let { runnable ->
            testFragment.binding?.root?.postDelayed(runnable, 1000)
        }
    }
}
