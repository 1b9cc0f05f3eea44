/*
 * Gson model of a practice sync response: an untyped Err value, a message, a numeric status and
 * one User entry carrying the record's ids, level and key.
 */
package com.belmevex.migiihsk.model.sync

import com.belmevex.migiihsk.model.practice.PracticeHistoryResultObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonResultPostSyncPractice {
    @SerializedName("Err")
    @Expose
    val err: Any? = null

    @SerializedName("msg")
    @Expose
    val msg: String? = null

    @SerializedName("status")
    @Expose
    val status: Int? = null

    @SerializedName("User")
    @Expose
    val user: User? = null

    class User {
        @SerializedName("user_id")
        @Expose
        val userId: Int? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("level")
        @Expose
        var level: Int? = null

        @SerializedName("key_id")
        @Expose
        var keyId: String? = null

        /**
         * Has no Expose or SerializedName, so a Gson built with Expose filtering leaves it null.
         */
        var result: PracticeHistoryResultObject? = null

        /**
         * Plain int defaulting to 0, also outside Expose filtering.
         */
        var typeAdapter = 0
    }
}
