/*
 * Keeps the body map of the request and passes that same map to the fragment's restData on every
 * retry.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

/**
 * Sends the same QR code request again after a failure.
 */
class ReloadCallback(private val fragment: BottomSheetPaymentVnFragment, private val bodyRequest: HashMap<String, String>) : VoidCallback {
    override fun execute() {
        fragment.restData(bodyRequest)
    }
}
