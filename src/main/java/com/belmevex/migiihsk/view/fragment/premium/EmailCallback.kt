/*
 * Clears the fragment's cancel flag and then forwards "email" to itemClick; the flag is cleared
 * even when itemClick is null.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Asks the invoice screen to write the order e-mail; the sheet closing afterwards is not a cancel.
 */
class EmailCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.checkActionCancelPayment = false
        fragment.itemClick?.execute("email")
    }
}
