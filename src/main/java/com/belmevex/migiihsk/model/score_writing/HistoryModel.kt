/*
 * Gson model for a history reply. User holds the submitted content map, a Result summary and a
 * sync type, while aiResult lists per-question AiResult entries that reuse ScoreWritingModel.Data
 * as their payload. Nothing here computes: every field is nullable and is filled only from
 * matching JSON keys.
 */
package com.belmevex.migiihsk.model.score_writing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HistoryModel {
    class User {
        /**
         * JSON object keys are strings, so Gson converts each key through its Int adapter:
         * {"3":"text"} yields 3 mapped to "text", and a non-numeric key fails the whole parse.
         */
        @SerializedName("content")
        @Expose
        var content: HashMap<Int, String>? = null

        @SerializedName("result")
        @Expose
        var result: Result? = null

        /**
         * The Kotlin name keeps the snake case of the key. The SerializedName annotation, not the
         * field name, decides the match.
         */
        @SerializedName("sync_type")
        @Expose
        var sync_type: String? = null
    }

    class AiResult {
        @SerializedName("questionId")
        @Expose
        var questionId: Int? = null

        @SerializedName("result")
        @Expose
        var result: ScoreWritingModel.Data? = null

        @SerializedName("status")
        @Expose
        var status: Boolean? = null
    }

    class Result {
        @SerializedName("correct")
        @Expose
        var correct: Int? = null

        @SerializedName("currentDayRoute")
        @Expose
        var currentDayRoute: Int? = null

        @SerializedName("id")
        @Expose
        var id: String? = null

        @SerializedName("idKind")
        @Expose
        var idKind: String? = null

        @SerializedName("numberQuesComplete")
        @Expose
        var numberQuesComplete: Int? = null

        @SerializedName("numberQuesRoute")
        @Expose
        var numberQuesRoute: Int? = null

        @SerializedName("numberQuesRouteDid")
        @Expose
        var numberQuesRouteDid: Int? = null

        @SerializedName("number_ques")
        @Expose
        var number_ques: Int? = null

        @SerializedName("time")
        @Expose
        var time: Long? = null

        @SerializedName("total")
        @Expose
        var total: Int? = null

        /**
         * Kept as Strings, unlike the numeric counts above, so any arithmetic on them needs
         * parsing first.
         */
        @SerializedName("totalScore")
        @Expose
        var totalScore: String? = null

        @SerializedName("totalTime")
        @Expose
        var totalTime: String? = null

        @SerializedName("typeHistory")
        @Expose
        var typeHistory: Int? = null

    }

    @SerializedName("User")
    @Expose
    var user: User?= null

    @SerializedName("aiResult")
    @Expose
    var aiResult: ArrayList<AiResult>?= null
}
