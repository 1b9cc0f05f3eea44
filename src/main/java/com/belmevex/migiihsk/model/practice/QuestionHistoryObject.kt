/*
 * Gson model of one question's history record, mapping snake_case keys; kind binds by its own
 * name.
 */
package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.SerializedName

data class QuestionHistoryObject(
    @SerializedName("question_id")
    val questionId: Int?,
    val kind: String?,
    @SerializedName("sq_correct")
    val sqCorrect: Int?,
    @SerializedName("sq_incorrect")
    val sqIncorrect: Int?
)
