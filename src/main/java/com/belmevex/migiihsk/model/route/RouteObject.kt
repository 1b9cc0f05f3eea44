/*
 * Gson wrapper whose route stays null when the reply has no "route" key.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's learning route of one level; route holds its days and their items.
 */
class RouteObject {
    @SerializedName("route")
    @Expose
    var route: DetailRoute? = null
}
