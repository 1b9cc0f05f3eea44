/*
 * Asks the fragment to show its explanation, passing 1 when isExpandExplain is set and 2
 * otherwise.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Translation740001ExplainCallback(private val fragment: Translation740001Fragment) : VoidCallback {
    override fun execute() {
        fragment.showExplain(if (fragment.isExpandExplain) 1 else 2)
    }
}
