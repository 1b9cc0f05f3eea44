/*
 * Starts the fragment's current audio when a file name is set and nothing is playing, at 0.7 speed
 * in slow mode and at normal speed otherwise.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

internal class PlayAudioCallback(private val fragment: ReadPassageHskkFragment) : VoidCallback {
    override fun execute() {
        if (fragment.fileName.isNotEmpty() && !fragment.isPlaying) {
            if (fragment.speakerAnimate == -1) {
                fragment.speakerAnimate = 0
            }
            if (fragment.isSpeedSlow) {
                fragment.playMedia(fragment.fileName, 0.7f)
            } else {
                fragment.playMedia(fragment.fileName, 1f)
            }
        }
    }

}
