package com.belmevex.migiihsk.model.route

class RouteNextDayObject {
    var dayComplete: Detail? = null
    var dayNext: Detail? = null
    var routeItemComplete: DetailRoute2? = null
    /**
     * Defaults to false; the Detail and DetailRoute2 fields stay null until assigned.
     */
    var isCompleteKind: Boolean = false
}
