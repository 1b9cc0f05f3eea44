/*
 * Gson model for one exercise row in a level and lesson. It carries a sentence with its pinyin and
 * translation, the answer choices, the correct answer as an Int, and the target word with its
 * meaning and pinyin. Every field is nullable and mutable, so missing keys leave nulls that
 * readers must handle.
 */
package com.belmevex.migiihsk.model.chinese_letters

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExercisesObject {

    @SerializedName("id")
    @Expose
    var id: Int? = null

    @SerializedName("level")
    @Expose
    var level: Int? = null

    @SerializedName("lesson")
    @Expose
    var lesson: Int? = null

    @SerializedName("kind")
    @Expose
    var kind: Int? = null

    @SerializedName("sentence")
    @Expose
    var sentence: String? = null

    @SerializedName("sentence_pinyin")
    @Expose
    var sentencePinyin: String? = null

    @SerializedName("translation")
    @Expose
    var translation: String? = null

    /**
     * answers and answersPinyin each arrive as one String, while correctAnswer is a separate Int.
     */
    @SerializedName("answers")
    @Expose
    var answers: String? = null

    @SerializedName("answers_pinyin")
    @Expose
    var answersPinyin: String? = null

    @SerializedName("correct_answer")
    @Expose
    var correctAnswer: Int? = null

    @SerializedName("word")
    @Expose
    var word: String? = null

    @SerializedName("meaning")
    @Expose
    var meaning: String? = null

    @SerializedName("pinyin")
    @Expose
    var pinyin: String? = null

    @SerializedName("unit_name")
    @Expose
    var unitName: String? = null
}
