/*
 * Shows the premium packages as selectable cards and reports which one the user picked. The
 * adapter keeps the caller's list and changes its items in place. A tap marks only the tapped item
 * as selected, redraws every row, and sends the whole list as JSON to the callback, along with an
 * action code taken from the tapped skuId. setNewData and setNewDataSkuCoupons overwrite the price
 * fields of the first item whose skuId appears inside a given SKU id, then redraw only that row.
 * ViewHolder.setData draws each card from the item's priceOrigin, sale and isSelect fields, and
 * isMia switches between a points label and the original-price view.
 */
package com.belmevex.migiihsk.view.adapter.upgrade

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemPackUpgradeBinding
import com.belmevex.migiihsk.model.premium.PremiumPackageObject
import com.belmevex.migiihsk.viewmodel.listener.StringDoubleCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.PreferenceHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson

/**
 * The list is kept as given, not copied, so selection flags and price updates change the caller's
 * objects, and getPremiumList returns this same instance.
 */
class PremiumPackageAdapter(
    private val context: Context,
    private val packagePremiumList: List<PremiumPackageObject>,
    private val itemClick: StringDoubleCallback?,
    private val globalHelper: GlobalHelper,
    private val preferenceHelper: PreferenceHelper,
    private val isMia: Boolean
    ) : RecyclerView.Adapter<PremiumPackageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return ViewHolder(ItemPackUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < itemCount) {
            val packageObject = packagePremiumList[position]
            holder.setData(context, packageObject, globalHelper, preferenceHelper, isMia, position)
            // A new listener replaces the old one on each bind, so a recycled view always reports
            // the position and packageObject of its latest bind.
            holder.itemView.setOnClickListener {
                // The selection work runs inside the callback handed to
                // AnimationHelper.scaleAnimation rather than directly in the listener.
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // The counter walks alongside the list so that only the item at the tapped
                        // position gets true; for example, tapping position 2 of four items leaves
                        // the flags as false, false, true, false.
                        var i = 0
                        packagePremiumList.forEach {
                            it.isSelect = i++ == position
                        }
                        // Every row is refreshed because the previously selected row must lose its
                        // highlight, and its position is not stored anywhere.
                        notifyDataSetChanged()
                        // The substrings are tested in order and the first match wins; no match
                        // gives an empty string. The branch depends on isMia, so a skuId
                        // containing migii_hsk_mia_12months yields 12-mia when isMia is true but
                        // an empty string otherwise.
                        val upgradeAction = if (isMia) {
                            when {
                                packageObject.skuId.contains("migii_hsk_mia_lifetime") -> "36-mia"
                                packageObject.skuId.contains("migii_hsk_mia_token") -> "24-mia"
                                packageObject.skuId.contains("migii_hsk_mia_12months") -> "12-mia"
                                packageObject.skuId.contains("migii_hsk_mia_3months") -> "3-mia"
                                else -> ""
                            }
                        }else{
                            when {
                                packageObject.skuId.contains("migii_hsk_lifetime_auto") -> "24-pre"
                                packageObject.skuId.contains("migii_hsk_12months_auto") -> "12-pre"
                                packageObject.skuId.contains("migii_hsk_3months_auto") -> "3-pre"
                                else -> ""
                            }
                        }
                        // The JSON holds every package, with the isSelect flags just updated, so
                        // the receiver sees the full new selection state.
                        itemClick!!.execute(Gson().toJson(packagePremiumList), upgradeAction)
                    }
                }, 0.98f)
            }
        }
    }

    override fun getItemCount(): Int {
        return packagePremiumList.size
    }

    fun getPremiumList() : List<PremiumPackageObject> {
        return packagePremiumList
    }

    /**
     * An item matches when its current skuId is a substring of idSku. For example, an incoming
     * migii_hsk_3months_auto_sale matches a stored migii_hsk_3months_auto, and the stored id then
     * becomes the longer one, so a later call with the shorter id no longer matches it. Only the
     * first match is updated.
     */
    fun setNewData(idSku: String, price: String, sale: Int, priceOrigin: Long) {
        var isContain = false
        var index = 0
        for (item in packagePremiumList) {
            if (idSku.contains(item.skuId)) {
                isContain = true
                item.skuId = idSku
                item.price = price
                item.sale = sale
                item.priceOrigin = priceOrigin
                break
            }
            index++
        }
        // When nothing matches, nothing changes and no row is redrawn; after the break, index is
        // the position of the matched item.
        if (isContain) {
            notifyItemChanged(index)
        }
    }

    /**
     * This works like setNewData but also stores skuAdsInHouse, and a null argument replaces any
     * earlier value.
     */
    fun setNewDataSkuCoupons(idSku: String, price: String, sale: Int, priceOrigin: Long, skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse?) {
        var isContain = false
        var index = 0
        for (item in packagePremiumList) {
            if (idSku.contains(item.skuId)) {
                isContain = true
                item.skuId = idSku
                item.price = price
                item.sale = sale
                item.priceOrigin = priceOrigin
                item.skuAdsInHouse = skuAdsInHouse
                break
            }
            index++
        }
        if (isContain) {
            notifyItemChanged(index)
        }
    }

    class ViewHolder(private val binding: ItemPackUpgradeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(context: Context, packageObject: PremiumPackageObject, globalHelper: GlobalHelper, preferenceHelper: PreferenceHelper, isMia: Boolean, position: Int) {
            binding.rdPack.text = packageObject.title
            val currency = packageObject.currency
            // The displayed price comes from priceOrigin through getPriceV2, not from the price
            // string field.
            val priceV2 = globalHelper.getPriceV2(packageObject.priceOrigin)
            binding.tvPrice.text = "$currency ${globalHelper.getStringRoundingPrice(priceV2, false)}"
            // This runs before the sale block below, so for non-isMia rows the sale block has the
            // final say on viewPriceOrigin visibility.
            setPricePerMonth(context, packageObject, preferenceHelper, isMia, position)
            // Only skuIds containing one of these two substrings set the note, and the period
            // number is inserted into the renew_every_months format.
            if (packageObject.skuId.contains("migii_hsk_12months_auto")) {
                binding.tvNote.text = String.format(context.getString(R.string.renew_every_months), 12)
                binding.tvNote.visibility = View.VISIBLE
            } else if(packageObject.skuId.contains("migii_hsk_3months_auto")){
                binding.tvNote.text = String.format(context.getString(R.string.renew_every_months), 3)
                binding.tvNote.visibility = View.VISIBLE
            }

            // The badge and discount text appear only when sale is non-zero. When isMia is false,
            // a zero sale hides viewPriceOrigin again, even though setPricePerMonth just made it
            // visible.
            if (packageObject.sale == 0) {
                binding.ivRectangle.visibility = View.INVISIBLE
                binding.tvPercent.visibility = View.INVISIBLE
                if (!isMia) {
                    binding.viewPriceOrigin.visibility = View.INVISIBLE
                }
            } else {
                binding.ivRectangle.visibility = View.VISIBLE
                binding.tvPercent.visibility = View.VISIBLE
                binding.tvPercent.text = "${binding.root.context.getString(R.string.discount)} ${packageObject.sale}%"
                if (!isMia) {
                    binding.viewPriceOrigin.visibility = View.VISIBLE
                }
                setPriceOrigin(packageObject, globalHelper)
            }
            // The card height is set to 100 dp, converted to pixels, on every bind.
            binding.clSku.layoutParams.height = globalHelper.convertDpToPixel(100, context)
        }

        private fun setPriceOrigin(packageObject: PremiumPackageObject, globalHelper: GlobalHelper) {
            val priceV2 = globalHelper.getPriceV2(packageObject.priceOrigin)
            // This rebuilds the pre-discount price, and the displayed total works out to price ×
            // 100 / (100 − sale). For example, a price of 75 with sale 25 gives a discount of 75 ×
            // 25 / 75 = 25, so 100 is shown. It is only called when sale is non-zero.
            val discountAmount = (priceV2 * packageObject.sale) / (100 - packageObject.sale)
            binding.tvPriceOrigin.text = "${packageObject.currency} ${globalHelper.getStringRoundingPrice(discountAmount + priceV2, false)}"
        }

        @SuppressLint("SetTextI18n")
        private fun setPricePerMonth(context: Context, packageObject: PremiumPackageObject, preferenceHelper: PreferenceHelper, isMia: Boolean, position: Int) {
            // The first matching substring picks the number, and anything else gives 1. Both
            // migii_hsk_lifetime_auto and migii_hsk_mia_token map to 24. In this method the number
            // only chooses the points text, and only when isMia is true.
            val number = when {
                packageObject.skuId.contains("migii_hsk_12months_auto") -> {
                    12
                }
                packageObject.skuId.contains("migii_hsk_lifetime_auto") -> {
                    24
                }
                packageObject.skuId.contains("migii_hsk_3months_auto") -> {
                    3
                }
                packageObject.skuId.contains("migii_hsk_mia_12months") -> {
                    12
                }
                packageObject.skuId.contains("migii_hsk_mia_3months") -> {
                    3
                }
                packageObject.skuId.contains("migii_hsk_mia_token") -> {
                    24
                }
                packageObject.skuId.contains("migii_hsk_mia_lifetime") -> {
                    36
                }
                else -> {
                    1
                }
            }
            // Both branches set the same views, so a recycled holder never keeps colours or
            // highlight visibility from a row that had the other selection state.
            if (packageObject.isSelect) {
                binding.clSku.setBackgroundResource(R.drawable.bg_red_luna_2_radius_16)
                binding.rdPack.isChecked = true
                binding.rdPack.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                binding.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                binding.tvPriceOrigin.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                binding.viewLinePriceOrigin.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                binding.tvPercent.setTextColor(ContextCompat.getColor(context, R.color.colorRedLuna))
                binding.tvNote.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                binding.ivBgLunaYear.visibility = View.VISIBLE
            } else {
                // The night-mode setting is read from preferenceHelper on every bind, so it takes
                // effect on the next redraw.
                if (preferenceHelper.isNightMode) {
                    binding.clSku.setBackgroundResource(R.drawable.bg_black_child_radius_16)
                } else {
                    binding.clSku.setBackgroundResource(R.drawable.bg_white_radius_16)
                }
                binding.rdPack.isChecked = false
                binding.rdPack.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                binding.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                binding.tvPriceOrigin.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding.viewLinePriceOrigin.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding.tvPercent.setTextColor(ContextCompat.getColor(context, R.color.colorBlack_7))
                binding.tvNote.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                binding.ivBgLunaYear.visibility = View.GONE
            }
            
            // The best-choice badge depends only on adapter position 0, whichever package sits
            // there.
            if (position == 0) {
                binding.ivBestChoice.visibility = View.VISIBLE
                binding.tvBestChoice.visibility = View.VISIBLE
            }else{
                binding.ivBestChoice.visibility = View.INVISIBLE
                binding.tvBestChoice.visibility = View.INVISIBLE
            }
         
            
            // The number maps to a label: 36 shows points_400, 12 shows points_300, 3 shows
            // points_250, and 24 or 1 fall back to points_200. For example, a skuId containing
            // migii_hsk_mia_token gives 24, which shows points_200.
            if (isMia) {
                // set Point
                when (number) {
                    36 -> binding.tvNumberOfTurns.text = context.getString(R.string.points_400)
                    12 -> binding.tvNumberOfTurns.text = context.getString(R.string.points_300)
                    3 -> binding.tvNumberOfTurns.text = context.getString(R.string.points_250)
                    else -> binding.tvNumberOfTurns.text = context.getString(R.string.points_200)
                }
                // isMia rows never show the original-price view, because the sale block in setData
                // only touches it when isMia is false.
                binding.viewPriceOrigin.visibility = View.GONE
                binding.tvNumberOfTurns.visibility = View.VISIBLE
            } else {
                binding.viewPriceOrigin.visibility = View.VISIBLE
                binding.tvNumberOfTurns.visibility = View.GONE
            }
        }
    }
}
