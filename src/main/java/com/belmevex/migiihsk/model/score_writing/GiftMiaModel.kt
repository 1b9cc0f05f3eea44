/*
 * Maps a JSON reply made of a message and a list of Data records, each with a premium flag, a
 * count, a product id and type, and two Long times. All fields stay null when their keys are
 * absent.
 */
package com.belmevex.migiihsk.model.score_writing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GiftMiaModel {
    class Data {
        @SerializedName("is_premium")
        @Expose
        var isPremium: Boolean? = null

        @SerializedName("mia_total")
        @Expose
        var miaTotal: Int? = null

        @SerializedName("product_id")
        @Expose
        var productId: String? = null

        @SerializedName("product_type")
        @Expose
        var productType: Int? = null

        /**
         * Long rather than Int, so values above 2,147,483,647 parse without overflow.
         */
        @SerializedName("purchase_date")
        @Expose
        var purchaseDate: Long? = null

        @SerializedName("time_expired")
        @Expose
        var timeExpired: Long? = null

    }

    @SerializedName("data")
    @Expose
    var data: ArrayList<Data>?= null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
