package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Reloads the mission list: delegates to the fragment's reloadData.
 */
class MissionReloadDataCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.reloadData()
    }
}
