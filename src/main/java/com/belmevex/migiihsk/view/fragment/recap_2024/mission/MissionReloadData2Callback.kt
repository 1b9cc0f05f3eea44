package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Delegates to the fragment's second reload routine.
 */
class MissionReloadData2Callback(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.reloadData2()
    }
}
