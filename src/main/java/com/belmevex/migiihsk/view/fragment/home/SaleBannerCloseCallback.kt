/*
 * Clears the sale-dialog flag when the banner closes, then opens premium tab 0.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

class SaleBannerCloseCallback(private val fragment: HomeFragment) : VoidCallback {
    override fun execute() {
        fragment.dialogSaleLocalShowing = false
        fragment.selectTabPremium(0, "")
    }
}
