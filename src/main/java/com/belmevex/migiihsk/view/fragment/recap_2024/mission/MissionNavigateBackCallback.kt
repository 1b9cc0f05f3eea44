/*
 * Callback that pops the fragment's NavController back stack once, returning to the previous
 * destination.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MissionNavigateBackCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.navController.popBackStack()
    }
}
