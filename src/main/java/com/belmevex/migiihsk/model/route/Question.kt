/*
 * Answer tally for one question. The JSON keys "true" and "false" fill the counts, which stay 0
 * when a key is missing.
 */
package com.belmevex.migiihsk.model.route

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Question {
    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("true")
    @Expose
    var countTrue: Int = 0

    @SerializedName("false")
    @Expose
    var countFalse: Int = 0
}
