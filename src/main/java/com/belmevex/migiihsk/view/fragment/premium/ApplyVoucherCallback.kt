/*
 * Hides the soft keyboard from the fragment's activity, then reloads the fragment's view data with
 * the voucher text typed into edtAff.
 */
package com.belmevex.migiihsk.view.fragment.premium

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class ApplyVoucherCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        GlobalHelper.hideKeyboard(fragment.requireActivity())
        with(fragment.binding!!) {
            val affCode = edtAff.text.toString()
            fragment.loadDataView(affCode)
        }
    }
}
