/*
 * Navigates from the home screen to the HSK level chooser, then runs the home fragment's
 * post-navigation hook.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ChooseLevelHskCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // Acting only while home is the current destination keeps a repeated tap from firing a
        // home action after navigation has already left home.
        if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
            homeFragment.navController.navigate(R.id.action_homeFragment_to_chooseLevelHSKFragment)
            homeFragment.eventWhenHomeFragmentNavigate()
        }
    }
}
