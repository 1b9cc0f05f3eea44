/*
 * Plays the saved recording at the user's speed only when fileName is non-empty and nothing is
 * playing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750003PlayCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        if (owner.fileName.isNotEmpty() && !owner.isPlaying) {
            // A hearAnimate of -1 is first set to 0. Any other value is left unchanged.
            if (owner.hearAnimate == -1) owner.setHearAnimate(0)
            val speedAudio = owner.preferenceHelper.speedAudio
            // 0..3 give 0.5x to 1.25x, and any other value gives 1.5x.
            val speed = when (speedAudio) {
                0 -> 0.5f
                1 -> 0.75f
                2 -> 1f
                3 -> 1.25f
                else -> 1.5f
            }
            owner.playMedia(owner.fileName, speed)
        }
    }
}
