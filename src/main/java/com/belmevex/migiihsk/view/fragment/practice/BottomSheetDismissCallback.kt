/*
 * Clears the fragment's isShowBottomSheet flag when run; ShowSettingsSheetCallback hands it to the
 * settings sheet so its guard can pass again.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class BottomSheetDismissCallback(private val fragment: PreparePracticeFragment) : VoidCallback {

    override fun execute() {
        fragment.isShowBottomSheet = false
    }

}
