/*
 * Opens the Hanzii app when it is installed; otherwise it opens the app's Play Store page.
 */
package com.belmevex.migiihsk.view.fragment.part

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

public class OpenHanziiCallback(private val fragment: QuestionsFragment) : VoidCallback {
    override fun execute() {
        // The method returns early on a detached fragment, where requireActivity would throw.
        if (!fragment.isAdded) return

        if (fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.belmevex.hanzii")) {
            val intent = fragment.requireActivity().packageManager.getLaunchIntentForPackage("com.belmevex.hanzii")
            fragment.startActivity(intent)
        } else {
            fragment.globalHelper.visit(fragment.requireActivity(), "https://play.google.com/store/apps/details?id=com.belmevex.hanzii")
        }
    }
}
