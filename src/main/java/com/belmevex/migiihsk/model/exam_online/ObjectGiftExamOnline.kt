/*
 * Gson model reusing the Event type nested in ObjectListEvent; the list is read from the JSON key
 * Event.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Online-exam events for which the user has a gift to claim; an empty or missing list means none.
 */
class ObjectGiftExamOnline {
    @SerializedName("Event")
    @Expose
    var listEvent: List<ObjectListEvent.Event>? = null
}
