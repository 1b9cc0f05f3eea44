/*
 * Gson maps a lesson response onto these classes. The envelope carries statusCode, message and one
 * Data. Data describes the lesson and holds a list of Unit, each Unit holds Content items, and
 * each Content holds a question with its answer lists plus Grammar and Word entries. Every
 * property defaults to null, or 0, so any key missing from the JSON stays null and readers must
 * check each level before use.
 */
package com.belmevex.migiihsk.model.hey_china

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ResponseLesson {
    /**
     * The setter is private, yet Gson writes the backing field by reflection, so deserialization
     * still fills it while other Kotlin code cannot reassign it.
     */
    @SerializedName("data")
    @Expose
    var data: Data? = null
        private set

    /**
     * Unlike data, message and statusCode keep public setters, so callers may overwrite them after
     * parsing.
     */
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null

    /**
     * Lesson metadata whose properties all have private setters; nothing in the class sets them,
     * so their values come only from deserialization.
     */
    class Data {
        @SerializedName("active")
        @Expose
        var active: Int? = null
            private set

        @SerializedName("iconHidden")
        @Expose
        var iconHidden: String? = null
            private set

        @SerializedName("iconShow")
        @Expose
        var iconShow: String? = null
            private set

        /**
         * Mapped from the JSON key _id, not id.
         */
        @SerializedName("_id")
        @Expose
        var id: String? = null
            private set

        @SerializedName("idCountLesson")
        @Expose
        var idCountLesson: Int? = null
            private set

        /**
         * Typed String here, while ResponseLessonList.Data maps the same key to Int, so index
         * values from the two responses need conversion before they are compared.
         */
        @SerializedName("indexMap")
        @Expose
        var indexMap: String? = null
            private set

        @SerializedName("keyId")
        @Expose
        var keyId: String? = null
            private set

        @SerializedName("language")
        @Expose
        var language: String? = null
            private set

        @SerializedName("lessonName")
        @Expose
        var lessonName: String? = null
            private set

        @SerializedName("linkData")
        @Expose
        var linkData: String? = null
            private set

        @SerializedName("tagFree")
        @Expose
        var tagFree: Int? = null
            private set

        @SerializedName("type")
        @Expose
        var type: String? = null
            private set

        /**
         * Inside ResponseLesson the name Unit resolves to the nested Unit class below, not
         * kotlin.Unit, so this is a list of lesson units whose elements may be null.
         */
        @SerializedName("units")
        @Expose
        var units: ArrayList<Unit?>? = null
            private set

        /**
         * Parsed separately from units and never checked against units.size.
         */
        @SerializedName("unitsCount")
        @Expose
        var unitsCount: Int? = null
            private set

        @SerializedName("version")
        @Expose
        var version: Int? = null
            private set
    }

    /**
     * One lesson unit: a tag, a name and a numeric id, with its Content items in JSON array order.
     */
    class Unit {
        @SerializedName("content")
        @Expose
        var content: ArrayList<Content?>? = null
            private set

        @SerializedName("tag")
        @Expose
        var tag: String? = null
            private set

        /**
         * The only Unit property with a public setter, so callers can change a unit's name after
         * parsing.
         */
        @SerializedName("unit")
        @Expose
        var unit: String? = null

        @SerializedName("unitId")
        @Expose
        var unitId: Int? = null
            private set
    }

    /**
     * One question, with its text, pinyin, meaning, audio and image, then answer lists, correct
     * answers, an explanation, grammar notes and word glosses.
     */
    class Content {
        @SerializedName("answer")
        @Expose
        var answer: List<String?>? = null
            private set

        @SerializedName("audioAnswer")
        @Expose
        var audioAnswer: List<String?>? = null
            private set

        @SerializedName("audioExplain")
        @Expose
        var audioExplain: String? = null
            private set

        @SerializedName("audioQuestion")
        @Expose
        var audioQuestion: String? = null
            private set

        /**
         * Kept as a separate list of strings; nothing here links it to answer by index, so
         * comparing them is left to callers.
         */
        @SerializedName("correctAnswer")
        @Expose
        var correctAnswer: List<String?>? = null
            private set

        @SerializedName("explain")
        @Expose
        var explain: String? = null
            private set

        @SerializedName("grammar")
        @Expose
        var grammar: List<Grammar?>? = null
            private set

        @SerializedName("imageAnswer")
        @Expose
        var imageAnswer: List<String?>? = null
            private set

        @SerializedName("imageQuestion")
        @Expose
        var imageQuestion: String? = null
            private set

        @SerializedName("kind")
        @Expose
        var kind: Int? = null
            private set

        @SerializedName("kindDesc")
        @Expose
        var kindDesc: String? = null
            private set

        @SerializedName("meanQuestion")
        @Expose
        var meanQuestion: String? = null
            private set

        @SerializedName("pinyinAnswer")
        @Expose
        var pinyinAnswer: List<String?>? = null
            private set

        @SerializedName("pinyinQuestion")
        @Expose
        var pinyinQuestion: String? = null
            private set

        /**
         * The element type is Any, so Gson builds each element as a generic value: maps for
         * objects, lists, strings, doubles for numbers, or booleans.
         */
        @SerializedName("pronounce")
        @Expose
        var pronounce: List<Any?>? = null
            private set

        @SerializedName("questionId")
        @Expose
        var questionId: Int? = null
            private set

        @SerializedName("textQuestion")
        @Expose
        var textQuestion: String? = null
            private set

        @SerializedName("word")
        @Expose
        var word: List<Word?>? = null
            private set

        var isRedo: Boolean? = null
        var falseConsecutive = 0
    }

    /**
     * A grammar point attached to a Content item: the pattern, its explanation and a value string.
     */
    class Grammar {
        @SerializedName("explainGrammar")
        @Expose
        var explainGrammar: String? = null
            private set

        @SerializedName("grammar")
        @Expose
        var grammar: String? = null
            private set

        @SerializedName("value")
        @Expose
        var value: String? = null
            private set
    }

    /**
     * A word gloss inside a Content item: the word, its pinyin and its meaning.
     */
    class Word {
        @SerializedName("mean")
        @Expose
        var mean: String? = null
            private set

        @SerializedName("pinyin")
        @Expose
        var pinyin: String? = null
            private set

        @SerializedName("word")
        @Expose
        var word: String? = null
            private set
    }
}
