/*
 * Gson model for a user sync response, whose User key binds to dataSync.
 */
package com.belmevex.migiihsk.model.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JsonSyncUser {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("User")
    @Expose
    var dataSync: DataSyncUser = DataSyncUser()

    /**
     * These fields have no annotations and start as empty collections, so missing keys leave them
     * empty rather than null.
     */
    class DataSyncUser {
        var hmQuestionsDid: HashMap<String, String> = HashMap()
        var hmQuestionsCorrect: HashMap<String, String> = HashMap()
        var listVocab = arrayListOf<String>()
        var listGrammar = arrayListOf<String>()
        var listQuestion = arrayListOf<String>()
    }
}
