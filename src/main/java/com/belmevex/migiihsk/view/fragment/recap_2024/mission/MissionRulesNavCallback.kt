/*
 * Callback that opens the mission rules screen, but only while the current destination is the
 * mission fragment.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MissionRulesNavCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        // The action belongs to missionFragment; NavController throws if it is fired from any
        // other destination.
        if (fragment.navController.currentDestination != null &&
            fragment.navController.currentDestination!!.id == R.id.missionFragment
        ) {
            fragment.navController.navigate(R.id.action_missionFragment_to_rulesMissionFragment)
        }
    }
}
