/*
 * Gson model for a response whose "Event" key holds a list of events, each with id, start and end,
 * status, title, image and follow data.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectListEvent {
    @SerializedName("Event")
    @Expose
    var event:List<Event>? = null

    class Event {

        /**
         * These fields are not annotated, so each one binds to the JSON key spelled exactly like
         * its name.
         */
        var event_id : Int? = null
        var start : Long? = null
        var end : Long? = null
        var count_question : Int? = null
        var status : Int? = null
        var kind: String? = null
        var title : String? = null
        var follower_count : Int? = null
        var is_following : Int? = null
        var image : String? = null
        var time : Int? = null
        var timeServer : Long? = null
    }


}
