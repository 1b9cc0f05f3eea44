/*
 * Gson response model for lesson completion: a message plus a list of Data rows, each linking a
 * user and level to a lesson id and completed status. Every property has a private setter, so
 * callers can only read values that Gson writes into the fields by reflection.
 */
package com.belmevex.migiihsk.model.chinese_letters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataStatusLessonObject {

    @SerializedName("data")
    @Expose
    var data: ArrayList<Data>? = null
        private set

    @SerializedName("message")
    @Expose
    var message: String? = null
        private set

    class Data {

        @SerializedName("created_at")
        @Expose
        var createdAt: Long? = null
            private set

        @SerializedName("updated_at")
        @Expose
        var updatedAt: Long? = null
            private set

        @SerializedName("id")
        @Expose
        var id: Int? = null
            private set

        @SerializedName("user_id")
        @Expose
        var userId: Int? = null
            private set

        @SerializedName("level")
        @Expose
        var level: Int? = null
            private set

        /**
         * lessonId arrives as a String, while id and userId are Ints.
         */
        @SerializedName("lesson_id")
        @Expose
        var lessonId: String? = null
            private set

        @SerializedName("completed_status")
        @Expose
        var completedStatus: Int? = null
            private set

    }
}
