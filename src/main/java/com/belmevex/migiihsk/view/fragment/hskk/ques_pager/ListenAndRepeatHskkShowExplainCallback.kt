/*
 * Lets any holder of a VoidCallback open the fragment's explanation through showExplain.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenAndRepeatHskkShowExplainCallback(
    private val fragment: ListenAndRepeatHskkFragment
): VoidCallback {

    override fun execute() {
        fragment.showExplain()
    }
}
