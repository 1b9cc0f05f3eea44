/*
 * VoidCallback that forwards each execute() to the fragment's skipBackAudio, holding no state
 * beyond the fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseTextSkipBackCallback(
    private val fragment: ListenChooseTextFragment
) : VoidCallback {
    override fun execute() {
        fragment.skipBackAudio()
    }
}
