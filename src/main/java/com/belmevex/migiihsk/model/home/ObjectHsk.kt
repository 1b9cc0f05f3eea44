/*
 * Gson-mapped model of an HSK level: an ObjectHsk holds a level number and a list of Type groups,
 * and each Type lists its PracticeObject entries. Only fields marked with @SerializedName and
 * @Expose carry JSON keys. The rest, such as the localized titles and the progress counters, stay
 * null or 0 until other code sets them.
 */
package com.belmevex.migiihsk.model.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectHsk {
    @SerializedName("types")
    @Expose
    private var types: List<Type>? = null

    @SerializedName("nameHSK")
    @Expose
    var nameHSK: Int? = null
        /**
         * Outside code cannot assign this, but Gson can still fill it by reflection.
         */
        private set

    fun getTypes(): List<Type>? {
        return types
    }

    class Type {
        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("practiceObject")
        @Expose
        var practiceObject: List<PracticeObject>? = null
    }

    class PracticeObject {
        @SerializedName("idKind")
        @Expose
        var idKind: String? = null

        @SerializedName("isLock")
        @Expose
        var isLock: Boolean? = null

        @SerializedName("nameShowVN")
        @Expose
        var nameShowVN: String? = null

        var titleEN: String? = null
        var titleVN: String? = null
        var titleRU: String? = null
        var titleKO: String? = null
        var titleFR: String? = null
        var titleJA: String? = null

        var nameDesVN: String? = null

        var processRecommend = 0
        var popular = 0
        var totalSubQuestion = 0
        var totalSubQuestionCorrect = 0

        var totalSubQuestionDid = 0
    }
}
