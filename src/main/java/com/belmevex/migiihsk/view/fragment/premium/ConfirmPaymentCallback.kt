/*
 * Handles confirming payment for the fragment's current SKU order. With no order it shows a
 * not-found toast. With empty user info at index 1 it asks the user to log in. Otherwise it clears
 * checkActionCancelPayment and takes one of two paths. If the Google radio is checked, it sends a
 * premium click event with the in-house SKU id or the plain one. If not, it hands off to the
 * transfer flow.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.widget.Toast

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class ConfirmPaymentCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        fragment.skuOderCurrent?.let {
            if (fragment.preferenceHelper.getInfoUser(1).isEmpty()) {
                // isShowRequestLogin stops repeated taps from stacking dialogs, and
                // RequestLoginListener clears it once the dialog answers.
                if (!fragment.isShowRequestLogin) {
                    fragment.isShowRequestLogin = true
                    fragment.globalHelper.showDialogRequestLogin(
                        fragment.requireActivity(),
                        fragment.requestLoginListener,
                        false,
                        false,
                    )
                }
            } else {
                fragment.checkActionCancelPayment = false
                with(fragment.binding!!) {
                    if (rdGoogle.isChecked) {
                        fragment.viewModel.setEventClickPremium(
                            if (fragment.skuOderCurrent!!.checkSaleInHouse()) {
                                fragment.skuOderCurrent!!.getSkuIdInHouse()
                            } else {
                                fragment.skuOderCurrent!!.skuId
                            },
                        )
                    } else {
                        fragment.handleClickTransfer()
                    }
                }
            }
        } ?: kotlin.run {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.not_fount),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
