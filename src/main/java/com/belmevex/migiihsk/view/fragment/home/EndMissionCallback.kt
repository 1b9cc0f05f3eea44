/*
 * Handles the end-mission entry on the home screen. Signed-in users go to the end-mission screen,
 * and everyone else gets the login-request dialog at most once while isShowRequestLogin stays
 * true.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class EndMissionCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // A statusSignIn of zero or below counts as signed out and takes the login branch.
        if (fragment.preferenceHelper.statusSignIn > 0) {
            fragment.navController.currentDestination?.apply {
                if (id == R.id.homeFragment) {
                    fragment.navController.navigate(R.id.action_homeFragment_to_endMissionFragment)
                }
            }
        } else {
            if (!fragment.isShowRequestLogin) {
                fragment.isShowRequestLogin = true
                fragment.globalHelper.showDialogRequestLogin(fragment.requireActivity(), fragment.requestLoginListener, showButtonClose = false, closeWhenTouchOutside = false)
            }
        }
    }
}
