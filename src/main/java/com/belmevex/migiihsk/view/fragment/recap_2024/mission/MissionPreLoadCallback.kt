/*
 * Callback that marks the fragment as loading, skipping the update when isSafe reports false.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class MissionPreLoadCallback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        if (!fragment.isSafe()) return
        fragment.isLoading = true
    }
}
