/*
 * Opens the rules screen, but only while home is the current destination. A late or repeated
 * callback after leaving home therefore does not call an action that belongs to home.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class RulesLunaNavigationCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.currentDestination?.apply {
            if (id == R.id.homeFragment) {
                fragment.navController.navigate(R.id.action_homeFragment_to_rulesLuna3Fragment)
            }
        }
    }
}
