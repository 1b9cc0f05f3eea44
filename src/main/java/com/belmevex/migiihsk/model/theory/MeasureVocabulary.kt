/*
 * Gson model of a measure entry with pinyin, measure and examples, each a nullable string left
 * null when its JSON key is absent.
 */
package com.belmevex.migiihsk.model.theory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MeasureVocabulary {

    @SerializedName("pinyin")
    @Expose
    val pinyin: String? = null

    @SerializedName("measure")
    @Expose
    val measure: String? = null

    @SerializedName("examples")
    @Expose
    val examples: String? = null

}
