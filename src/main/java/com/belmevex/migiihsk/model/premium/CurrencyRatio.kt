/*
 * Models an exchange-rate response parsed by Gson. Its data block holds a date string and a rate
 * block with VND, JPY and IDR values. Every field is nullable and stays null when its key is
 * absent.
 */
package com.belmevex.migiihsk.model.premium

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CurrencyRatio {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("rate")
        @Expose
        var rate: Rate? = null
    }

    class Rate {
        @SerializedName("VND")
        @Expose
        var vnd: Double? = null

        @SerializedName("JPY")
        @Expose
        var jpy: Double? = null

        @SerializedName("IDR")
        @Expose
        var idr: Double? = null
    }
}
