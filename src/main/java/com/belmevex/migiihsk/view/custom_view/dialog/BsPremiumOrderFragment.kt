/*
 * Shows a bottom sheet that offers one premium package by two routes, with a store price and a
 * credit price of 95 percent of it. It reports the package key and the chosen route through a
 * string-and-position callback. newInstance puts the package key, display name, raw price,
 * currency and night-mode flag in the arguments and keeps the callbacks in fields; onCreate
 * restores these and picks the theme. onViewCreated formats both prices through getPrice and then
 * insertDotPrice, and onDismiss calls the dismiss listener whenever the sheet closes.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogPremiumOrderBsBinding
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BsPremiumOrderFragment : BottomSheetDialogFragment() {
    private var namePackage = ""
    private var name = ""
    private var currency = ""
    private var priceOrigin: Long = 0

    private var purchaseSelectListener: StringPositionCallback? = null
    private var dismissListener: VoidCallback? = null

    private var binding: DialogPremiumOrderBsBinding? = null
    private fun setListener(
        purchaseListener: StringPositionCallback?,
        dismissListener: VoidCallback?
    ) {
        this.purchaseSelectListener = purchaseListener
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var isNightMode = false
        arguments?.apply {
            // Missing keys fall back to empty strings and a price of 0.
            namePackage = requireArguments().getString("NAME_PACKAGE", "")
            name = requireArguments().getString("NAME", "")
            priceOrigin = requireArguments().getLong("PRICE_ORIGIN", 0L)
            currency = requireArguments().getString("CURRENCY", "")
            isNightMode = requireArguments().getBoolean("IS_NIGHT_MODE", false)
        }
        setStyle(
            STYLE_NORMAL,
            if (isNightMode) R.style.AppBottomSheetDialogThemeNight else R.style.AppBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogPremiumOrderBsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (context == null) {
            dismiss(); return
        }

        binding!!.apply {
            viewSale.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_30)
            tvPackage.text = name
            tvPriceStore.text = "$currency ${insertDotPrice(getPrice(priceOrigin))}"
            // The credit price uses integer arithmetic: 25000000000 * 95 / 100 = 23750000000.
            // getPrice turns that into 23000 and insertDotPrice shows it as 23.000, while the
            // store price 25000000000 shows as 25.000.
            tvPriceCredit.text = "$currency ${insertDotPrice(getPrice(priceOrigin * 95 / 100))}"

            // Position 0 marks the store button and 1 the credit button, and both pass the same
            // package key.
            btnStore.setOnClickListener {
                purchaseSelectListener?.execute(
                    namePackage, 0
                )
                dismiss()
            }

            btnCredit.setOnClickListener {
                purchaseSelectListener?.execute(
                    namePackage, 1
                )
                dismiss()
            }
        }
    }

    /**
     * Divides by one million. Above 9999 it also drops everything below the thousands
     * (12345678000000 gives 12345000). From 1000 to 9999 it truncates to a whole number
     * (5000000000 gives 5000). Below that it keeps a decimal (1990000 gives 1.99).
     */
    private fun getPrice(origin_price: Long): String {
        return if (origin_price / 1000000 > 9999) {
            "${(origin_price / 1000000000) * 1000}"
        } else if (origin_price / 1000000 > 999) {
            "${origin_price / 1000000}"
        } else {
            "${origin_price / 1000000.0}"
        }
    }

    /**
     * Groups the digits in threes with dots from the right, so 123456 becomes 123.456. Any
     * non-digit, such as the decimal point from getPrice, returns the input unchanged, so 1.99
     * stays 1.99.
     */
    private fun insertDotPrice(price: String): String {
        if (price.isEmpty()) return price

        val builder = StringBuilder()
        var count = 0
        for (i in price.indices.reversed()) {
            val char = price[i]
            if (!Character.isDigit(char)) {
                return price
            }

            builder.append(char)
            count++
            if (count == 3 && i > 0) {
                builder.append(".")
                count = 0
            }
        }
        // The digits were collected from the end, so the builder is reversed to restore their
        // order.
        return builder.reverse().toString()
    }


    /**
     * Also runs after either button, so the purchase callback fires before the dismiss listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.execute()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(
            namePackage: String,
            name: String,
            priceOrigin: Long,
            currency: String,
            purchaseListener: StringPositionCallback?,
            dismissListener: VoidCallback?,
            isNightMode: Boolean,
        ): BsPremiumOrderFragment {
            val args = Bundle()
            args.putString("NAME_PACKAGE", namePackage)
            args.putString("NAME", name)
            args.putLong("PRICE_ORIGIN", priceOrigin)
            args.putString("CURRENCY", currency)
            args.putBoolean("IS_NIGHT_MODE", isNightMode)

            val bottomSheetFragment =
                BsPremiumOrderFragment()
            bottomSheetFragment.arguments = args
            bottomSheetFragment.setListener(
                purchaseListener, dismissListener
            )

            return bottomSheetFragment
        }
    }
}
