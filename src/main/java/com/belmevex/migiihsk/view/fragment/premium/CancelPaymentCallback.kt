/*
 * Runs the fragment's cancel-payment dialog check first, then pops the navigation back stack.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class CancelPaymentCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        fragment.checkShowDialogCancelPayment()
        fragment.navController.popBackStack()
    }
}
