/*
 * Two click callbacks forward a captured view to showPopupMenu, one for
 * CommentPracticeWritingFragment and one for PracticeWritingFragment, so each fragment opens its
 * popup menu for that view.
 */
package com.belmevex.migiihsk.view.fragment.practice

import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowPopupMenuCallback(
    private val owner: CommentPracticeWritingFragment,
    private val view: View
) : VoidCallback {
    override fun execute() {
        owner.showPopupMenu(view)
    }
}

class PracticeWritingShowPopupMenuCallback(
    private val fragment: PracticeWritingFragment,
    private val view: View
) : VoidCallback {
    override fun execute() {
        fragment.showPopupMenu(view)
    }
}
