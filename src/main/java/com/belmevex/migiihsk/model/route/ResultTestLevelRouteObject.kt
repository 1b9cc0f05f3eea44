/*
 * Level test result built through its constructor: details for each kind with per-question
 * tallies, plus start and end times. The nested Detail and Question hide the package-level types
 * with those names.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResultTestLevelRouteObject(
    val detail: List<Detail>?,
    val timeStart: Long, val timeEnd: Long
) {

    class Detail(val kind: String?, val questions: List<Question>?)

    class Question {
        var id: Int? = null

        @SerializedName("true")
        @Expose
        var _true: Int? = null

        @SerializedName("false")
        @Expose
        var _false: Int? = null
    }
}
