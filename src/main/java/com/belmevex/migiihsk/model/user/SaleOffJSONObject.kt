/*
 * Gson models for a sale-off payload: the top-level "Sale" key maps to a nested Sale, and every
 * Sale field arrives as a nullable String except the Int active field.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaleOffJSONObject {
    @SerializedName("Sale")
    @Expose
    var sale: Sale? = null

    /**
     * PercentSale and ImageSaleOff carry no Gson annotations and are built through their
     * constructors; only ImageSaleOff's action is read-only, while its name and link can be
     * reassigned.
     */
    class PercentSale(var premium: String, var percent: String)
    class ImageSaleOff(val action: String?, var name: String?, var link: String?)
    class Sale {
        @SerializedName("end_android")
        @Expose
        var endAndroid: String? = null

        @SerializedName("start_android")
        @Expose
        var startAndroid: String? = null

        @SerializedName("sale_android")
        @Expose
        var saleAndroid: String? = null

        @SerializedName("image_android")
        @Expose
        var imageAndroid: String? = null

        @SerializedName("list_image_android")
        @Expose
        var listImageAndroid: String? = null

        @SerializedName("active")
        @Expose
        var active: Int? = null
    }
}
