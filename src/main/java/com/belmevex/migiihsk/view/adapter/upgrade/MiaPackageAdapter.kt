/*
 * Shows premium packages as selectable cards in a RecyclerView and reports which one the user
 * picked. The adapter keeps the list it was given and changes its items in place. A tap marks only
 * that item as selected and redraws every row. It then turns the sku id into a label and sends the
 * whole list as JSON, plus the label, to the callback. setNewData and setNewDataSkuCoupons write
 * fetched prices into the matching item and redraw only that row. The ViewHolder draws the price,
 * discount badge, original price and selected colours, and the isMia flag switches between a
 * points line and the original-price view.
 */
package com.belmevex.migiihsk.view.adapter.upgrade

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
 * The list reference is stored, not copied, so clicks and the setNewData methods change the
 * caller's PremiumPackageObject instances too. isMia is fixed for the adapter's lifetime and picks
 * both the sku labels and the layout variant.
 */
class MiaPackageAdapter(private val context: Context,
                        private val packagePremiumList: List<PremiumPackageObject>,
                        private val itemClick: StringDoubleCallback?,
                        private val globalHelper: GlobalHelper,
                        private val preferenceHelper: PreferenceHelper,
                        private val isMia: Boolean,) : RecyclerView.Adapter<MiaPackageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemPackUpgradeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < itemCount) {
            val premiumObject = packagePremiumList[position]
            holder.setData(context, premiumObject, globalHelper, preferenceHelper, isMia)
            // The listener is set again on every bind and captures this bind's position and
            // premiumObject, so a recycled view always reports the item it currently shows.
            holder.itemView.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        // After a tap, isSelect is true for the tapped index and false for all
                        // others. The whole data set is then redrawn, because the previously
                        // selected row may be anywhere in the list.
                        packagePremiumList.forEachIndexed { i, premiumPackageObject ->
                            premiumPackageObject.isSelect = i == position
                        }
                        notifyDataSetChanged()


                        // Label of the chosen package: "<months>-mia" or "<months>-pre"
                        var version = ""
                        if(isMia) {
                            // Matching uses contains, not equality, so an id that carries extra
                            // text around the key still matches. The first matching branch wins.
                            when {
                                premiumObject.skuId.contains("migii_hsk_mia_lifetime") -> {
                                    version = "36-mia"
                                }
                                premiumObject.skuId.contains("migii_hsk_mia_token") -> {
                                    version = "24-mia"
                                }
                                premiumObject.skuId.contains("migii_hsk_mia_12months") -> {
                                    version = "12-mia"
                                }
                                premiumObject.skuId.contains("migii_hsk_mia_3months") -> {
                                    version = "3-mia"
                                }
                                else -> {}
                            }
                        } else {
                            when {
                                premiumObject.skuId.contains("migii_hsk_lifetime_auto") -> {
                                    version = "24-pre"
                                }
                                premiumObject.skuId.contains("migii_hsk_12months_auto") -> {
                                    version = "12-pre"
                                }
                                premiumObject.skuId.contains("migii_hsk_3months_auto") -> {
                                    version = "3-pre"
                                }
                                else -> {}
                            }
                        }
                        // The serialized list already has the new isSelect flags, so the receiver
                        // can tell from the JSON which package is chosen.
                        val premiumListString = Gson().toJson(packagePremiumList)
                        itemClick!!.execute(premiumListString, version)
                    }
                }, 0.98f)
            }
        }
    }

    override fun getItemCount(): Int {
        return packagePremiumList.size
    }

    fun getPremiumList(): List<PremiumPackageObject> {
        return packagePremiumList
    }

    /**
     * A row matches when the incoming idSku contains the stored skuId, so the incoming id may be
     * longer. The stored id is then replaced by the full idSku, which still contains the key that
     * binding and click mapping look for. Only the first match is updated. If nothing matches, no
     * row is notified.
     */
    fun setNewData(idSku: String, price: String, sale: Int, priceOrigin: Long) {
        var position = 0
        var isUpdate = false
        for ((i, item) in packagePremiumList.withIndex()) {
            if (idSku.contains(item.skuId)) {
                position = i
                item.skuId = idSku
                item.price = price
                item.sale = sale
                item.priceOrigin = priceOrigin
                isUpdate = true
                break
            }
        }

        if (isUpdate) {
            notifyItemChanged(position)
        }
    }

    /**
     * Works the same way as setNewData but also stores skuAdsInHouse. Passing null clears any
     * earlier value on the matched item.
     */
    fun setNewDataSkuCoupons(idSku: String, price: String, sale: Int, priceOrigin: Long, skuAdsInHouse: PremiumPackageObject.SkuAdsInHouse?) {
        var position = 0
        var isUpdate = false
        for ((i, item) in packagePremiumList.withIndex()) {
            if (idSku.contains(item.skuId)) {
                position = i
                item.skuId = idSku
                item.price = price
                item.sale = sale
                item.priceOrigin = priceOrigin
                item.skuAdsInHouse = skuAdsInHouse
                isUpdate = true
                break
            }
        }

        if (isUpdate) {
            notifyItemChanged(position)
        }
    }

    class ViewHolder(private val binding: ItemPackUpgradeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setData(context: Context, item: PremiumPackageObject, globalHelper: GlobalHelper, preferenceHelper: PreferenceHelper, isMia: Boolean) {
            binding.apply {
                rdPack.text = item.title
                val currency = item.currency
                // The shown price comes from priceOrigin run through getPriceV2, not from the
                // price string stored by setNewData.
                val price = globalHelper.getPriceV2(item.priceOrigin)
                tvPrice.text = "$currency ${globalHelper.getStringRoundingPrice(price, false)}"
                // This call sets viewPriceOrigin and tvNumberOfTurns by mode. It runs before the
                // sale check below, so that check can still hide viewPriceOrigin when there is no
                // discount.
                setPricePerMonth(context, item, preferenceHelper, isMia)
                if(item.skuId.contains("migii_hsk_mia_12months")) {
                    tvNote.text =
                        String.format(context.getString(R.string.renew_every_months), 12)
                    tvNote.visibility = View.VISIBLE
                } else if(item.skuId.contains("migii_hsk_mia_3months")) {
                    tvNote.text =
                        String.format(context.getString(R.string.renew_every_months), 3)
                    tvNote.visibility = View.VISIBLE
                }
                // With no sale the badge is hidden. In non-Mia mode the original-price view is
                // hidden too, which overrides the VISIBLE that setPricePerMonth just set.
                if (item.sale == 0) {
                    ivRectangle.visibility = View.INVISIBLE
                    tvPercent.visibility = View.INVISIBLE
                    if (!isMia) {
                        viewPriceOrigin.visibility = View.INVISIBLE
                    }
                } else {
                    ivRectangle.visibility = View.VISIBLE
                    tvPercent.visibility = View.VISIBLE
                    tvPercent.text =
                        "${binding.root.context.getString(R.string.discount)} ${item.sale}%"

                    if (!isMia) {
                        viewPriceOrigin.visibility = View.VISIBLE
                    }
                    // The original price is only computed when sale is non-zero.
                    setPriceOrigin(item, globalHelper)
                }
                // The card height is forced to 100dp, converted to pixels, on every bind.
                clSku.layoutParams.height = globalHelper.convertDpToPixel(100, context)
            }
        }

        private fun setPriceOrigin(item: PremiumPackageObject, globalHelper: GlobalHelper) {
            var price = globalHelper.getPriceV2(item.priceOrigin)
            // This rebuilds the price before discount from the discounted price. For a price of 75
            // and a sale of 25, it adds 25*75/(100-25) = 25, giving 100.
            price += (item.sale * price) / (100 - item.sale)
            binding.tvPriceOrigin.text = "${item.currency} ${globalHelper.getStringRoundingPrice(price, false)}"
        }

        private fun setPricePerMonth(context: Context, item: PremiumPackageObject, preferenceHelper: PreferenceHelper, isMia: Boolean) {
            // The month count is taken from the sku id and is used here only to choose the points
            // text in Mia mode. Any id that matches none of the keys gets 1.
            var month = 24
            when {
                item.skuId.contains("migii_hsk_12months_auto") -> {
                    month = 12
                }
                item.skuId.contains("migii_hsk_lifetime_auto") -> {
                    month = 24
                }
                item.skuId.contains("migii_hsk_3months_auto") -> {
                    month = 3
                }
                item.skuId.contains("migii_hsk_mia_12months") -> {
                    month = 12
                }
                item.skuId.contains("migii_hsk_mia_3months") -> {
                    month = 3
                }
                item.skuId.contains("migii_hsk_mia_token") -> {
                    month = 24
                }
                item.skuId.contains("migii_hsk_mia_lifetime") -> {
                    month = 36
                }
                else -> {
                    month = 1
                }
            }
            // Both branches set every styled view, so a recycled holder never keeps colours from
            // its previous item.
            if (item.isSelect) {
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
                binding.clSku.setBackgroundResource(R.drawable.bg_white_radius_16)
                binding.rdPack.isChecked = false
                binding.rdPack.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                binding.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                binding.tvPriceOrigin.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding.viewLinePriceOrigin.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding.tvPercent.setTextColor(ContextCompat.getColor(context, R.color.colorBlack_7))
                binding.tvNote.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                binding.ivBgLunaYear.visibility = View.GONE
            }
            // position is the holder's position at bind time, so the best-choice badge shows only
            // on the first row.
            binding.ivBestChoice.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
            binding.tvBestChoice.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
            if(isMia) {
                // Months 24 (token) and the fallback 1 both land in else and show points_200.
                when (month) {
                    3 -> {
                        binding.tvNumberOfTurns.text =
                            context.getString(R.string.points_250)
                    }
                    12 -> {
                        binding.tvNumberOfTurns.text =
                            context.getString(R.string.points_300)
                    }
                    36 -> {
                        binding.tvNumberOfTurns.text =
                            context.getString(R.string.points_400)
                    }
                    else -> {
                        binding.tvNumberOfTurns.text =
                            context.getString(R.string.points_200)
                    }
                }
                // In Mia mode the original-price view is always hidden and the points line is
                // shown instead. The non-Mia branch does the reverse.
                binding.viewPriceOrigin.visibility = View.GONE
                binding.tvNumberOfTurns.visibility = View.VISIBLE
            } else {
                binding.viewPriceOrigin.visibility = View.VISIBLE
                binding.tvNumberOfTurns.visibility = View.GONE
            }

        }
    }
}
