/*
 * Holds a scoring response as plain classes that Gson fills. ScoreWritingModel wraps a status, a
 * message and an id around one Data object. Data carries the flags, counts, texts and lists, and
 * the nested SubData, AnswerEvaluation, SuggestedVocabulary and SuggestedSentence classes describe
 * the list entries. Gson sets each field by reflection from the JSON key named in its
 * SerializedName, so there is no logic or call order here. Every property is nullable and starts
 * as null, which is also what a key missing from the JSON leaves, so callers must null-check each
 * one.
 */
package com.belmevex.migiihsk.model.score_writing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The Expose marks only matter when the Gson instance is built to exclude unexposed fields; with
 * such a Gson, any field added here without Expose would be skipped on both read and write.
 */
class ScoreWritingModel {
    @Expose
    @SerializedName("idAIScoring")
    var idAIScoring: Int? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("data")
    var data: Data? = null

    @Expose
    @SerializedName("status")
    var status: Boolean? = null

    /**
     * One entry of Data.answerEvaluation, pairing a criteria text with its analysis text.
     */
    class AnswerEvaluation {
        @Expose
        @SerializedName("criteria")
        var criteria: String? = null

        @Expose
        @SerializedName("analysis")
        var analysis: String? = null
    }

    /**
     * Many checks come as a Boolean flag plus a same-named field ending in Data, but nothing in
     * this class links the two, so a flag may be true while its list is null or empty.
     */
    class Data {
        @Expose
        @SerializedName("isPresentationErrorData")
        var isPresentationErrorData: ArrayList<SubData>? = null

        @Expose
        @SerializedName("isSpamWordData")
        var isSpamWordData: ArrayList<SubData>? = null

        @Expose
        @SerializedName("isSpamSentenceData")
        var isSpamSentenceData: ArrayList<SubData>? = null

        @Expose
        @SerializedName("isNotEnoughRequiredWordCountData")
        var isNotEnoughRequiredWordCountData: Int? = null

        @Expose
        @SerializedName("isNotUseReasonablePunctuation")
        var isNotUseReasonablePunctuation: Boolean? = null

        @Expose
        @SerializedName("isNotUseReasonableSpacesPunctuationData")
        var isNotUseReasonableSpacesPunctuationData: ArrayList<SubData>? = null

        @Expose
        @SerializedName("answerEvaluation")
        var answerEvaluation: ArrayList<AnswerEvaluation>? = null

        @Expose
        @SerializedName("suggestedVocabulary")
        var suggestedVocabulary: ArrayList<SuggestedVocabulary>? = null

        /**
         * Gson matches SerializedName strings to JSON keys character for character, so this key
         * must keep the exact spelling the response uses even if the Kotlin property is renamed.
         */
        @Expose
        @SerializedName("isWordInBlaclistData")
        var isWordInBlaclistData: ArrayList<String>? = null

        @Expose
        @SerializedName("isNotUseReasonablePunctuationData")
        var isNotUseReasonablePunctuationData: ArrayList<SubData>? = null

        @Expose
        @SerializedName("isWordInBlaclist")
        var isWordInBlaclist: Boolean? = null

        @Expose
        @SerializedName("suggestedRewrittenParagraph")
        var suggestedRewrittenParagraph: String? = null

        @Expose
        @SerializedName("isPresentationError")
        var isPresentationError: Boolean? = null

        @Expose
        @SerializedName("topicWordInAnswer")
        var topicWordInAnswer: Int? = null

        @Expose
        @SerializedName("isNotUseReasonableSpacesPunctuation")
        var isNotUseReasonableSpacesPunctuation: Boolean? = null

        @Expose
        @SerializedName("overallEvaluation")
        var overallEvaluation: String? = null

        @Expose
        @SerializedName("isSpamSentence")
        var isSpamSentence: Boolean? = null

        @Expose
        @SerializedName("isNotEnoughRequiredWordCount")
        var isNotEnoughRequiredWordCount: Boolean? = null

        @Expose
        @SerializedName("score")
        var score: String? = null

        /**
         * Gson reads a JSON number into this Float, while score above is a String; a value here
         * that cannot be read as a number makes Gson throw a JsonSyntaxException.
         */
        @Expose
        @SerializedName("scoreDetail")
        var scoreDetail: Float? = null

        @Expose
        @SerializedName("suggestedSentence")
        var suggestedSentence: ArrayList<SuggestedSentence>? = null

        @Expose
        @SerializedName("isSpamWord")
        var isSpamWord: Boolean? = null

        @Expose
        @SerializedName("isNotContainsTopicWord")
        var isNotContainsTopicWord: Boolean? = null

        @Expose
        @SerializedName("imageDescription")
        var imageDescription: String? = null

        @Expose
        @SerializedName("isNotContainsTopicWordData")
        var isNotContainsTopicWordData: ArrayList<String>? = null

    }

    /**
     * All four fields are free text kept as received; nothing here parses or checks them.
     */
    class SuggestedVocabulary {
        @Expose
        @SerializedName("reason")
        var reason: String? = null

        @Expose
        @SerializedName("reasonUse")
        var reasonUse: String? = null

        @Expose
        @SerializedName("vocabularyUse")
        var vocabularyUse: String? = null

        @Expose
        @SerializedName("term")
        var term: String? = null

    }

    /**
     * A key with its count, the entry type for every flagged-item list in Data.
     */
    class SubData {
        @Expose
        @SerializedName("counts")
        var counts: Int? = null

        @Expose
        @SerializedName("key")
        var key: String? = null

    }

    /**
     * One entry of Data.suggestedSentence: a suggested sentence and the reason to use it.
     */
    class SuggestedSentence {
        @Expose
        @SerializedName("sentencesUse")
        var sentencesUse: String? = null

        @Expose
        @SerializedName("reasonUse")
        var reasonUse: String? = null

    }
}
