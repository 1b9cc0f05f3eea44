/*
 * Opens the settings bottom sheet unless the fragment's isShowBottomSheet flag shows one is
 * already open. The BottomSheetDismissCallback passed to the sheet clears that flag again.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.view.custom_view.dialog.BsSettingFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowSettingsSheetCallback(private val fragment: PreparePracticeFragment) : VoidCallback {

    override fun execute() {
        val bsSetting =
            BsSettingFragment.newInstance(BottomSheetDismissCallback(fragment))

        if (!bsSetting.isAdded && !fragment.isShowBottomSheet) {
            try {
                // The flag is set before show; if show throws IllegalStateException, as
                // FragmentManager does once state is saved, the flag is reset so a later tap can
                // try again.
                fragment.isShowBottomSheet = true
                bsSetting.show(fragment.childFragmentManager, bsSetting.tag)
            } catch (_: IllegalStateException) {
                fragment.isShowBottomSheet = false
            }
        }
    }

}
