/*
 * Gson model whose single field reuses JSONQuestionExam.Questions, so downloaded exam questions
 * keep the structure of a local exam history.
 */
package com.belmevex.migiihsk.model.sync

import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A synced exam history as downloaded. It is stored as the local history JSON and read back as a
 * JSONQuestionExam, so it carries the same "Questions" key.
 */
class JsonResultGetSyncTest {
    @SerializedName("Questions")
    @Expose
    var questions: JSONQuestionExam.Questions? = null
}
