/*
 * Holds one purchasable premium package: its SKU, display price, sale percent, original price and
 * currency. It may also carry an in-house SKU, whose price the helpers below read.
 */
package com.belmevex.migiihsk.model.premium

class PremiumPackageObject(
    var skuId: String,
    val title: String,
    var price:String,
    var sale: Int,
    var priceOrigin:Long,
    val currency: String,
    var isSelect: Boolean) {

    var skuAdsInHouse:SkuAdsInHouse? = null

    class SkuAdsInHouse(var idSku:String,var priceInHouse:Long)

    /**
     * True only when an in-house SKU is set and its price is nonzero and below priceOrigin. For
     * example, 200000 against 150000 gives true, while an in-house price of 0 gives false.
     */
    fun checkSaleInHouse():Boolean{
        return if(skuAdsInHouse!=null && priceOrigin > skuAdsInHouse!!.priceInHouse && skuAdsInHouse!!.priceInHouse != 0L){
            true
        }else{
            false
        }
    }

    /**
     * These getters fall back to 0, or to an empty id, when no in-house SKU is set.
     */
    fun getPriceInHouse():Long{
        return if(skuAdsInHouse==null) 0L else skuAdsInHouse!!.priceInHouse
    }

    fun getSkuIdInHouse():String{
        return if(skuAdsInHouse==null) "" else skuAdsInHouse!!.idSku
    }
}
