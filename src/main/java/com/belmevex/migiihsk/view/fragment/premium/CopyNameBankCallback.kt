/*
 * Reads tvNameBank when the callback runs and copies that text, or an empty string when the view
 * is gone.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Copies the bank name shown on the sheet.
 */
class CopyNameBankCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.copyToClipboard(fragment.binding?.tvNameBank?.text?.toString() ?: "")
    }
}
