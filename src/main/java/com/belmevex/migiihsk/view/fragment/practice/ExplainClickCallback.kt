/*
 * Shows the explanation for the current question when the fragment is attached and checkHasExplain
 * accepts it; dataQuesObj must be non-null by then.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ExplainClickCallback(private val owner: CommentPracticeWritingFragment) : VoidCallback {
    override fun execute() {
        if (!owner.isAdded) return
        owner.dataQuesObj!!.run {
            if (owner.checkHasExplain(this)) owner.showExplainQuestion(this)
        }
    }
}
