/*
 * Adapts VoidCallback to the fragment's choice handling by calling handleClick with index 0 each
 * time execute runs.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenReadChooseTrueFalseFragmentFirstChoiceCallback(private val owner: ListenReadChooseTrueFalseFragment) :
    VoidCallback {
    override fun execute() {
        owner.apply {
            handleClick(0)
        }
    }
}
