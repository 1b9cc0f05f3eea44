/*
 * Top-level route payload. Gson leaves both fields null when their keys are missing from the JSON.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DetailRoute {
    @SerializedName("days")
    @Expose
    var days: Int? = null

    @SerializedName("route")
    @Expose
    var route: List<DetailRouteItem>? = null
}
