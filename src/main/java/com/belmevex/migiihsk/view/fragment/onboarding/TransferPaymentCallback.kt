/*
 * Acts on a payment-transfer choice: 0 opens an email with the order text and country code, 1
 * opens a web page, and null or any other value does nothing.
 */
package com.belmevex.migiihsk.view.fragment.onboarding

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class TransferPaymentCallback(private val owner: RegisterOnBoardFragment) : IntegerCallback {
    override fun execute(p0: Int?) {
        // Stops if the fragment is detached, since requireActivity would throw.
        if (!owner.isAdded) return
        p0?.let {
            with(owner) {
                when (it) {
                    0 -> globalHelper.sendEmail(
                        requireActivity(),
                        getString(R.string.order_migii),
                        preferenceHelper.countryCode
                    )

                    1 -> globalHelper.visit(
                        requireActivity(), "https://m.me/examplepage"
                    )
                }
            }
        }
    }
}
