/*
 * Plays the question audio only when a file name is set and nothing is already playing. The rate
 * is 0.7 when slow mode is on and 1 otherwise.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ListenAndAnswerHskkPlayCallback(
    private val fragment: ListenAndAnswerHskkFragment
): VoidCallback {

    override fun execute() {
        if (fragment.fileName.isNotEmpty() && !fragment.isPlaying) {
            if (fragment.speakerAnimate == -1) {
                fragment.speakerAnimate = 0
            }
            if (fragment.isSpeedSlow)
                fragment.playMedia(fragment.fileName, 0.7f)
            else
                fragment.playMedia(fragment.fileName, 1f)
        }
    }
}
