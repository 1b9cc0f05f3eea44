/*
 * Gson model for JSON whose "User" object holds a map from integer keys to strings plus a
 * sync_type string; other code can read user but cannot assign it.
 */
package com.belmevex.migiihsk.model.sync

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonDetailContentHis {
    @SerializedName("User")
    @Expose
    var user: User? = null
        private set

    class User {
        var content:HashMap<Int, String>? = null
        var sync_type: String? = null
    }

}
