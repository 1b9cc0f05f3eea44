/*
 * Finds the first selected package in the fragment's premium adapter and maps its sku id to a
 * package label. It then passes the whole list as JSON, together with that label, to itemMiaClick.
 * It returns early if the adapter is null.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson

class PremiumSelectionCallback(
    private val fragment: TabMiaFragment
) : VoidCallback {
    override fun execute() {
        if (fragment.premiumPackageAdapter == null) return

        for (premiumPackage in fragment.premiumPackageAdapter!!.getPremiumList()!!) {
            if (premiumPackage != null && premiumPackage.isSelect) {
                val skuId = premiumPackage.skuId
                var packageSelect = ""
                // The substring checks run in this order, and an sku matching none leaves the
                // label empty. For example, an id containing migii_hsk_mia_12months yields 12-mia.
                if (skuId.contains("migii_hsk_mia_lifetime")) {
                    packageSelect = "36-mia"
                } else if (skuId.contains("migii_hsk_mia_token")) {
                    packageSelect = "24-mia"
                } else if (skuId.contains("migii_hsk_mia_12months")) {
                    packageSelect = "12-mia"
                } else if (skuId.contains("migii_hsk_mia_3months")) {
                    packageSelect = "3-mia"
                }

                var listJson = ""
                if (fragment.premiumPackageAdapter?.getPremiumList() != null) {
                    listJson = Gson().toJson(fragment.premiumPackageAdapter?.getPremiumList())
                }
                // Only the first selected package is reported, because break ends the scan.
                fragment.itemMiaClick?.execute(listJson, packageSelect)
                break
            }
        }
    }
}
