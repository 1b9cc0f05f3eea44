/*
 * Toggles the settings panel, using fragment.isShowSetting to tell open from closed, and both
 * paths first call showDialogDetail(false). Opening chooses between the recording options and the
 * not-installed notice and stores the matching height in fragment.heightLayoutSetting. It then
 * slides the panel from 0 to that height and shows the backdrop. Closing slides from the stored
 * height back to 0 and hides the backdrop.
 */
package com.belmevex.migiihsk.view.fragment.hskk.test

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ToggleSettingCallback(val fragment: TestHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.showDialogDetail(false)
        if (!fragment.isShowSetting) {
            if (!fragment.preferenceHelper.isNoInstallGoogle) {
                // 242 dp converted to pixels; closing slides from this stored value, so it has to
                // be set while opening.
                fragment.heightLayoutSetting =
                    fragment.globalHelper.convertDpToPixel(242, fragment.requireContext())
                fragment.binding?.viewRecord?.visibility = View.VISIBLE
                fragment.binding?.scOptionRecord?.visibility = View.VISIBLE
                fragment.binding?.viewNotGg?.visibility = View.GONE
                fragment.binding?.tvContentNotInstalGg?.visibility = View.GONE
                fragment.binding?.tvInstallGoogleApp?.visibility = View.GONE
            } else {
                // The notice layout gets 332 dp instead of 242.
                fragment.heightLayoutSetting =
                    fragment.globalHelper.convertDpToPixel(332, fragment.requireContext())
                fragment.binding?.viewRecord?.visibility = View.GONE
                fragment.binding?.scOptionRecord?.visibility = View.GONE
                fragment.binding?.viewNotGg?.visibility = View.VISIBLE
                fragment.binding?.tvContentNotInstalGg?.visibility = View.VISIBLE
                fragment.binding?.tvInstallGoogleApp?.visibility = View.VISIBLE
            }
            fragment.globalHelper.slideView(
                fragment.binding!!.layoutSetting,
                0,
                fragment.heightLayoutSetting,
                300
            )
            fragment.binding?.bgSetting?.visibility = View.VISIBLE
            fragment.isShowSetting = true
        } else {
            fragment.globalHelper.slideView(
                fragment.binding!!.layoutSetting,
                fragment.heightLayoutSetting,
                0,
                200
            )
            fragment.binding?.bgSetting?.visibility = View.GONE
            fragment.isShowSetting = false
        }
    }
}
