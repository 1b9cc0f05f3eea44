/*
 * Holds the mission fragment and calls its reloadRanking on every execute; the callback has no
 * state of its own.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Reloads the mission ranking: delegates to the fragment's ranking reload.
 */
class MissionReloadRankingCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.reloadRanking()
    }
}
