/*
 * Gson model of the purchase-count reply. Err is kept as any JSON type, and User holds the total
 * count and a list of buyer names.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Count of upgraded accounts with the names of the latest buyers, shown as a sliding ticker.
 */
class JsonCountPurchase {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("User")
    @Expose
    var user: User? = null

    class User {
        @SerializedName("count")
        @Expose
        var count: Int? = null

        /**
         * Each entry carries only a name; the list is null when the key is absent.
         */
        @SerializedName("user_list")
        @Expose
        var userList: List<UserDetail>? = null
    }

    class UserDetail {
        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
