/*
 * Handles a tap on the record control by choosing a recording path. If the Google search app is
 * installed, it needs storage permission and a network connection, then starts the fragment's
 * speech recognizer directly or hands off to the fragment's own record flow, depending on a stored
 * preference. Without that app, it uses the fragment's fallback recorder once the no-Google
 * preference is set, and otherwise shows an install dialog.
 */
package com.belmevex.migiihsk.view.fragment.hskk.ques_pager

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper

internal class RecordClickCallback(private val fragment: ReadPassageHskkFragment) : VoidCallback {
    override fun execute() {
        // Clears any earlier recognition result before a new attempt.
        fragment.resultRecognizer = ""

        if (fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.google.android.googlequicksearchbox")) {
            // The app is present, so the stored no-Google flag is reset.
            fragment.preferenceHelper.isNoInstallGoogle = false
            if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity())) {
                if (NetworkHelper.isNetWork(fragment.requireContext())) {
                    if (fragment.preferenceHelper.recordingWithoutDialog) {
                        if (fragment.preferenceHelper.isSupportRecognizer) {
                            try {
                                if (fragment.speechRecognizer != null) {
                                    // Playback stops before listening begins; if startListening
                                    // throws, the catch below clears isRecording again.
                                    fragment.stopPlaying()
                                    fragment.isRecording = true
                                    fragment.speechRecognizer!!.startListening(fragment.recognizerIntent)
                                }
                            } catch (e: Exception) {
                                fragment.isRecording = false
                            }
                        } else {
                            Toast.makeText(fragment.context, fragment.getString(R.string.device_not_support), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        fragment.onRecord()
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.getString(R.string.no_connect), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            if (fragment.preferenceHelper.isNoInstallGoogle) {
                // isRecordingNoInstallGg stops a second fallback recording from starting while one
                // is running.
                if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity()) && !fragment.isRecordingNoInstallGg) {
                    fragment.stopPlaying()
                    fragment.startRecording()
                }
            } else {
                fragment.globalHelper.showDialogInstall(fragment.requireActivity(), fragment.preferenceHelper)
            }
        }
    }

}
