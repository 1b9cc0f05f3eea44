/*
 * Callback that calls the fragment's showExplain(0) only while its isShowExplain flag is set;
 * otherwise it does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750003ExplainCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        if (owner.isShowExplain) {
            owner.showExplain(0)
        }
    }
}
