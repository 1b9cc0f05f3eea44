/*
 * Holds a practice evaluation result for a route: totals, start and end times, scores per skill
 * and tallies per question. The times default to 0 when missing, while the scores stay null.
 * Inside this class the name Question means the nested class, which has nullable counts.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultPracticeEvaluateRouteObject {
    @SerializedName("sum_score")
    @Expose
    var sumScore: Int? = null

    @SerializedName("max_score")
    @Expose
    var maxScore: Int? = null

    @SerializedName("time_start_process")
    @Expose
    var timeStartProcess: Long = 0

    @SerializedName("time_end_process")
    @Expose
    var timeEndProcess: Long = 0

    /**
     * This class hides the package-level Question inside this file's class, and its counts stay
     * null rather than 0 when absent.
     */
    class Question {

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("true")
        @Expose
        var _true: Int? = null

        @SerializedName("false")
        @Expose
        var _false: Int? = null

    }

    /**
     * Unlike the scores around it, pass has no JSON annotations.
     */
    var pass: Int? = null
    @SerializedName("word_score")
    @Expose
    var wordScore: Int? = null

    @SerializedName("grammar_score")
    @Expose
    var grammarScore: Int? = null

    @SerializedName("read_score")
    @Expose
    var readScore: Int? = null

    @SerializedName("listen_score")
    @Expose
    var listenScore: Int? = null

    @SerializedName("write_score")
    @Expose
    var writeScore: Int? = null

    var questions: List<Question>? = null
}
