/*
 * Gson maps only the reply's message; it stays null when that key is absent.
 */
package com.belmevex.migiihsk.model.theory

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of question/report-theory; success is told by the message text.
 */
class ReportTheoryObj {
    @SerializedName("message")
    @Expose
    var message: String? = null
}
