/*
 * VoidCallback that forwards each execute() to the fragment's playPauseAudio and keeps no state of
 * its own.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Listen710002PlayPauseCallback(
    private val fragment: Listen710002Fragment
) : VoidCallback {
    override fun execute() {
        fragment.playPauseAudio()
    }
}
