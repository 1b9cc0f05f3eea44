/*
 * Calls the fragment's showExplain(0) only while its isShowExplain flag is true; otherwise execute
 * does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseTextCloseExplainCallback(
    private val fragment: ListenChooseTextFragment
) : VoidCallback {
    override fun execute() {
        if(fragment.isShowExplain) fragment.showExplain(0)
    }
}
