/*
 * Forwards "detail_invoice" to the fragment's itemClick; unlike the contact callbacks it leaves
 * the cancel flag unchanged.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Asks the invoice screen to show the payment summary as an image.
 */
class DetailDiscountCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.itemClick?.execute("detail_invoice")
    }
}
