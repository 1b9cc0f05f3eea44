/*
 * Describes one day of a route. Gson fills the annotated fields from JSON. The fields without
 * annotations hold extra state for showing the day on screen, and TypeItem tags which kind of row
 * the day is.
 */
package com.belmevex.migiihsk.model.route

import com.belmevex.migiihsk.model.exam.JSONExamObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Detail {
    @SerializedName("day")
    @Expose
    var day: Int? = null

    @SerializedName("id_day")
    @Expose
    var idDay: Int? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("process")
    @Expose
    var process: List<Process>? = null

    /*for show */
    var kindName: String = ""
    /**
     * Not serialized; defaults to 0, unlike DetailRouteItem whose counterpart starts at 1.
     */
    var posTest: Int = 0
    /**
     * Like posTest, these counters start at 0 and have no JSON annotations.
     */
    var numberQuestionPracticeComplete: Int = 0
    var minScore: Int = 0

    var test: JSONExamObject.Question? = null

    var listDayPass: List<DayPass>? = null
    var itemType: TypeItem? = null

    /**
     * These constants have no values of their own; itemType stays null until one is assigned.
     */
    enum class TypeItem {
        TITLE, CURRENT_ONE, CURRENT_TWO, TEST, OTHER, PASS
    }

    /**
     * Three plain Int values are kept for each passed day, and nameDayPass is an Int, not text.
     */
    class DayPass(val nameDayPass: Int, val scoreDayPass: Int, val maxScore: Int)
}
