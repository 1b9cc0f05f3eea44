/*
 * Opens the online exam event screen, but only while home is the current navigation destination;
 * otherwise the call does nothing.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ExamOnlineEventNavCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
            homeFragment.navController.navigate(R.id.action_homeFragment_to_examOnlineEventFragment)
        }
    }
}
