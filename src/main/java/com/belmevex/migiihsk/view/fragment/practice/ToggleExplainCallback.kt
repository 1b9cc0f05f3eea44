package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Calls showExplain with 1 when the explanation is expanded and 2 when it is not.
 */
class ToggleExplainCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.showExplain(if (owner.isExpandExplain) 1 else 2)
    }
}
