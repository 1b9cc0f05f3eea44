/*
 * Forwards a void callback to the fragment's showExplain, passing 1 when isExpandExplain is set
 * and 2 otherwise.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadTransplantFormIntoSentenceExpandExplainCallback(private val fragment: ReadTransplantFormIntoSentenceFragment) :
    VoidCallback {
    override fun execute() {
        fragment.showExplain(if (fragment.isExpandExplain) 1 else 2)
    }
}
