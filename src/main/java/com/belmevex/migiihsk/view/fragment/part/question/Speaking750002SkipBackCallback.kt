/*
 * Callback that forwards the skip-back control directly to the fragment's skipBackAudio.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750002SkipBackCallback(private val owner: Speaking750002Fragment) : VoidCallback {
    override fun execute() {
        owner.skipBackAudio()
    }
}
