/*
 * Starts a speech capture for the fragment and picks a route by environment. If the Google search
 * app is installed, it clears isNoInstallGoogle. Given storage permission and a network, it then
 * either listens through speechRecognizer or opens the recorder activity, depending on
 * recordingWithoutDialog. Without that app, it records locally once isNoInstallGoogle is set;
 * otherwise it shows the install dialog.
 */
package com.belmevex.migiihsk.view.fragment.part.question

import android.widget.Toast
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper

class Speaking750003RecognizeCallback(private val owner: Speaking750003Fragment) : VoidCallback {
    override fun execute() {
        // The previous recognition result is cleared before any route is taken, including routes
        // that end in a toast or do nothing.
        owner.resultRecognizer = ""
        if (owner.globalHelper.isAppInstalled(
                owner.requireActivity(),
                "com.google.android.googlequicksearchbox"
            )
        ) {
            owner.preferenceHelper.isNoInstallGoogle = false
            // Without storage permission this branch does nothing at all, with no toast.
            if (GlobalHelper().isStoragePermissionGranted(owner.requireActivity())) {
                if (NetworkHelper.isNetWork(owner.requireContext())) {
                    if (owner.preferenceHelper.recordingWithoutDialog) {
                        if (owner.preferenceHelper.isSupportRecognizer) {
                            try {
                                if (owner.speechRecognizer != null) {
                                    // Playback is stopped and the recording flag set before
                                    // listening starts. The catch resets that flag if
                                    // startListening throws.
                                    owner.stopPlaying()
                                    owner.setRecording(true)
                                    owner.speechRecognizer!!.startListening(owner.recognizerIntent)
                                }
                            } catch (e: Exception) {
                                owner.setRecording(false)
                            }
                        } else {
                            Toast.makeText(
                                owner.context,
                                owner.getString(R.string.device_not_support),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        owner.startRecorderActivity()
                    }
                } else {
                    Toast.makeText(
                        owner.context,
                        owner.getString(R.string.no_connect),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // Because the flag is cleared whenever the app is found, local recording runs only
            // while the app is absent and the flag is set.
            if (owner.preferenceHelper.isNoInstallGoogle) {
                if (GlobalHelper().isStoragePermissionGranted(owner.requireActivity())) {
                    // isRecordingNoInstallGg keeps a second local recording from starting while
                    // one is running.
                    if (!owner.isRecordingNoInstallGg) {
                        owner.stopPlaying()
                        owner.startRecording()
                    }
                }
            } else {
                owner.globalHelper.showDialogInstall(owner.requireActivity(), owner.preferenceHelper)
            }
        }
    }
}
