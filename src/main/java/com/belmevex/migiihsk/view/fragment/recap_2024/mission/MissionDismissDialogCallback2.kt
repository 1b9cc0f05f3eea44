package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Clears the fragment's dialog flag so another dialog may be shown.
 */
class MissionDismissDialogCallback2(private val fragment: MissionFragment) : VoidCallback {
    override fun execute() {
        fragment.isShowDialog = false
    }
}
