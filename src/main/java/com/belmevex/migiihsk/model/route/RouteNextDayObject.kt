package com.belmevex.migiihsk.model.route

class RouteNextDayObject {
    var dayComplete: Detail? = null
    var dayNext: Detail? = null
    var routeItemComplete: DetailRouteItem? = null
    /**
     * Defaults to false; the Detail and DetailRouteItem fields stay null until assigned.
     */
    var isCompleteKind: Boolean = false
}
