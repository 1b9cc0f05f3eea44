/*
 * Calls the fragment's showExplain(0) only while its isShowExplain flag is true, so an execute
 * while that flag is false changes nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseCorrectMultiQuestionCloseExplainCallback(
    private val fragment: ListenChooseCorrectMultiQuestionFragment
) : VoidCallback {
    override fun execute() {
        if(fragment.isShowExplain) fragment.showExplain(0)
    }
}
