/*
 * Forwards each execute of this VoidCallback to the owning fragment's playPauseAudio, and keeps no
 * state of its own.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenReadChooseTrueFalseFragmentPlayPauseCallback(private val owner: ListenReadChooseTrueFalseFragment) :
    VoidCallback {
    override fun execute() {
        owner.apply {
            playPauseAudio()
        }
    }
}
