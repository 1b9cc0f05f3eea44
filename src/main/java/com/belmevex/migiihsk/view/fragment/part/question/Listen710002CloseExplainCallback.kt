/*
 * Calls the fragment's showExplain(0) only while its isShowExplain flag is true; otherwise execute
 * does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710002CloseExplainCallback(
    private val fragment: Listen710002Fragment
) : VoidCallback {
    override fun execute() {
        if(fragment.isShowExplain) fragment.showExplain(0)
    }
}
