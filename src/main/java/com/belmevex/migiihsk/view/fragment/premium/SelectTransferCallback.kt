/*
 * Switches payment to the plain transfer option. It checks rdTransfer, unchecks the Google and
 * both JP transfer radios and sets isTransfer. When a current SKU order exists, it redraws it in
 * the stored premium currency at ratio 1.0.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SelectTransferCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        with(fragment.binding!!) {
            // Tapping the radio that is already checked does nothing, so prices are not redrawn.
            if (!rdTransfer.isChecked) {
                rdTransfer.isChecked = true
                rdGoogle.isChecked = false
                rdTransferJpVn.isChecked = false
                rdTransferJpId.isChecked = false
                fragment.isTransfer = true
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
