/*
 * Adapts VoidCallback to the fragment's choice handling by calling handleClick with index 1, where
 * the first-choice callback passes 0.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenReadChooseTrueFalseFragmentSecondChoiceCallback(private val owner: ListenReadChooseTrueFalseFragment) :
    VoidCallback {
    override fun execute() {
        owner.apply {
            handleClick(1)
        }
    }
}
