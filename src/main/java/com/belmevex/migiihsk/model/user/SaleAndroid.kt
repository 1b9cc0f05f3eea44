/*
 * Gson model for one sale_android entry, with percent and premium kept as nullable strings.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaleAndroid {
    @SerializedName("percent")
    @Expose
    var percent: String? = null

    @SerializedName("premium")
    @Expose
    var premium: String? = null
}
