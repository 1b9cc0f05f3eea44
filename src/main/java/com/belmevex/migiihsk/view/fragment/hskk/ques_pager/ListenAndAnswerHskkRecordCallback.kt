/*
 * Starts a spoken answer for the listen-and-answer question. It uses the in-app speech recognizer,
 * the fragment's onRecord flow, or a fallback startRecording. The order of checks is: is the
 * package in the check installed, then storage permission, network, and two stored preferences. A
 * blocked step shows a short toast or the install dialog.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper

class ListenAndAnswerHskkRecordCallback(
    private val fragment: ListenAndAnswerHskkFragment
): VoidCallback {

    override fun execute() {
        // Emptied before any check, so no recognizer text from a previous attempt survives, even
        // if this attempt goes no further.
        fragment.resultRecognizer = ""
        if (fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.google.android.googlequicksearchbox")) {
            // Clearing the flag here makes a later missing package lead to the install dialog
            // again rather than straight to the fallback.
            fragment.preferenceHelper.isNoInstallGoogle = false
            if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity())) {
                if (NetworkHelper.isNetWork(fragment.requireContext())) {
                    if (fragment.preferenceHelper.recordingWithoutDialog) {
                        if (fragment.preferenceHelper.isSupportRecognizer) {
                            try {
                                // A null recognizer means nothing starts and the recording state
                                // stays unchanged; an exception while starting sets the recording
                                // state back to false.
                                if (fragment.speechRecognizer != null) {
                                    fragment.stopPlaying()
                                    fragment.setRecording(true)
                                    fragment.speechRecognizer!!.startListening(fragment.recognizerIntent)
                                }
                            } catch (e: Exception) {
                                fragment.setRecording(false)
                            }
                        } else {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.device_not_support),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        fragment.onRecord()
                    }
                } else
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.no_connect),
                        Toast.LENGTH_SHORT
                    ).show()
            }
        } else {
            // Fallback path, reached only after the flag was set; a recording already running on
            // this path is not restarted.
            if (fragment.preferenceHelper.isNoInstallGoogle) {
                if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity())) {
                    if (!fragment.isRecordingNoInstallGg) {
                        // Playback is stopped before recording, just as on the recognizer path.
                        fragment.stopPlaying()
                        fragment.startRecording()
                    }
                }
            } else
                fragment.globalHelper.showDialogInstall(
                    fragment.requireActivity(),
                    fragment.preferenceHelper
                )
        }
    }
}
