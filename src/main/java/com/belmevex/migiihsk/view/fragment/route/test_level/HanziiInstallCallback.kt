/*
 * Launches the installed companion app by its package name. If the app is missing, or has no
 * launchable activity, it opens the app's store page instead.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class HanziiInstallCallback(private val fragment: PracticeTestLevelRouteFragment) : VoidCallback {
    override fun execute() {
        if (fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.belmevex.hanzii")) {
            val intent = fragment.requireActivity().packageManager
                .getLaunchIntentForPackage("com.belmevex.hanzii")
            // getLaunchIntentForPackage returns null when the package has no launcher activity, so
            // the store page serves as the fallback.
            if (intent != null) {
                fragment.startActivity(intent)
            } else {
                fragment.globalHelper.visit(fragment.requireActivity(), "https://play.google.com/store/apps/details?id=com.belmevex.hanzii")
            }
        } else {
            fragment.globalHelper.visit(fragment.requireActivity(), "https://play.google.com/store/apps/details?id=com.belmevex.hanzii")
        }
    }
}
