/*
 * Gson model whose single field reuses PracticeJSONObject.Questions, so downloaded questions parse
 * with the same structure as a local practice history.
 */
package com.belmevex.migiihsk.model.sync

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A synced practice history as downloaded. It is stored as the local history JSON and read back
 * as a PracticeJSONObject, so it carries the same "Questions" key.
 */
class JsonResultGetSyncPractice {
    @SerializedName("Questions")
    @Expose
    var questions: PracticeJSONObject.Questions? = null
}
