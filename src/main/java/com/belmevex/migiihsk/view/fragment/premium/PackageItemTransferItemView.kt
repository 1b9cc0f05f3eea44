/*
 * A list row showing a package name, its old price and its price after a transfer deduction. Both
 * prices are multiplied by currencyRatio, rounded by GlobalHelper and followed by the currency
 * code.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belmevex.migiihsk.databinding.ItemPackageItemTransferBinding
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class PackageItemTransferItemView : FrameLayout {
    /**
     * Inflated and attached to this view at construction, so the child views exist before setData
     * runs.
     */
    private val binding = ItemPackageItemTransferBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The only constructor needs an AttributeSet, as when the view is inflated from XML.
     */
    constructor(mContext: Context, attributeSet: AttributeSet) : super(mContext, attributeSet)

    fun setData(name: String?, price: Long, currency: String, currencyRatio: Float) {
        binding.tvName.text = name
        val priceOld = (GlobalHelper().getPriceV2(price) * currencyRatio)
        binding.tvPriceOld.text =
            "${GlobalHelper().getStringRoundingPrice(priceOld, false)} $currency"
        // The deduction is scaled by the same ratio as the old price. For example, an old price of
        // 25.0 and a transfer of 5.0 show 20.0 as the new price.
        val transfer =
            (GlobalHelper().getFloatTransfer(price) * currencyRatio)
        // New price is the old price minus the transfer amount
        binding.tvPriceNew.text =
            "${GlobalHelper().getStringRoundingPrice(priceOld - transfer, false)} $currency"
    }
}
