/*
 * Calls showExplain(1) when isExpandExplain is true and showExplain(2) otherwise, so each call
 * flips the state.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750003ToggleExplainCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        owner.showExplain(if (owner.isExpandExplain) 1 else 2)
    }
}
