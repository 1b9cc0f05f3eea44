/*
 * Gson model of one route item: its scoring range, daily practice count, day count and per-day
 * details. dayStart, posTest and posKind are counters kept on the client only. itemType picks
 * which TypeItem row the item becomes in the route list.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One route entry, as parsed and as later placed in the route list.
 */
class DetailRouteItem {
    @SerializedName("id_route")
    @Expose
    var idRoute: Int? = null

    /**
     * Non-null with default false, so an absent "backup" key reads as false instead of null.
     */
    @SerializedName("backup")
    @Expose
    var isHasBackup: Boolean = false

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("kind")
    @Expose
    var kind: String? = null

    @SerializedName("practice_per_day")
    @Expose
    var practicePerDay: Int? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    /**
     * minScore and maxScore bound the target score; either stays null when its key is missing.
     */
    @SerializedName("min_score")
    @Expose
    var minScore: Int? = null

    @SerializedName("max_score")
    @Expose
    var maxScore: Int? = null

    @SerializedName("count_day")
    @Expose
    var countDay: Int? = null

    @SerializedName("detail")
    @Expose
    var detail: List<Detail>? = null

    /*for route*/
    var dayStart: Int = 1
    /**
     * Not serialized; these counters default to 1, so they start from one rather than zero.
     */
    var posTest: Int = 1
    var posKind: Int = 1

    /**
     * Null until a row kind is assigned; the parsed JSON never fills it.
     */
    var itemType: TypeItem? = null

    enum class TypeItem {
        PROCESS_PRACTICE, PROCESS_TEST, TITLE, LESSON, TEST, TEST_SCORE
    }

}
