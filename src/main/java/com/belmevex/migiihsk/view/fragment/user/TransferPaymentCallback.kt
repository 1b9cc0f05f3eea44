/*
 * Handles the choice made in the payment sheet, but only while the fragment is attached. A value
 * of 0 opens an order email built from the order_migii string and the stored country code, and 1
 * opens a support chat page. Null or any other value does nothing.
 */
package com.belmevex.migiihsk.view.fragment.user

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class TransferPaymentCallback(private val fragment: RegisterSignInFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        if(fragment.isAdded && integer != null){
            when(integer){
                0 -> {
                    fragment.globalHelper.sendEmail(fragment.requireActivity(), fragment.getString(
                        R.string.order_migii), fragment.preferenceHelper.countryCode)
                }
                1 -> {
                    fragment.globalHelper.visit(fragment.requireActivity(), "https://chat.example/support")
                }
            }
        }
    }
}
