/*
 * Gson model of the trial window. Both times are nullable Longs, so each must be null-checked
 * before the two are compared.
 */
package com.belmevex.migiihsk.model.score_writing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Window of the MIA trial gift (awards/get-time-trial); the gift is offered while endTime is
 * later than serverTime.
 */
class TimeTrialMiaModel {
    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("endTime")
        @Expose
        var endTime: Long? = null

        /**
         * Server clock at reply time, compared against endTime.
         */
        @SerializedName("serverTime")
        @Expose
        var serverTime: Long? = null
    }
}
