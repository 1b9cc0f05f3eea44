/*
 * Opens the package com.belmevex.hanzii. It launches the app when it is installed, and otherwise
 * opens its store page through globalHelper.visit. Nothing happens unless the fragment's isSafe
 * check passes.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OpenHanziiCallback(private val fragment: PracticeEvaluateRouteFragment) : VoidCallback {
    override fun execute() {
        if (fragment.isSafe()) {
            val packageHanzii = "com.belmevex.hanzii"
            if (fragment.globalHelper.isAppInstalled(
                    fragment.requireActivity(),
                    packageHanzii
                )
            ) {
                val launchIntent = fragment.requireActivity().packageManager
                    .getLaunchIntentForPackage(packageHanzii)
                fragment.startActivity(launchIntent)
            } else {
                // The store URL is built from the same package id, so both branches aim at one
                // app.
                fragment.globalHelper.visit(
                    fragment.requireActivity(),
                    "https://play.google.com/store/apps/details?id=$packageHanzii"
                )
            }
        }
    }
}
