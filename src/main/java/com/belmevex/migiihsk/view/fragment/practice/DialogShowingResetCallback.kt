/*
 * Passed to the image zoom sheet, this clears dialogShowing so that a later click can open a
 * dialog again.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DialogShowingResetCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.dialogShowing = false
    }
}
