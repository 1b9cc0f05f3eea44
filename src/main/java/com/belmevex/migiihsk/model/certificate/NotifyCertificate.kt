/*
 * Gson model with the review state nested under data. A missing data object or active field reads
 * as null, which matches none of the -1, 0 or 1 states, so callers need a separate case for it.
 */
package com.belmevex.migiihsk.model.certificate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Review state of the user's certificate (certificate/notify).
 */
class NotifyCertificate {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        /**
         * -1 rejected, 0 waiting, 1 premium granted.
         */
        @SerializedName("active")
        @Expose
        var active: Int? = null

        /**
         * Granted premium length in days.
         */
        @SerializedName("premiunTime")
        @Expose
        var premiunTime: Int? = null
    }
}
