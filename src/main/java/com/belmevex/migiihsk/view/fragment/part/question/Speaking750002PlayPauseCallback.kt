/*
 * Callback that forwards the play/pause control directly to the fragment's playPauseAudio.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750002PlayPauseCallback(private val owner: Speaking750002Fragment) : VoidCallback {
    override fun execute() {
        owner.playPauseAudio()
    }
}
