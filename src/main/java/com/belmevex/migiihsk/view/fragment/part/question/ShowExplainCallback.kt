/*
 * Forwards the callback to the fragment's showExplain with no checks of its own.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowExplainCallback(private val fragment: SeeImageAndMakeSentenceFragment): VoidCallback {

    override fun execute() {
        fragment.showExplain()
    }
}
