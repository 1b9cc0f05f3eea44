/*
 * Maps the JSON keys question_id and created_at onto nullable fields through Gson's
 * SerializedName.
 */
package com.belmevex.migiihsk.model.question_wrong

import com.google.gson.annotations.SerializedName

data class ObjectQuestionWrong(
    @SerializedName("question_id")
    val questionId: Int?,
    @SerializedName("created_at")
    val createdAt: String?
)
