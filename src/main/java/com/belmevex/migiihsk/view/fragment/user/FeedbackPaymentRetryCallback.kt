package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Does the same as the first feedback callback: opens the feedback sheet in mode 1.
 */
class FeedbackPaymentRetryCallback (private val fragment: RegisterSignInFragment) : VoidCallback {
    override fun execute() {
        try {
            val bsFeedback = BsFeedbackFragment.newInstance(1, fragment.clickTransferPayment, fragment.preferenceHelper.isNightMode)
            if(!bsFeedback.isAdded) bsFeedback.show(fragment.childFragmentManager, bsFeedback.tag)
        } catch (e: IllegalStateException){}
    }
}
