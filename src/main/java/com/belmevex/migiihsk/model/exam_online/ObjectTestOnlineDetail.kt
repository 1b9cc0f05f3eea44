/*
 * Gson model for a test's detail. Under "Questions", parts reuse JSONQuestionExam.Part and sit
 * alongside score, time, test id and timeComplete.
 */
package com.belmevex.migiihsk.model.exam_online

import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectTestOnlineDetail {

    @SerializedName("Questions")
    @Expose
    var questions: Questions? = null

    class Questions {

        @SerializedName("parts")
        @Expose
        var parts: List<JSONQuestionExam.Part>? = null
        /**
         * These fields are not annotated, so they bind to JSON keys named exactly like the fields.
         */
        var score : Int? = null
        var time : Int? = null
        var test_id : Int? = null
        var timeComplete : Long? = null

    }
}
