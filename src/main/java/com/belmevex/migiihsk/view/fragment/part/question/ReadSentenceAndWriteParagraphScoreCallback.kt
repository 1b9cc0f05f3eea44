/*
 * Calls showScore(0) on the fragment only while isShowScore is true; otherwise executing this
 * callback does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphScoreCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        if (fragment.isShowScore) fragment.showScore(0)
    }
}
