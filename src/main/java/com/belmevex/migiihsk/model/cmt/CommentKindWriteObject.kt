/*
 * Gson model of one page of a comment list: a total page count, a server timestamp and the
 * top-level comments, each with its author, its nested replies and a reply count. @SerializedName
 * binds each JSON key to its property, and @Expose marks it for a Gson built to skip unexposed
 * fields. Most response properties have private setters, so outside code can read them but not
 * assign them, while Gson writes the backing fields by reflection. The liked flags and the
 * unannotated flags stay publicly writable.
 */
package com.belmevex.migiihsk.model.cmt

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommentKindWriteObject {

    @SerializedName("total_page")
    @Expose
    var totalPage: Int? = null
        private set

    @SerializedName("timeServer")
    @Expose
    var timeServer: Long? = null
        private set

    @SerializedName("data")
    @Expose
    var data: List<Datum>? = null
        private set

    class Datum {
        @SerializedName("id")
        @Expose
        var id: Int? = null
            private set

        @SerializedName("content")
        @Expose
        var content: String? = null
            private set

        @SerializedName("created_at")
        @Expose
        var createdAt: Long? = null
            private set

        @SerializedName("parent_id")
        @Expose
        var parentId: Int? = null
            private set

        @SerializedName("children_comments")
        @Expose
        var childComment: ArrayList<ChildComments>? = null
            private set

        @SerializedName("user")
        @Expose
        var user: User? = null
            private set

        @SerializedName("child_count")
        @Expose
        var childCount: Int? = null
            private set

        @SerializedName("liked")
        @Expose
        var liked: Boolean? = null

        var isSelected = false

        var enableExtend = true

        var numberCmtChildShowing = 0
    }

    class ChildComments {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("content")
        @Expose
        var content: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: Long? = null

        @SerializedName("parent_id")
        @Expose
        var parentId: Int? = null

        @SerializedName("user")
        @Expose
        var user: User? = null

        @SerializedName("liked")
        @Expose
        var liked: Boolean? = null

        var isSelected = false

        var enableExtend = true
    }

    class User {
        @SerializedName("user_id")
        @Expose
        var userId: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("avatar")
        @Expose
        var avatar: String? = null

        /**
         * This is an Int rather than a Boolean, so the JSON value must be a number.
         */
        @SerializedName("is_premium")
        @Expose
        var isPremium: Int? = null
    }
}
