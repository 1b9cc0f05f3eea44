/*
 * Gson model in which url and time are null when the JSON omits them; time is a whole number of
 * seconds.
 */
package com.belmevex.migiihsk.model.ebook

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One audio track of an ebook; time is its length in seconds.
 */
class AudioEbookObject {
    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("time")
    @Expose
    var time: Int? = null
}
