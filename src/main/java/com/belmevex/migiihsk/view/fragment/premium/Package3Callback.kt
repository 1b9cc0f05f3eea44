/*
 * Selects the 3 package. It hides the affiliate error and the voucher row, then passes the
 * fragment "3-mia" or "3-pre" depending on isMia, with true when Google payment is not checked.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.view.View

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class Package3Callback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        with(fragment.binding!!) {
            tvErrorAff.visibility = View.GONE
            linearVoucher.visibility = View.GONE

            if (fragment.isMia) {
                fragment.setPackageSelected("3-mia", !rdGoogle.isChecked)
            } else {
                fragment.setPackageSelected("3-pre", !rdGoogle.isChecked)
            }
        }
    }
}
