/*
 * Maps a practice test JSON whose top-level "Questions" object holds a question list and a time
 * value. Each Question pairs shared General material (audio, images, text, pinyin, translations)
 * with a list of Content items carrying a prompt, answer options, correct answers and an
 * explanation. Questions and Question also hold fields that no JSON key names, such as totalTime,
 * yourAnswer and scoreWritingModel, which start at fixed defaults.
 */
package com.belmevex.migiihsk.model.practice

import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PracticeJSONObject {
    @Expose
    @SerializedName("Questions")
    var questions: Questions? = null

    class Questions {
        @Expose
        @SerializedName("Questions")
        var questions: List<Question>? = null

        @Expose
        @SerializedName("Time")
        var time: Int? = null

        var totalTime = "00:00"
        var totalScore = "0"
    }

    class Question {
        @Expose
        @SerializedName("content")
        var content: List<Content>? = null

        @Expose
        @SerializedName("general")
        var general: General? = null

        @Expose
        @SerializedName("id")
        var id: Int? = null

        @Expose
        @SerializedName("kind")
        var kind: String? = null

        @Expose
        @SerializedName("level")
        var level: Int? = null

        @Expose
        @SerializedName("title")
        var title: String? = null

        /**
         * Initialised before Gson fills the exposed keys; note that aiScoringIds begins at -1
         * rather than 0.
         */
        var yourScoreDetail = 0f
        var yourAnswer = ""
        var yourTitle = ""
        var yourScore = "0"
        var aiScoringIds = -1

        /**
         * Not bound to any JSON key, so it stays null until other code assigns it.
         */
        var scoreWritingModel: ScoreWritingModel? = null
    }

    class General {
        @Expose
        @SerializedName("G_audio")
        var gAudio: List<String>? = null

        @Expose
        @SerializedName("G_audio_text")
        var gAudioText: List<String>? = null

        @Expose
        @SerializedName("G_image")
        var gImage: List<String>? = null

        @Expose
        @SerializedName("G_text")
        var gText: List<String>? = null

        @Expose
        @SerializedName("G_text_pinyin")
        var gTextPinyin: List<String>? = null

        /**
         * Unlike the list fields beside it, this key maps to an object with one string per
         * language code.
         */
        @Expose
        @SerializedName("G_text_translate")
        var gTextTranslate: GTextTranslate? = null

        /**
         * Single strings, unlike the G_ lists above.
         */
        @Expose
        @SerializedName("G_text_audio")
        var gTextAudio: String? = null

        @Expose
        @SerializedName("G_text_audio_pinyin")
        var gTextAudioPinyin: String? = null

        @Expose
        @SerializedName("G_text_audio_translate")
        var gTextAudioTranslate: GTextAudioTranslate? = null
    }

    class Content {
        @Expose
        @SerializedName("A_audio")
        var aAudio: List<String>? = null

        @Expose
        @SerializedName("A_correct")
        var aCorrect: List<String>? = null

        @Expose
        @SerializedName("A_text")
        var aText: List<String>? = null

        @Expose
        @SerializedName("A_more_correct")
        var aMoreCorrect: List<String>? = null

        @Expose
        @SerializedName("A_image")
        var aImage: List<String>? = null

        @Expose
        @SerializedName("Q_text")
        var qText: String? = null

        @Expose
        @SerializedName("Q_audio")
        var qAudio: String? = null

        @Expose
        @SerializedName("Q_image")
        var qImage: String? = null

        @Expose
        @SerializedName("explain")
        var explain: Explain? = null

        @Expose
        @SerializedName("explain_audio")
        var explainAudio: String? = null

    }

    class GTextTranslate {
        var fr: String? = null
        var ru: String? = null
        var ja: String? = null
        var ko: String? = null
        var vi: String? = null
        var en: String? = null
    }

    class GTextAudioTranslate {
        @Expose
        @SerializedName("vi")
        var vi: String? = null

        @Expose
        @SerializedName("en")
        var en: String? = null

        var fr: String? = null
        var ru: String? = null
        var ja: String? = null
        var ko: String? = null
    }

    class Explain {
        @Expose
        @SerializedName("en")
        var en: String? = null

        @Expose
        @SerializedName("vi")
        var vi: String? = null

        /**
         * As in GTextAudioTranslate, only en and vi are exposed.
         */
        var fr: String? = null
        var ru: String? = null
        var ja: String? = null
        var ko: String? = null
    }
}
