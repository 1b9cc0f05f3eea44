/*
 * For ReadSentenceAndChooseBoxFragment, each execute calls showExplain with 1 when isExpandExplain
 * is true, and with 2 otherwise.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ReadSentenceAndChooseBoxFragmentExplainToggleCallback(private val owner: ReadSentenceAndChooseBoxFragment) : VoidCallback {
    override fun execute() {
        owner.apply {
                showExplain(if (isExpandExplain) 1 else 2)
        }
    }
}
