/*
 * Opens the recap screen from home for users with stored info, and otherwise asks them to sign in.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Recap2024NavCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // An empty getInfoUser(1) counts as signed out. Unlike the target-level path, this check
        // runs before the destination check, so the dialog can appear even when home is not the
        // current destination.
        if (homeFragment.preferenceHelper!!.getInfoUser(1).isEmpty()) {
            if (!homeFragment.isShowRequestLogin) {
                homeFragment.isShowRequestLogin = true
                homeFragment.globalHelper!!.showDialogRequestLogin(
                    homeFragment.requireActivity(),
                    homeFragment.requestLoginListener,
                    false,
                    false
                )
            }
        } else {
            // The destination guard applies only to the navigation branch.
            if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
                homeFragment.navController.navigate(R.id.action_homeFragment_to_recap2024Fragment)
            }
        }
    }
}
