/*
 * Opens the app with package com.belmevex.hanzii when it is installed, and otherwise sends the
 * user to its store page through globalHelper.visit. It does nothing once the fragment is
 * detached.
 */
package com.belmevex.migiihsk.view.fragment.exam

import android.annotation.SuppressLint

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class OpenHanziiCallback(private val fragment: ExamTestFragment) : VoidCallback {
    @SuppressLint("QueryPermissionsNeeded")
    override fun execute() {
        // The detached check comes first because requireActivity throws when no activity is
        // attached.
        if (!fragment.isAdded) return
        if(fragment.globalHelper.isAppInstalled(fragment.requireActivity(), "com.belmevex.hanzii")){
            val launchIntent = fragment.requireActivity().packageManager.getLaunchIntentForPackage("com.belmevex.hanzii")
            fragment.startActivity(launchIntent)
        }else{
            fragment.globalHelper.visit(
                fragment.requireActivity(),
                "https://play.google.com/store/apps/details?id=com.belmevex.hanzii"
            )
        }
    }
}
