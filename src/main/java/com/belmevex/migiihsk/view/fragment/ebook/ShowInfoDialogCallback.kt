/*
 * Shows the ebook info dialog in the current night-mode setting. The fragment's isShowDialog flag
 * limits repeated triggers to one dialog until the lambda passed to showDialogInfoEbook clears it.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ShowInfoDialogCallback(val fragment: EbookFragment) : VoidCallback {
    override fun execute() {
        if (!fragment.isShowDialog) {
            fragment.isShowDialog = true
            fragment.globalHelper.showDialogInfoEbook(
                fragment.requireActivity(),
                fragment.preferenceHelper.isNightMode
            ) {
                fragment.isShowDialog = false
            }
        }
    }
}
