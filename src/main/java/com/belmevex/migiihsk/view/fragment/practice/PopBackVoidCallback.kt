/*
 * Navigates back by popping the fragment's navigation back stack when run.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class PopBackVoidCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        owner.navController.popBackStack()
    }
}
