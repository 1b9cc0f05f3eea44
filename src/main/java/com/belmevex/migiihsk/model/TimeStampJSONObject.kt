/*
 * Gson model in which both user and time stay null when the reply lacks them, so readers must
 * check each before use.
 */
package com.belmevex.migiihsk.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of Users/timeServer: the server clock in milliseconds.
 */
class TimeStampJSONObject {
    @SerializedName("User")
    @Expose
    var user: User? = null

    class User {
        @SerializedName("time")
        @Expose
        var time: Long? = null
    }
}
