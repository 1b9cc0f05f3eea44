/*
 * Calls the fragment's showExplain with 1 when isExpandExplain is true and with 2 otherwise; the
 * flag is read fresh on every execute.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseCorrectMultiQuestionToggleExplainCallback(
    private val fragment: ListenChooseCorrectMultiQuestionFragment
) : VoidCallback {
    override fun execute() {
        fragment.showExplain(if(fragment.isExpandExplain) 1 else 2)
    }
}
