/*
 * Implements VoidCallback for ReadChooseCorrectMultiQuestionFragment; execute calls showExplain(0)
 * only while the owner's isShowExplain flag is true, and otherwise does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadChooseCorrectMultiQuestionFragmentExplainCallback(private val owner: ReadChooseCorrectMultiQuestionFragment) : VoidCallback{
    override fun execute() {
        owner.apply {
            if (isShowExplain) {
                showExplain(0)
            }
        }
    }
}
