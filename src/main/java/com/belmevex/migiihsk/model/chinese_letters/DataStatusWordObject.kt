/*
 * Gson response model for per-word study status, shaped like DataStatusLessonObject, but each Data
 * row links a user and level to a theory id with understandLevel, tick and takeNote. Private
 * setters leave callers read-only access to values Gson sets by reflection.
 */
package com.belmevex.migiihsk.model.chinese_letters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataStatusWordObject {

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

        @SerializedName("theory_id")
        @Expose
        var theoryId: Int? = null
            private set

        /**
         * understandLevel and tick are Ints here, while ChineseLettersObject and TheoryInputObject
         * hold them as Strings, so moving values between these types needs a conversion.
         */
        @SerializedName("understand_level")
        @Expose
        var understandLevel: Int? = null
            private set

        @SerializedName("tick")
        @Expose
        var tick: Int? = null
            private set

        @SerializedName("take_note")
        @Expose
        var takeNote: String? = null
            private set

    }
}
