/*
 * Gson model for past results. The "Event" key holds a list of attempts, each with answers, total
 * and per-part scores, time, work time and creation time.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectResultHistoryExamOnline {
    @SerializedName("Event")
    @Expose
    var event: List<Event>? = null

    class Event {
        /**
         * These fields are not annotated, so each one binds to the JSON key spelled exactly like
         * its name.
         */
        var event_id: Int? = null
        var test_id: Int? = null
        var answer: List<Answer>? = null
        var count_question: Int? = null
        var score: Int? = null
        var result_score_total: Int? = null
        var result_score_parts: List<ResultScorePart>? = null
        var time: Int? = null
        var work_time: Int? = null
        var created_at: String? = null
    }

    class Answer {
        var id: Int? = null
        var answer: List<String>? = null
        var correct: List<Int>? = null
    }

    class ResultScorePart {
        var name: String? = null
        var score: Double? = null
    }
}
