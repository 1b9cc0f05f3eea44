/*
 * Gson maps the reply's Err value, of any JSON type, and its msg text.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply to a posted route result.
 */
class ResultRoutePost {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null
}
