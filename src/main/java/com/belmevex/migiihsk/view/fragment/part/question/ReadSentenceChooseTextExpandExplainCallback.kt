/*
 * Calls showExplain on the fragment with 1 while isExpandExplain is true and with 2 otherwise.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceChooseTextExpandExplainCallback(private val fragment: ReadSentenceChooseTextFragment) :
    VoidCallback {
    override fun execute() {
        fragment.showExplain(if (fragment.isExpandExplain) 1 else 2)
    }
}
