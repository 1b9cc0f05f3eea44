/*
 * Gson model of the exam list. questions and each exam's id, title, time and PDF links come from
 * JSON and are null when absent. isLock, res and isComplete carry no @SerializedName or @Expose,
 * so a Gson instance set to require @Expose neither reads nor writes them.
 */
package com.belmevex.migiihsk.model.exam

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The list of exams of one level (question-test/listExamIds). Each Question is one exam; its full
 * content is fetched separately by id as a JSONQuestionExam.
 */
class JSONExamObject {
    @SerializedName("questions")
    @Expose
    var questions: List<Question>? = null

    class Question {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        /**
         * Duration in minutes.
         */
        @SerializedName("time")
        @Expose
        var time: Int? = null

        /**
         * The two PDF links are separate and nullable; a reply may carry one without the other.
         */
        @SerializedName("link_pdf_vi")
        @Expose
        var linkPdfVI: String? = null

        @SerializedName("link_pdf_en")
        @Expose
        var linkPdfEN: String? = null

        /**
         * Local state: exams start locked and the list screen unlocks the free ones.
         */
        var isLock: Boolean = true

        /**
         * Local state: drawable shown for the exam and whether the user has finished it.
         */
        var res: Int? = null
        /**
         * Starts false for every parsed exam until a caller sets it.
         */
        var isComplete: Boolean = false
    }
}
