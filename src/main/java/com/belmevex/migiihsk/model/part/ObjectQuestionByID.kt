/*
 * Gson model of a question lookup reply: an error value of any JSON shape plus one question
 * object.
 */
package com.belmevex.migiihsk.model.part

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectQuestionByID {
    @SerializedName("Err")
    @Expose
    var err: Any? = null

    @SerializedName("Questions")
    @Expose
    var questions: PracticeJSONObject.Question? = null
}
