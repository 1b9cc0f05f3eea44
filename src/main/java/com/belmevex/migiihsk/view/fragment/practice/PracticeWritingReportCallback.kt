/*
 * Clears the fragment's dialogShowing flag when run and changes nothing else.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PracticeWritingReportCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogShowing = false
    }
}
