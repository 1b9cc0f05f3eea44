/*
 * Starts speech input for the fragment by one of three routes, chosen by whether a specific
 * package is installed and by stored preferences. With the package present, it needs storage
 * permission and a network, then uses the fragment's speechRecognizer or startRecorderActivity.
 * Without it, it uses the fragment's own startRecording or shows an install dialog. Each failed
 * check ends the call, at most with a short toast.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper

class Translation740001RecognizeCallback(private var fragment: Translation740001Fragment) :
    VoidCallback {
    override fun execute() {
        // Cleared before any check, so a result from an earlier attempt never survives a new one,
        // even when nothing starts.
        fragment.resultRecognizer = ""
        if (fragment.globalHelper.isAppInstalled(
                fragment.requireActivity(),
                "com.google.android.googlequicksearchbox"
            )
        ) {
            fragment.preferenceHelper.isNoInstallGoogle = false

            if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity())) {
                if (NetworkHelper.isNetWork(fragment.requireContext())) {
                    if (fragment.preferenceHelper.recordingWithoutDialog) {
                        if (fragment.preferenceHelper.isSupportRecognizer) {
                            try {
                                // A null speechRecognizer makes this a no-op and leaves
                                // isRecording unchanged.
                                if (fragment.speechRecognizer != null) {
                                    fragment.stopPlaying()
                                    // The flag is set before startListening, so the catch below
                                    // has to reset it if the call throws.
                                    fragment.isRecording = true
                                    fragment.speechRecognizer!!.startListening(fragment.recognizerIntent)
                                }
                            } catch (e: Exception) {
                                fragment.isRecording = false
                            }
                        } else {
                            Toast.makeText(
                                fragment.context,
                                fragment.getString(R.string.device_not_support),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        fragment.startRecorderActivity()
                    }
                } else {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.no_connect),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // The fallback recorder is used only once isNoInstallGoogle is already set; until then
            // every attempt shows the install dialog, which receives preferenceHelper.
            if (fragment.preferenceHelper.isNoInstallGoogle) {
                if (GlobalHelper().isStoragePermissionGranted(fragment.requireActivity())) {
                    // Guards against starting a second recording while one is still running.
                    if (!fragment.isRecordingNoInstallGg) {
                        fragment.stopPlaying()
                        fragment.startRecording()
                    }
                }
            } else {
                fragment.globalHelper.showDialogInstall(
                    fragment.requireActivity(),
                    fragment.preferenceHelper
                )
            }
        }
    }
}
