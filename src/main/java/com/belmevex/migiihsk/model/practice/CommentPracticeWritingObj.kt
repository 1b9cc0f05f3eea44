/*
 * Gson maps a list of comments into data. Each Data entry carries the author as
 * PracticeJSONObjectV2.InfoUser, the upvote flag and a like count. typeView has neither
 * @SerializedName nor @Expose and defaults to 0, so it works as a local row marker beside the
 * parsed fields.
 */
package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of comments under a community writing post. Every field is nullable, so any key missing
 * from the JSON stays null.
 */
class CommentPracticeWritingObj {
    /**
     * Null when the key is absent, so readers must handle both a null and an empty list.
     */
    @SerializedName("data")
    @Expose
    var data: List<Data>? = null

    class Data {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("content")
        @Expose
        var content: String? = null

        /**
         * ISO-8601 instant, for example "2024-03-05T08:15:30Z".
         */
        @SerializedName("createdAt")
        @Expose
        var createdAt: String? = null

        @SerializedName("infoUser")
        @Expose
        var infoUser: PracticeJSONObjectV2.InfoUser? = null

        /**
         * 1 when the signed-in user has upvoted this comment, else 0.
         */
        @SerializedName("isUpvote")
        @Expose
        var isUpvote: Int? = null

        /**
         * Like count shown on the comment; it stays null when the reply leaves it out.
         */
        @SerializedName("like")
        @Expose
        var like: Int? = null

        /**
         * Local row type; -1 marks the loading row at the end of the list.
         */
        var typeView: Int = 0
    }
}
