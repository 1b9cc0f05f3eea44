/*
 * Gson model: data holds question ids as strings and message holds the server's text, and both are
 * null when the reply omits them.
 */
package com.belmevex.migiihsk.model.home

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of question/check-exist: data holds the ids of the saved questions that still exist.
 */
class ObjQuesCheckExist {
    @SerializedName("data")
    @Expose
    var data: List<String>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
