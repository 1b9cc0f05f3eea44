/*
 * Gson model with two nullable string lists read from the JSON keys syno and anto.
 */
package com.belmevex.migiihsk.model.theory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SnymVocabulary {
    @SerializedName("syno")
    @Expose
    val syno: List<String>? = null

    @SerializedName("anto")
    @Expose
    val anto: List<String>? = null
}
