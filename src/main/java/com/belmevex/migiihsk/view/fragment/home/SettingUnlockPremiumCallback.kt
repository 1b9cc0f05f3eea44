/*
 * On execute, calls HomeFragment.selectTabPremium with index 0 and an empty string; it holds
 * nothing but the fragment.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Setting-click callback that opens the premium tab at index zero, without tracking.
 */
class SettingUnlockPremiumCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        fragment.selectTabPremium(0, "")
    }
}
