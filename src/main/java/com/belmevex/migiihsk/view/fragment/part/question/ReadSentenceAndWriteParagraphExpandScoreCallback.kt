/*
 * Forwards a void callback to showScore, passing 1 when the fragment's isExpandScore is true and 2
 * otherwise.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphExpandScoreCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        fragment.showScore(if (fragment.isExpandScore) 1 else 2)
    }
}
