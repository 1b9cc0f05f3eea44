/*
 * Gson model of a local HSK exam list: a level plus entries that each carry an id, title and time.
 * The read-only fields stay null when their key is absent from the JSON.
 */
package com.belmevex.migiihsk.model.exam

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonExamHskLocal {
    @SerializedName("Questions")
    @Expose
    val questions : List<Question>? = null
    @SerializedName("level")
    @Expose
    val level : Int? = null

    class Question {
        @SerializedName("id")
        @Expose
        val id : Int? = null
        @SerializedName("title")
        @Expose
        val title : String? = null
        @SerializedName("time")
        @Expose
        val time : Int? = null
    }
}
