/*
 * Plays the fragment's audio file at normal speed, but only when a file name is set and nothing is
 * already playing; otherwise the tap does nothing.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class DescribePictureHskkPlayCallback(
    private val fragment: DescribePictureHskkFragment
): VoidCallback {

    override fun execute() {
        if (fragment.fileName.isNotEmpty() && !fragment.isPlaying) {
            if (fragment.speakerAnimate == -1) {
                fragment.speakerAnimate = 0
            }
            fragment.playMedia(fragment.fileName, 1f)
        }
    }
}
