/*
 * VoidCallback that forwards each execute() to the fragment's playPauseAudio, holding no state
 * beyond the fragment.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenChooseImagePlayPauseCallback(
    private val fragment: ListenChooseImageFragment
) : VoidCallback {
    override fun execute() {
        fragment.playPauseAudio()
    }
}
