/*
 * Gson model of one exam as a tree: a Questions root holds parts, each part holds content groups,
 * and each group holds questions. Each question carries shared General material and a list of
 * ContentQuestion items. Every parsed field is nullable, so a key missing from the JSON leaves it
 * null, and readers must null-check each level. Vars without @Expose, such as timeComplete and the
 * your* fields, are skipped when Gson is built with excludeFieldsWithoutExposeAnnotation, so under
 * that setup they hold only values the app assigns.
 */
package com.belmevex.migiihsk.model.exam

import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JSONQuestionExam {
    /**
     * The root key is the same "Questions" that ContentPart uses, but here it maps to a single
     * object rather than a list.
     */
    @SerializedName("Questions")
    @Expose
    var questions : Questions? = null

    class Questions {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("time")
        @Expose
        var time: Int? = null

        @SerializedName("parts")
        @Expose
        var parts: List<Part>? = null

        /**
         * This is a Long, unlike the Int time read from JSON, and it has no JSON key annotation.
         */
        var timeComplete: Long? = null

    }

    class Part {
        @SerializedName("name")
        @Expose
        var name: String? = null

        /**
         * The JSON key "content" here holds ContentPart groups, while in Question the same key
         * holds ContentQuestion items.
         */
        @SerializedName("content")
        @Expose
        var contentPart: List<ContentPart>? = null

        @SerializedName("time")
        @Expose
        var time: Int? = null
    }

    class ContentPart {
        @SerializedName("kind")
        @Expose
        var kind: String? = null

        @SerializedName("Questions")
        @Expose
        var questions: List<Question>? = null
    }

    class Question {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("kind")
        @Expose
        var kind: String? = null

        @SerializedName("general")
        @Expose
        var general: General? = null

        @SerializedName("content")
        @Expose
        var contentQuestion: List<ContentQuestion>? = null

        @SerializedName("scores")
        @Expose
        var scores: List<Float>? = null

        var isTitle = false

        /**
         * This is a Float, while yourScore below is a String that starts as "0", so the two need
         * conversion before they can be compared.
         */
        var yourScoreDetail = 0f
        var yourAnswer = ""
        var yourTitle = ""
        var yourScore: String = "0"

        var aiScoringIds = -1

        var scoreWritingModel : ScoreWritingModel? = null
    }

    class General {
        /**
         * The G_ lists hold material shared by the whole question, while the G_text_audio fields
         * hold a single string each.
         */
        @SerializedName("G_text")
        @Expose
        var gText: List<String>? = null

        @SerializedName("G_text_translate")
        @Expose
        var gTextTranslate: GTextTranslate? = null

        @SerializedName("G_audio")
        @Expose
        var gAudio: List<String>? = null

        @SerializedName("G_text_pinyin")
        @Expose
        var gTextPinyin: List<String>? = null

        @SerializedName("G_image")
        @Expose
        var gImage: List<String>? = null

        @SerializedName("G_text_audio")
        @Expose
        var gTextAudio: String? = null

        @SerializedName("G_text_audio_pinyin")
        @Expose
        var gTextAudioPinyin: String? = null

        @SerializedName("G_text_audio_translate")
        @Expose
        var gTextAudioTranslate: GTextAudioTranslate? = null

        @SerializedName("G_audio_text")
        @Expose
        var gAudioText: List<String>? = null

    }

    /**
     * Q_ fields hold a single prompt value, while the A_ fields are lists, and A_correct is kept
     * separate from the A_text options.
     */
    class ContentQuestion {
        @SerializedName("Q_text")
        @Expose
        var qText: String? = null

        @SerializedName("Q_audio")
        @Expose
        var qAudio: String? = null

        @SerializedName("Q_image")
        @Expose
        var qImage: String? = null

        @SerializedName("A_text")
        @Expose
        var aText: List<String>? = null

        @SerializedName("A_audio")
        @Expose
        var aAudio: List<String>? = null

        @SerializedName("A_image")
        @Expose
        var aImage: List<String>? = null

        @SerializedName("A_correct")
        @Expose
        var aCorrect: List<String>? = null

        @SerializedName("explain")
        @Expose
        var explain: Explain? = null

        @SerializedName("explain_audio")
        @Expose
        var explainAudio: String? = null

        /**
         * It has no annotations, so Gson maps it only through its field name "kind" under default
         * naming.
         */
        var kind : String? = null
    }

    class Explain {
        var vi: String? = null
        var en: String? = null
        var fr: String? = null
        var ko: String? = null
        var ja: String? = null
    }

    class GTextAudioTranslate {
        var vi: String? = null
        var en: String? = null
        var fr: String? = null
        var ko: String? = null
        var ja: String? = null
    }

    class GTextTranslate {
        var vi: String? = null
        var en: String? = null
        var fr: String? = null
        var ko: String? = null
        var ja: String? = null
    }

    /**
     * This is declared on the outer class, outside the Questions tree, and is null until assigned.
     */
    var isAiScoresWritingTest : Boolean? = null
}
