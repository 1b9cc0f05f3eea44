/*
 * Closes the explain panel of CommentPracticeWritingFragment: showExplain(0) slides it to zero
 * height and then hides the drag strip.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Calls showExplain with mode 0.
 */
class CloseExplainCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.showExplain(0)
    }
}
