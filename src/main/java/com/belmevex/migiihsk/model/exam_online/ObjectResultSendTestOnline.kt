/*
 * Gson model for the reply to a submitted test: one "Event" object with score, question and
 * correct counts, per-part scores and rank index.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectResultSendTestOnline {
    @SerializedName("Event")
    @Expose
    var event: Event? = null

    class Event {
        /**
         * score and result_score_total are Double here, so fractional values parse.
         */
        var score: Double?=null
        var count_question : Int? = null
        var correct_count_question : Int? = null
        var result_score_total : Double?=null
        var result_score_parts : List<ResultScorePart>?=null
        var rank_index : Int?=null
    }

    class ResultScorePart {
        var name: String? = null
        var score: Double? = null
    }

}
