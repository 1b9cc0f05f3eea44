/*
 * Gson model of one task in a route day. Every mapped field is nullable, so a missing key stays
 * null and callers must null-check before use.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One task of a route day (Detail.process): a practice of a kind, an evaluation or an HSK test.
 * type is one of GlobalHelper.detailProcessTypePractice / detailProcessTypeEvaluate /
 * detailProcessTypeHSK; result is filled by the server once the task is done.
 */
class Process {
    @SerializedName("id_process")
    @Expose
    var idProcess: Int? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("kind")
    @Expose
    var kind: String? = null

    /**
     * Nullable Boolean, so null, true and false are three distinct states for callers.
     */
    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("practice_per_day")
    @Expose
    var practicePerDay: Int? = null

    /** Time allowed for the task, in seconds. */
    @SerializedName("time")
    @Expose
    var time: Int? = null

    /**
     * Stays null until the server has attached a result.
     */
    @SerializedName("result")
    @Expose
    var result: Result? = null
}
