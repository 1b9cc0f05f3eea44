/*
 * Carries six nullable summary values that Gson fills from JSON keys matching the property names.
 * A key absent from the payload leaves its field null.
 */
package com.belmevex.migiihsk.model.recap_2024

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecapObject {
    @SerializedName("infoTotalExamOnline")
    @Expose
    var infoTotalExamOnline: Int? = null

    @SerializedName("infoTotalExam")
    @Expose
    var infoTotalExam: Int? = null

    @SerializedName("infoLoginStartTime")
    @Expose
    var infoLoginStartTime: String? = null

    @SerializedName("infoInTopUser")
    @Expose
    var infoInTopUser: Int? = null

    @SerializedName("infoTotalQuestionPractice")
    @Expose
    var infoTotalQuestionPractice: Int? = null

    @SerializedName("infoHighestTestScore")
    @Expose
    var infoHighestTestScore: Int? = null
}
