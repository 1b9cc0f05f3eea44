/*
 * Shows the fragment's loading placeholder when run, serving as a pre-request hook.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PrePracticeVoidCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.showLoadingPlaceholder()
    }
}
