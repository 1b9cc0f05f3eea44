/*
 * Asks the home fragment's route fragment, when one is present, to show its info dialog; with
 * none, nothing happens.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowRouteInfoCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        if (homeFragment.routeFragment != null) {
            homeFragment.routeFragment?.showDialogInfor()
        }
    }
}
