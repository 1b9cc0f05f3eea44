/*
 * Invokes showExplain(0) on the fragment only when isShowExplain is true, else does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceChooseTextExplainCallback(private val fragment: ReadSentenceChooseTextFragment) :
    VoidCallback {
    override fun execute() {
        if (fragment.isShowExplain) fragment.showExplain(0)
    }
}
