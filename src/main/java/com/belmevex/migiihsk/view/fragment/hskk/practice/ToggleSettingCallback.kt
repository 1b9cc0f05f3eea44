/*
 * Opens or closes the practice fragment's settings panel, keeping the toggle state in the
 * fragment's isShowSetting. On opening, preferenceHelper.isNoInstallGoogle decides the panel
 * height and which views are visible. That height is stored in heightLayoutSetting, the panel
 * slides open, and the backdrop is shown. On closing, the panel slides from the stored height back
 * to 0, so the height always comes from an earlier open.
 */
package com.belmevex.migiihsk.view.fragment.hskk.practice

import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ToggleSettingCallback(private val fragment: QuesHskkFragment) : VoidCallback {
    override fun execute() {
        fragment.showDialogDetail(false)
        if (!fragment.isShowSetting) {
            // With the Google app present, the panel is 242 dp tall and shows the record option
            // while hiding the install hint.
            if (!fragment.preferenceHelper.isNoInstallGoogle) {
                fragment.run {
                    heightLayoutSetting = fragment.globalHelper.convertDpToPixel(
                        242,
                        requireContext()
                    )
                }
                fragment.binding?.let {
                    fragment.binding?.viewRecord?.visibility=View.VISIBLE
                    it.scOptionRecord.visibility = View.VISIBLE
                    it.viewNotGg.visibility = View.GONE
                    it.tvContentNotInstalGg.visibility = View.GONE
                    it.tvInstallGoogleApp.visibility = View.GONE
                }
            } else {
                // Without the Google app the record option is replaced by an install hint
                fragment.run {
                    // This branch uses the taller 332 dp panel, which shows the install-hint
                    // views.
                    heightLayoutSetting = fragment.globalHelper.convertDpToPixel(
                        332,
                        requireContext()
                    )
                }
                fragment.binding?.let {
                    it.viewRecord.visibility=View.GONE
                    it.scOptionRecord.visibility = View.GONE
                    it.viewNotGg.visibility = View.VISIBLE
                    it.tvContentNotInstalGg.visibility = View.VISIBLE
                    it.tvInstallGoogleApp.visibility = View.VISIBLE
                }
            }

            // binding must be non-null at this point. The panel slides from 0 to the chosen height
            // with a duration argument of 300, while closing uses 200.
            fragment.globalHelper.slideView(
                fragment.binding?.layoutSetting!!,
                0,
                fragment.heightLayoutSetting,
                300
            )
            fragment.binding?.bgSetting?.visibility = View.VISIBLE
            // The flag flips after the slide starts, so the next call takes the closing branch.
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
