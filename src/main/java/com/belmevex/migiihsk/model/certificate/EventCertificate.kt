/*
 * Gson model with the event window nested under data. Each time is a nullable Long, so a reply
 * without data, or without any one of the three times, leaves that value null, and it must be
 * checked before comparing.
 */
package com.belmevex.migiihsk.model.certificate

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Time window of the certificate event (certificate/setup-time). All times are in the same unit
 * as serverTime, so they can be compared directly.
 */
class EventCertificate {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("startTime")
        @Expose
        var startTime: Long? = null

        @SerializedName("endTime")
        @Expose
        var endTime: Long? = null

        @SerializedName("serverTime")
        @Expose
        var serverTime: Long? = null
    }
}
