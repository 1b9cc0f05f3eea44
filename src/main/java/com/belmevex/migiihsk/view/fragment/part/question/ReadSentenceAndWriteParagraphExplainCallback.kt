/*
 * Calls showExplain(0) on the fragment only while isShowExplain is true; otherwise executing this
 * callback does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndWriteParagraphExplainCallback(private val fragment: ReadSentenceAndWriteParagraphFragment) :
    VoidCallback {
    override fun execute() {
        if (fragment.isShowExplain) fragment.showExplain(0)
    }
}
