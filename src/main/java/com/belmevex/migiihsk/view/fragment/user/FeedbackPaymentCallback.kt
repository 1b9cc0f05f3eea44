/*
 * Opens the feedback bottom sheet over the sign-in fragment, passing mode 1, the fragment's
 * transfer-payment callback and the night-mode flag.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class FeedbackPaymentCallback (private val fragment: RegisterSignInFragment) : VoidCallback {
    override fun execute() {
        // Any IllegalStateException while building or showing the sheet is swallowed, so the sheet
        // simply does not appear.
        try {
            val bsFeedback = BsFeedbackFragment.newInstance(1, fragment.clickTransferPayment, fragment.preferenceHelper.isNightMode)
            if(!bsFeedback.isAdded) bsFeedback.show(fragment.childFragmentManager, bsFeedback.tag)
        } catch (e: IllegalStateException){}
    }
}
