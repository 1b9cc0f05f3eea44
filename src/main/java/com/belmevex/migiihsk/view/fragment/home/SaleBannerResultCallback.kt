/*
 * Clears the sale-dialog flag. It opens premium tab 0 only when the result is 0, and null or other
 * values do nothing more.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class SaleBannerResultCallback(private val fragment: HomeFragment) : IntegerCallback {
    override fun execute(integer: Int?) {
        fragment.dialogSaleLocalShowing = false
        if (integer == 0) {
            fragment.selectTabPremium(0, "")
        }
    }
}
