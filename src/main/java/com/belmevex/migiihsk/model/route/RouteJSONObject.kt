/*
 * Gson root that maps the capitalized JSON key "Route" to a RouteObject.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RouteJSONObject {
    @SerializedName("Route")
    @Expose
    var route: RouteObject? = null
}
