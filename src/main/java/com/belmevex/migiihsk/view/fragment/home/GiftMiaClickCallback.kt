/*
 * Handles a tap on the Mia gift. If the gift is not yet marked for the user key getInfoUser(0),
 * the claim dialog opens and GiftMiaInfoCallback submits its input. Otherwise an
 * already-participated dialog with a Zalo link appears.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class GiftMiaClickCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        // Stops before any call to requireActivity() when isSafe() is false.
        if (!fragment.isSafe()) {
            return
        }
        if (!fragment.preferenceHelper.isGiftMia(fragment.preferenceHelper.getInfoUser(0))) {
            fragment.globalHelper.showDialogGiftMia(fragment.requireActivity(), GiftMiaInfoCallback(fragment))
        } else {
            fragment.globalHelper.showDialogGiftMiaZalo(fragment.requireActivity(), fragment.getString(R.string.you_participated_in), "", false, VisitZaloMiaCallback(fragment))
        }
    }
}
