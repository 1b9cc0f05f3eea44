/*
 * Two callbacks toggle the explanation section for the two fragment types: when isExpandExplain is
 * true they call showExplain(1), otherwise showExplain(2).
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ToggleExplainCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.showExplain(if (owner.isExpandExplain) 1 else 2)
    }
}

class PracticeWritingToggleExplainCallback(private val fragment: PracticeWritingFragment) : VoidCallback {
    override fun execute() {
        fragment.showExplain(if (fragment.isExpandExplain) 1 else 2)
    }
}
