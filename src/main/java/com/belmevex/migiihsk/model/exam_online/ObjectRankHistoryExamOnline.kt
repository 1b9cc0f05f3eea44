/*
 * Gson model for a rank response. The "Event" key holds one object with a ranks list, a myRank
 * entry and a previousRank entry. All three entry types share seven JSON keys, from rank_index to
 * created_at. MyRank adds two counts, and Rank adds a local typeView. Every property is nullable,
 * so any key missing from the JSON stays null.
 */
package com.belmevex.migiihsk.model.exam_online

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectRankHistoryExamOnline {
    @SerializedName("Event")
    @Expose
    var event: Event? = null

    /**
     * This is a single object here, while "Event" is a list in ObjectListEvent and
     * ObjectResultHistoryExamOnline.
     */
    class Event {

        @SerializedName("ranks")
        @Expose
        var ranks: List<Rank>? = null

        @SerializedName("myRank")
        @Expose
        var myRank: MyRank? = null

        @SerializedName("previousRank")
        @Expose
        var previousRank: PreviousRank? = null
    }

    /**
     * Carries the same seven keys as Rank, without typeView and without the counts that MyRank
     * has.
     */
    class PreviousRank {

        @SerializedName("rank_index")
        @Expose
        var rankIndex: Int? = null

        @SerializedName("score")
        @Expose
        var score: Int? = null

        @SerializedName("result_score_total")
        @Expose
        var resultScoreTotal: Int? = null

        @SerializedName("work_time")
        @Expose
        var workTime: Int? = null

        /**
         * JSON user_id is read into idUser, so Kotlin code must use idUser, not the JSON key.
         */
        @SerializedName("user_id")
        @Expose
        var idUser: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
    }

    class Rank {

        @SerializedName("rank_index")
        @Expose
        var rankIndex: Int? = null

        @SerializedName("score")
        @Expose
        var score: Int? = null

        @SerializedName("result_score_total")
        @Expose
        var resultScoreTotal: Int? = null

        @SerializedName("work_time")
        @Expose
        var workTime: Int? = null

        @SerializedName("user_id")
        @Expose
        var idUser: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        var typeView: Int = 0

    }

    class MyRank {

        @SerializedName("rank_index")
        @Expose
        var rankIndex: Int? = null

        @SerializedName("score")
        @Expose
        var score: Int? = null

        @SerializedName("result_score_total")
        @Expose
        var resultScoreTotal: Int? = null

        @SerializedName("work_time")
        @Expose
        var workTime: Int? = null

        @SerializedName("user_id")
        @Expose
        var idUser: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null

        /**
         * Of the three entry types, only MyRank has count_users and count.
         */
        @SerializedName("count_users")
        @Expose
        var countUsers: Int? = null

        @SerializedName("count")
        @Expose
        var count: Int? = null
    }


}
