/*
 * Reads tvNameCty when the callback runs and copies that text to the clipboard, or an empty string
 * when the view is gone.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Copies the account holder's name shown on the sheet.
 */
class CopyNameCtyCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.copyToClipboard(fragment.binding?.tvNameCty?.text?.toString() ?: "")
    }
}
