/*
 * Plays back the user's recording. It rebuilds the recording path, stops both question players and
 * hands the path and speed to playMedia. A null pos or an already playing fragment does nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Speaking750002PlayAudioRecordCallback(private val pos: Int?, private val owner: Speaking750002Fragment) : VoidCallback {
    override fun execute() {
        if (pos != null) {
            if (!owner.isPlaying) {
                // The path depends on posContent, not pos. For example, posContent 2 gives
                // filesDir/2_recordResult.mp3.
                owner.fileName = owner.requireContext().filesDir.path + "/" + owner.posContent + "_recordResult.mp3"
                if (owner.mediaPlayer != null) owner.mediaPlayer!!.stop()
                if (owner.mediaPlayer2 != null) owner.mediaPlayer2!!.stop()
                val speedAudio = owner.preferenceHelper.speedAudio
                // Same mapping as elsewhere: 0..3 give 0.5x to 1.25x, and anything else gives
                // 1.5x.
                val speed = when (speedAudio) {
                    0 -> 0.5f
                    1 -> 0.75f
                    2 -> 1f
                    3 -> 1.25f
                    else -> 1.5f
                }
                owner.playMedia(
                    owner.fileName, speed
                )
            }
        }
    }
}
