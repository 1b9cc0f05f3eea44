/*
 * Puts the fragment into its loading placeholder whenever the request's pre-step runs.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PracticeWritingPrePracticeCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.showLoadingPlaceholder()
    }
}
