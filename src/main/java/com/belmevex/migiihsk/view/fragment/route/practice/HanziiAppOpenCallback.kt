/*
 * Opens the Hanzii app through its launch intent when globalHelper reports it installed, and
 * otherwise passes the app's Play Store page to globalHelper.visit; both paths call
 * requireActivity, which throws if the fragment is not attached.
 */
package com.belmevex.migiihsk.view.fragment.route.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class HanziiAppOpenCallback(private val fragment: RoutePracticeQuestionFragment) : VoidCallback {
    override fun execute() {
        if (fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.belmevex.hanzii")) {
            val ins = fragment.requireActivity().packageManager.getLaunchIntentForPackage("com.belmevex.hanzii")
            fragment.startActivity(ins)
        } else {
            fragment.globalHelper.visit(fragment.requireActivity(), "https://play.google.com/store/apps/details?id=com.belmevex.hanzii")
        }
    }
}
