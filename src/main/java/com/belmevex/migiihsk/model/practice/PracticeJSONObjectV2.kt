/*
 * Gson-bound model of a practice response: the outer object holds a message and a list of Data
 * entries. Each Data entry nests a General block of shared media and text, a list of Content
 * questions, and the author's InfoUser. Every field with @SerializedName is nullable, so a missing
 * key leaves null rather than an empty list. The nested classes are static and have no-arg
 * constructors, so Gson can instantiate them.
 */
package com.belmevex.migiihsk.model.practice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PracticeJSONObjectV2 {
    class Data {
        @SerializedName("checkAdmin")
        @Expose
        var checkAdmin: Int? = null

        @SerializedName("checkExplain")
        @Expose
        var checkExplain: Int? = null

        @SerializedName("content")
        @Expose
        var content: List<Content>? = null

        @SerializedName("correctAnswers")
        @Expose
        var correctAnswers: String? = null

        @SerializedName("countQuestion")
        @Expose
        var countQuestion: Int? = null

        @SerializedName("createdAt")
        @Expose
        var createdAt: String? = null

        @SerializedName("general")
        @Expose
        var general: General? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("infoUser")
        @Expose
        var infoUser: InfoUser? = null

        @SerializedName("isUpvote")
        @Expose
        var isUpvote: Int? = null

        @SerializedName("kind")
        @Expose
        var kind: String? = null

        @SerializedName("level")
        @Expose
        var level: Int? = null

        /**
         * Declared Double, unlike the Int counters, so a fractional value such as 2.5 parses here;
         * Gson would throw on 2.5 for an Int field.
         */
        @SerializedName("levelOfDifficult")
        @Expose
        var levelOfDifficult: Double? = null

        @SerializedName("score")
        @Expose
        var score: Int? = null

        @SerializedName("scoreDifficult")
        @Expose
        var scoreDifficult: Int? = null

        @SerializedName("source")
        @Expose
        var source: String? = null

        @SerializedName("tag")
        @Expose
        var tag: String? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("titleTrans")
        @Expose
        var titleTrans: String? = null

        @SerializedName("totalComment")
        @Expose
        var totalComment: Int? = null

        @SerializedName("totalLike")
        @Expose
        var totalLike: Int? = null

        @SerializedName("updatedAt")
        @Expose
        var updatedAt: String? = null

        /**
         * These two have no annotations and non-null defaults. Gson uses the no-arg constructor,
         * so the initializers run, and the fields stay 0 and "" unless the JSON has keys with
         * these exact names.
         */
        var typeView: Int = 0
        var stringTitleAnalysis: String = ""
    }

    class InfoUser {
        @SerializedName("avatar")
        @Expose
        var avatar: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }

    class General {
        /**
         * The server's G_-prefixed keys are renamed to camelCase. The list fields expect JSON
         * arrays, while gTextAudio and gTextAudioPinyin are single strings.
         */
        @SerializedName("G_audio")
        @Expose
        var gAudio: List<String>? = null

        @SerializedName("G_audio_text")
        @Expose
        var gAudioText: List<String>? = null

        @SerializedName("G_image")
        @Expose
        var gImage: List<String>? = null

        @SerializedName("G_text")
        @Expose
        var gText: List<String>? = null

        @SerializedName("G_text_audio")
        @Expose
        var gTextAudio: String? = null

        @SerializedName("G_text_audio_pinyin")
        @Expose
        var gTextAudioPinyin: String? = null

        @SerializedName("G_text_audio_translate")
        @Expose
        var gTextAudioTranslate: GTextAudioTranslate? = null

        @SerializedName("G_text_pinyin")
        @Expose
        var gTextPinyin: List<String>? = null

        @SerializedName("G_text_translate")
        @Expose
        var gTextTranslate: GTextTranslate? = null
    }

    class Content {
        /**
         * A_ keys hold lists of answer values, Q_ keys hold one question value each, and explain
         * is an object keyed by language.
         */
        @SerializedName("A_audio")
        @Expose
        var aAudio: List<String>? = null

        @SerializedName("A_correct")
        @Expose
        var aCorrect: List<String>? = null

        @SerializedName("A_image")
        @Expose
        var aImage: List<String>? = null

        @SerializedName("A_text")
        @Expose
        var aText: List<String>? = null

        @SerializedName("explain")
        @Expose
        var explain: Explain? = null

        @SerializedName("explain_audio")
        @Expose
        var explainAudio: String? = null

        @SerializedName("Q_audio")
        @Expose
        var qAudio: String? = null

        @SerializedName("Q_image")
        @Expose
        var qImage: String? = null

        @SerializedName("Q_text")
        @Expose
        var qText: String? = null
    }

    class Explain {
        @SerializedName("en")
        @Expose
        var en: String? = null

        var fr: String? = null

        var ja: String? = null

        var ko: String? = null

        var ru: String? = null

        @SerializedName("vi")
        @Expose
        var vi: String? = null
    }

    class GTextAudioTranslate {
        @SerializedName("en")
        @Expose
        var en: String? = null

        var fr: String? = null

        var ja: String? = null

        var ko: String? = null

        var ru: String? = null

        @SerializedName("vi")
        @Expose
        var vi: String? = null
    }

    class GTextTranslate {
        var en: String? = null

        var fr: String? = null

        var ja: String? = null

        var ko: String? = null

        var ru: String? = null

        var vi: String? = null
    }

    /**
     * A missing "data" key leaves this null, so callers must handle null as well as an empty list.
     */
    @SerializedName("data")
    @Expose
    var data: ArrayList<Data>? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

}
