/*
 * Switches payment to the JP-to-IDR transfer option. It parses the stored currency-rate JSON with
 * Gson and takes ratio as the idr rate divided by the jpy rate. On success it checks only
 * rdTransferJpId, sets isTransfer and redraws the current SKU order in IDR at that ratio. Nothing
 * happens if the radio is already checked.
 */
package com.belmevex.migiihsk.view.fragment.premium

import android.widget.Toast

import com.belmevex.migiihsk.viewmodel.listener.VoidCallback

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belmevex.migiihsk.model.premium.CurrencyRatio

class SelectTransferJpIdCallback(private val fragment: InvoicesSkuFragment) : VoidCallback {

    override fun execute() {
        with(fragment.binding!!) {
            if (!rdTransferJpId.isChecked) {
                // Zero is the failure marker. The ratio stays 0 when no rates are stored, the JSON
                // is malformed, or a needed rate is null or zero.
                var ratio = 0f
                if (fragment.preferenceHelper.currencyRation.isNotEmpty()) {
                    var currencyRatio: CurrencyRatio? = null
                    try {
                        currencyRatio =
                            Gson().fromJson(
                                fragment.preferenceHelper.currencyRation,
                                CurrencyRatio::class.java,
                            )
                    } catch (e: JsonSyntaxException) {
                        // unparsable stored rates leave the ratio at 0
                    }

                    currencyRatio?.data?.rate?.let {
                        // Requiring a non-zero jpy keeps the division finite; for example, idr
                        // 110.0 and jpy 1.0 give a ratio of 110.0.
                        if (it.idr != null && it.idr != 0.0 && it.jpy != null && it.jpy != 0.0) {
                            ratio = (it.idr!! / it.jpy!!).toFloat()
                        }
                    }
                }

                // A failed rate shows a toast and leaves the radios, isTransfer and the prices as they were.
                if (ratio != 0f) {
                    rdTransferJpId.isChecked = true
                    rdTransfer.isChecked = false
                    rdGoogle.isChecked = false
                    rdTransferJpVn.isChecked = false
                    fragment.isTransfer = true
                    fragment.skuOderCurrent?.let {
                        fragment.initUI(
                            it,
                            fragment.isTransfer,
                            "IDR",
                            ratio,
                        )
                    }
                } else {
                    // The toast text is the literal ERROR_ followed by the ratio, which here is
                    // always 0.0.
                    Toast.makeText(fragment.requireContext(), "ERROR_$ratio", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
