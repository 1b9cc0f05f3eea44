/*
 * Models a premium-status response that Gson fills from JSON. It has an Err part with a status
 * code and a message, and a User part carrying the premiums_extra data typed from UserProfileObj.
 * Any key missing from the JSON leaves its field null.
 */
package com.belmevex.migiihsk.model.premium

import com.belmevex.migiihsk.model.user.UserProfileObj
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckPremiumObject {
    @SerializedName("Err")
    @Expose
    var err: Err? = null

    @SerializedName("User")
    @Expose
    var user: User? = null

    class Err {
        @SerializedName("statusCode")
        @Expose
        var statusCode: Int? = null

        @SerializedName("message")
        @Expose
        var message: String? = null
    }

    class User {
        @SerializedName("premiums_extra")
        @Expose
        var premiumsExtra: UserProfileObj.PremiumsExtra? = null
    }
}
