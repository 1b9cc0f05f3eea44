/*
 * Rounds the Float price with GlobalHelper and then truncates it to a Long, so the clipboard gets
 * a whole number with no decimal point and no grouping.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

/**
 * Copies the amount to transfer, rounded the same way the request body sends it.
 */
class CopyPriceCallback(private val fragment: BottomSheetPaymentVnFragment, private val priceTotal: Float) : VoidCallback {
    override fun execute() {
        fragment.copyToClipboard(GlobalHelper().getDoubleRoundingPrice(priceTotal).toLong().toString())
    }
}
