/*
 * Clears the fragment's cancel flag and then forwards "messenger" to itemClick; the flag is
 * cleared even when itemClick is null.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Asks the invoice screen to open the support chat; the sheet closing afterwards is not a cancel.
 */
class FanpageCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.checkActionCancelPayment = false
        fragment.itemClick?.execute("messenger")
    }
}
