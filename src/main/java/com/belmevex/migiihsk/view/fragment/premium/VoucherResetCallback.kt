/*
 * Hides the voucher error and voucher section, then reselects the default package: 36-mia in mia
 * mode, otherwise 24-pre.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.view.View
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class VoucherResetCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {
    override fun execute() {
        // The !! throws unless the fragment's view still exists.
        val binding = fragment.binding!!
        binding.tvErrorAff.visibility = View.GONE
        binding.linearVoucher.visibility = View.GONE
        if (fragment.isMia) {
            // Both branches pass the negation of rdGoogle's checked state.
            fragment.setPackageSelected("36-mia", !binding.rdGoogle.isChecked)
        } else {
            fragment.setPackageSelected("24-pre", !binding.rdGoogle.isChecked)
        }
    }
}
