/*
 * Implements VoidCallback for Read720002Fragment, calling showExplain(0) on execute only when
 * isShowExplain is true.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Read720002FragmentExplainCallback(private val owner: Read720002Fragment) : VoidCallback {
    override fun execute() {
        owner.apply {
            if (isShowExplain) {
                showExplain(0)
            }
        }
    }
}
