/*
 * Handles a tap on the certificate entry on the home screen. If getInfoUser(1) is empty, the user
 * gets a login-request dialog; otherwise the app moves to the certificate event screen.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CertificateClickCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        if (fragment.preferenceHelper.getInfoUser(1).isEmpty()) {
            // The isShowRequestLogin flag is set before the dialog opens, so repeated taps do not
            // stack more login dialogs.
            if (!fragment.isShowRequestLogin) {
                fragment.isShowRequestLogin = true
                fragment.globalHelper.showDialogRequestLogin(fragment.requireActivity(), fragment.requestLoginListener, showButtonClose = false, closeWhenTouchOutside = false)
            }
        } else {
            fragment.navController.currentDestination?.apply {
                // Navigates only from the home destination, where this action is defined.
                if (id == R.id.homeFragment) {
                    fragment.navController.navigate(R.id.action_homeFragment_to_eventGetCertificateFragment)
                }
            }
        }
    }
}
