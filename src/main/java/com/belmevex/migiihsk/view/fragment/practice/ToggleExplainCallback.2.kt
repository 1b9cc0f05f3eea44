package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Passes mode 1 when the explanation is expanded, otherwise mode 2.
 */
class ToggleExplainCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.showExplain(if (fragment.isExpandExplain) 1 else 2)
    }
}
