/*
 * Maps a Gson-parsed JSON document whose top-level "Questions" object lists counts grouped two
 * ways, by kind and by tag. Each group carries its name plus a detail list of count, level and sub
 * entries, and both groupings use the same detail shape. Every field is nullable and stays null
 * when its key is missing, so callers must check each level before reading.
 */
package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonNumberQuestion {
    @Expose
    @SerializedName("Questions")
    var questions: Questions? = null
        /**
         * Gson writes the field by reflection, so the private setter does not block parsing; other
         * code can only read it.
         */
        private set

    class Questions {
        @Expose
        @SerializedName("kind")
        var kind: List<Kind>? = null

        @Expose
        @SerializedName("tag")
        var tag: List<Tag>? = null
    }

    class Kind {
        @Expose
        @SerializedName("detail")
        var detail: List<DetailKind>? = null

        @Expose
        @SerializedName("kind")
        var kind: String? = null
    }

    class DetailKind {
        @Expose
        @SerializedName("count")
        var count: Int? = null

        @Expose
        @SerializedName("level")
        var level: Int? = null

        @Expose
        @SerializedName("sub")
        var sub: Int? = null
    }

    class Tag {
        @Expose
        @SerializedName("detail")
        var detail: List<DetailTag>? = null

        @Expose
        @SerializedName("tag")
        var tag: String? = null
    }

    /**
     * Same fields as DetailKind, kept as a separate type for the tag grouping.
     */
    class DetailTag {
        @Expose
        @SerializedName("count")
        var count: Int? = null

        @Expose
        @SerializedName("level")
        var level: Int? = null

        @Expose
        @SerializedName("sub")
        var sub: Int? = null
    }
}
