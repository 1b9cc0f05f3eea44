/*
 * Vocabulary entry built from constructor values, plus mutable UI flags and a note that start as
 * false, 0 and empty. Its nested Gson models form a tree: a Mean has a kind and a list of Means,
 * each with a meaning, an explanation and example ids.
 */
package com.belmevex.migiihsk.model.theory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TheoryVocabObject(
    val id: Int?,
    val word: String?,
    val piyin: String?,
    val level: Int?,
    val measure: String?,
    var shortMean: String?,
    var means: String?,
    var snym: String?,
    var cnVi: String?,
    var zhuyin: String?,
) {
    var isClicked = false
    var isChooseGame = false
    var isEllipsized = false
    var flag: Int = 0
    var note: String = ""

    class Mean {
        @SerializedName("means")
        @Expose
        var means: List<Means>? = null

        @SerializedName("kind")
        @Expose
        var kind: String? = null
    }

    class Means {
        @SerializedName("mean")
        @Expose
        val mean: String? = null

        @SerializedName("explain")
        @Expose
        val explain: String? = null

        @SerializedName("examples")
        @Expose
        val examples: List<Int?>? = null

        /**
         * Has no Expose annotation, so Gson with Expose filtering leaves it null; it holds Example
         * objects, not the int ids in examples.
         */
        var listExamples: ArrayList<Example>? = null

        class Example(val id: Int?, val e: String?, val m: String?, val p: String?)
    }
}
