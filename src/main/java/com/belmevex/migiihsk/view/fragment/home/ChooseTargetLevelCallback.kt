/*
 * Opens the target-level chooser from home for signed-in users, and shows a sign-in request dialog
 * to everyone else.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ChooseTargetLevelCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
            // A sign-in status above zero counts as signed in; zero or below takes the dialog
            // branch.
            if (homeFragment.preferenceHelper!!.statusSignIn > 0) {
                val b = Bundle()
                // The IS_FROM_HOME argument lets the destination tell this entry path apart from
                // others.
                b.putBoolean("IS_FROM_HOME", true)
                homeFragment.navController.navigate(
                    R.id.action_homeFragment_to_chooseTargetLevelFragment,
                    b
                )
                homeFragment.eventWhenHomeFragmentNavigate()
            } else {
                // The flag keeps repeated taps from stacking login dialogs; RequestLoginCallback
                // resets it to false once the dialog reports a choice.
                if (!homeFragment.isShowRequestLogin) {
                    homeFragment.isShowRequestLogin = true
                    homeFragment.globalHelper!!.showDialogRequestLogin(
                        homeFragment.requireActivity(),
                        homeFragment.requestLoginListener,
                        false,
                        true
                    )
                }
            }
        }
    }
}
