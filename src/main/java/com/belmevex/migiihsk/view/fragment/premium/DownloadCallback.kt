/*
 * Hands each call to the fragment's saveImage; the callback keeps no state of its own.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Saves the loaded QR code image to the pictures folder.
 */
class DownloadCallback(private val fragment: BottomSheetPaymentVnFragment) : VoidCallback {
    override fun execute() {
        fragment.saveImage()
    }
}
