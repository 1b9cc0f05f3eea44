/*
 * Calls showExplain(0) on the fragment only while isShowExplain is true; otherwise the callback
 * does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadTransplantFormIntoSentenceExplainCallback(private val fragment: ReadTransplantFormIntoSentenceFragment) :
    VoidCallback {
    override fun execute() {
        if (fragment.isShowExplain) fragment.showExplain(0)
    }
}
