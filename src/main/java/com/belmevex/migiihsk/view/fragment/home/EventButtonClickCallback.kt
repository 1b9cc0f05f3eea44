/*
 * Handles the home event button: logs a tracking event, then opens either the mission screen or
 * the mission rules screen.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class EventButtonClickCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        if (homeFragment.navController.currentDestination != null && homeFragment.navController.currentDestination!!.id == R.id.homeFragment) {
            // Logged before the branch, so a tap counts whichever screen opens.
            homeFragment.trackerEvent("event_button_click", "event_button_click")
            // The rules flag is looked up for the value of getInfoUser(0); true opens the mission
            // screen directly, false opens the rules screen.
            if (homeFragment.preferenceHelper!!.getActionRulesMission(
                    homeFragment.preferenceHelper!!.getInfoUser(
                        0
                    )
                )
            ) {
                homeFragment.navController.navigate(R.id.action_homeFragment_to_missionFragment)
            } else {
                homeFragment.navController.navigate(R.id.action_homeFragment_to_rulesMissionFragment)
            }
        }
    }
}
