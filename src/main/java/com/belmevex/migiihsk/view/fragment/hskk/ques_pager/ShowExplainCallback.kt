/*
 * Forwards the callback to the fragment so that it shows its explanation.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class ShowExplainCallback(private val fragment: ReadPassageHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.showExplain()
    }
}
