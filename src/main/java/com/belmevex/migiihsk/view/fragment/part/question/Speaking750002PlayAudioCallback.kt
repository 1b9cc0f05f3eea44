/*
 * Handles a tap on one content item of the fragment's question. It walks every content entry and
 * queues a download for each http audio whose local copy is missing or under 1 KB. It then plays
 * the local file of the chosen entry on the fragment's second player. All state lives on the
 * fragment: questionObject, downloadList, mediaPlayer, mediaPlayer2, binding and preferenceHelper.
 * A null pos makes the call do nothing.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.part.PracticeDownloadObject
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import java.io.File

class Speaking750002PlayAudioCallback(private val pos: Int?, private val owner: Speaking750002Fragment) : VoidCallback {
    override fun execute() {
        if (pos != null) {
            if (owner.questionObject != null && owner.questionObject!!.content != null) {
                val contentQuestions: List<PracticeJSONObject.Content?> = owner.questionObject!!.content ?: arrayListOf()
                if (contentQuestions.isNotEmpty()) {
                    for (index in contentQuestions.indices) {
                        var audio = contentQuestions[index]?.qAudio
                        // Only entries whose trimmed audio starts with http are handled. If the
                        // chosen entry is not one of them, nothing plays.
                        if (audio != null && audio.trim().indexOf("http") == 0) {
                            val typeDownload = owner.globalHelper.getTypeDownload(1)
                            // The local path is filesDir/<download type>/<question id>_<converted
                            // url name>. The id is asserted non-null, so a null id throws here.
                            val url = (owner.requireActivity().filesDir.toString() + "/" + typeDownload
                                    + "/" + owner.questionObject!!.id!! + "_" + owner.globalHelper.convertUrlName(audio.trim()))
                            val file = File(url)
                            var sizeInKb = 0
                            try {
                                val sizeInBytes = file.length()
                                // Integer division floors the size, so a 1023-byte file gives 0
                                // and is queued like a missing one. A missing file also reports
                                // length 0.
                                sizeInKb = (sizeInBytes / 1024).toInt()
                            } catch (ignored: NumberFormatException) {
                            }
                            // Queue missing or empty audio files for download
                            if (!file.exists() || sizeInKb == 0) {
                                // downloadList must be non-null. No duplicate check is made here,
                                // so each call queues the same audio again while the file is still
                                // absent.
                                owner.downloadList!!.add(
                                    PracticeDownloadObject(
                                        owner.globalHelper.getTypeDownload(1),
                                        audio.trim(),
                                        -1
                                    )
                                )
                            }
                            // Only the chosen index plays. The main player is paused and its
                            // button reset to the play icon so the two players do not sound at
                            // once.
                            if (pos == index) {
                                if (owner.mediaPlayer != null && owner.mediaPlayer!!.isPlaying) {
                                    owner.mediaPlayer!!.pause()
                                    owner.binding!!.btnPlayAudio.setImageResource(R.drawable.ic_play)
                                }
                                if (owner.mediaPlayer2 != null) {
                                    // The old second player is released before it is replaced,
                                    // which frees its native resources.
                                    owner.mediaPlayer2!!.release()
                                }
                                // MediaPlayer.create returns null on failure, in which case
                                // nothing is played.
                                owner.mediaPlayer2 = MediaPlayer.create(owner.requireContext(), Uri.parse(url))
                                // Speed is applied only from API 23, where playbackParams exists.
                                // Older devices play at normal speed.
                                if (owner.mediaPlayer2 != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val speedAudio = owner.preferenceHelper.speedAudio
                                    // speedAudio 0..3 maps to 0.5x, 0.75x, 1x and 1.25x. Any other
                                    // value, negatives included, gives 1.5x.
                                    val speed = when (speedAudio) {
                                        0 -> 0.5f
                                        1 -> 0.75f
                                        2 -> 1f
                                        3 -> 1.25f
                                        else -> 1.5f
                                    }
                                    owner.mediaPlayer2!!.playbackParams = owner.mediaPlayer2!!.playbackParams.setSpeed(
                                        speed
                                    )
                                }
                                owner.mediaPlayer2?.start()
                            }
                        }
                    }
                }
            }
        }
    }
}
