/*
 * Handles the in-house sale popup's result. It always clears the showing flag, and on result 0 it
 * opens the premium tab chosen by the first item's action.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback

class SaleBannerPopupCallback(private val fragment: HomeFragment, private val items: List<DataAdsInHouse.PopupAndroid>) : IntegerCallback {
    override fun execute(integer: Int?) {
        fragment.dialogSaleLocalShowing = false
        // Only items[0] is read, so the list must be non-empty here. Null, non-zero results or
        // other action strings only clear the flag.
        if (integer == 0) {
            if (items[0].action == "premium") {
                fragment.selectTabPremium(0, "")
            }
            else if (items[0].action == "premium_mia") {
                fragment.selectTabPremium(1, "")
            }
        }
    }
}
