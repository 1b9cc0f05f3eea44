/*
 * Wraps two HomeFragment calls: it logs premium_scr_view with a one-entry source bundle, then
 * calls selectTabPremium with index 0 and an empty string, on the fragment given at construction.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Unlock-dialog callback that logs a premium screen view tagged with roadmap as source, then opens
 * the premium tab.
 */
class RoadmapUnlockPremiumCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        val bundle = Bundle().apply {
            putString("source", "roadmap")
        }
        // Logged before switching tabs so the event records the entry point.
        fragment.trackingEvent("premium_scr_view", bundle)
        fragment.selectTabPremium(0, "")
    }
}
