/*
 * Resets the home fragment's isShowSeeMoreDialog flag to false whenever it runs as a dismiss
 * listener.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SeeMoreHistoryDismissCallback(private val homeFragment: HomeFragment) : VoidCallback {
    override fun execute() {
        homeFragment.isShowSeeMoreDialog = false
    }
}
