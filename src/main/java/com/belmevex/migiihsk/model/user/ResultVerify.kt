/*
 * Gson model for a verify response: an "Err" value of any shape and a "Verified" object that
 * carries a premium flag plus details of the product, purchase date and expiry time.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultVerify {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("Verified")
    @Expose
    var verified: Verified? = null

    class Verified {
        @SerializedName("is_premium")
        @Expose
        var isPremium: Boolean? = null

        @SerializedName("premium")
        @Expose
        var premium: Premium? = null
    }

    class Premium {
        @SerializedName("product_id")
        @Expose
        var productId: String? = null

        @SerializedName("purchase_date")
        @Expose
        var purchaseDate: String? = null

        @SerializedName("time_expired")
        @Expose
        var timeExpired: Long? = null
    }
}
