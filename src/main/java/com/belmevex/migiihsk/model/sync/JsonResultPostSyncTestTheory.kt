/*
 * Gson model of a theory-test sync response with a message, numeric status and one User entry; it
 * has no Err field, unlike the practice and test responses.
 */
package com.belmevex.migiihsk.model.sync

import com.belmevex.migiihsk.model.theory.game.HistoryGameObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonResultPostSyncTestTheory {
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
         * Has no Expose annotation, so Gson with Expose filtering leaves it null.
         */
        var result: HistoryGameObject.ResultGame? = null
    }

}
