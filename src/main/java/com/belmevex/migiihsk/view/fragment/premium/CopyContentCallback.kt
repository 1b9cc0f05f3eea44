/*
 * Puts the text that tvContent currently shows on the clipboard, or an empty string when the
 * binding or its text is missing.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Copies the transfer content (the transaction code) shown on the sheet.
 */
class CopyContentCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.copyToClipboard(fragment.binding?.tvContent?.text?.toString() ?: "")
    }
}
