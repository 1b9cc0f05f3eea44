/*
 * Gson model for a response whose "Event" key holds a list of entries with score, question count,
 * time and test id.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectInfoEvent {
    @SerializedName("Event")
    @Expose
    var event: List<Event>?=null

    class Event {

        var score: Int? = null

        var count_question: Int? = null

        var time :Int? = null

        var test_id: Int? = null

    }

}
