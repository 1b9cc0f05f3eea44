/*
 * Switches payment to Google. It checks rdGoogle, unchecks all three transfer radios and clears
 * isTransfer. When a current SKU order exists, it redraws it in the stored premium currency at
 * ratio 1.0.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SelectGoogleCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {


    override fun execute() {
        with(fragment.binding!!) {
            // Tapping the radio that is already checked does nothing, so prices are not redrawn.
            if (!rdGoogle.isChecked) {
                rdGoogle.isChecked = true
                rdTransfer.isChecked = false
                rdTransferJpVn.isChecked = false
                rdTransferJpId.isChecked = false
                fragment.isTransfer = false
                fragment.skuOderCurrent?.let {
                    fragment.initUI(
                        it,
                        fragment.isTransfer,
                        fragment.preferenceHelper.currencyPremium,
                        1.0f,
                    )
                }
            }
        }
    }
}
