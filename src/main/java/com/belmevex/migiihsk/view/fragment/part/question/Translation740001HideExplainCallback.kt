/*
 * Calls showExplain(0) on the fragment, but only while isShowExplain is set, so calling it again
 * does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Translation740001HideExplainCallback(private val fragment: Translation740001Fragment) :
    VoidCallback {
    override fun execute() {
        if (fragment.isShowExplain) {
            fragment.showExplain(0)
        }
    }
}
