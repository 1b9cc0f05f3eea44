/*
 * Tells the home fragment's route fragment, if one exists, to switch to the position held in
 * posFragmentRoute.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ChangeRouteFragmentCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        homeFragment.routeFragment?.changeFragmentFromHome(homeFragment.posFragmentRoute)
    }
}
