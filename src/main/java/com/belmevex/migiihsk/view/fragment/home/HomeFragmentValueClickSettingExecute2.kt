package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Setting-click callback that resets the lock-dialog flag and nothing else.
 */
class HomeFragmentValueClickSettingExecute2(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // Same reset as the unlock dismissal, so both dialogs share one flag.
        fragment.isShowDialogLock = false
    }
}
