/*
 * Handles a tap on the buy-with-coupons button. It finds the selected premium package in the
 * fragment's adapter and maps its sku to a type id. It then passes the JSON of the whole package
 * list, with that id, to the fragment's itemPremiumClick.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class BuyWithCouponsClickCallback(
    private val fragment: TabUpgradeFragment
) : VoidCallback {
    override fun execute() {
        // With no adapter there is nothing selected to report.
        if (fragment.premiumPackageAdapter == null) return
        // Takes the first item whose isSelect is true. A null item or a null flag counts as not
        // selected, so if several items are selected only the first one is used.
        val obj: PremiumPackageObject? =
            fragment.premiumPackageAdapter?.getPremiumList()!!.find { obj -> obj?.isSelect ?: false }
        if (obj != null) {
            val isIsDiscount = obj.skuId.contains("migii_hsk_lifetime_auto")
            // Maps the sku to a type id: lifetime gives "24-pre", 12 months gives "12-pre", 3
            // months gives "3-pre", any other sku gives "".
            val typeId =
                if (isIsDiscount) "24-pre" else if (obj.skuId.contains("migii_hsk_12months_auto")) "12-pre" else if (obj.skuId.contains(
                        "migii_hsk_3months_auto"
                    )
                ) "3-pre" else ""
            // The whole package list goes out as JSON, not just the selected item.
            val listPremium = if (fragment.premiumPackageAdapter?.getPremiumList() != null)
                Gson().toJson(
                    fragment.premiumPackageAdapter?.getPremiumList() ?: null
                )
            else ""
            // Nothing is sent when no item is selected.
            fragment.itemPremiumClick?.execute(listPremium, typeId)
        }
    }
}
