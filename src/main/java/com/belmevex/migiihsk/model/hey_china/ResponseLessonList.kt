/*
 * Gson maps a lesson list response onto these classes. The envelope carries statusCode, message,
 * an icons string and a list of Data, each summarising one lesson without its units. Unlike
 * ResponseLesson, every property here has a public setter.
 */
package com.belmevex.migiihsk.model.hey_china

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseLessonList {
    @SerializedName("data")
    @Expose
    var data: List<Data?>? = null

    @SerializedName("icons")
    @Expose
    var icons: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("statusCode")
    @Expose
    var statusCode: Int? = null

    class Data {
        /**
         * The Kotlin name keeps the underscore to match the JSON key, whereas ResponseLesson.Data
         * names the same key id.
         */
        @SerializedName("_id")
        @Expose
        var _id: String? = null

        @SerializedName("active")
        @Expose
        var active: Int? = null

        @SerializedName("iconHidden")
        @Expose
        var iconHidden: String? = null

        @SerializedName("iconShow")
        @Expose
        var iconShow: String? = null

        @SerializedName("idCountLesson")
        @Expose
        var idCountLesson: Int? = null

        /**
         * Int here, while ResponseLesson.Data holds indexMap as a String.
         */
        @SerializedName("indexMap")
        @Expose
        var indexMap: Int? = null

        @SerializedName("keyId")
        @Expose
        var keyId: String? = null

        @SerializedName("language")
        @Expose
        var language: String? = null

        @SerializedName("lessonName")
        @Expose
        var lessonName: String? = null

        @SerializedName("linkData")
        @Expose
        var linkData: String? = null

        @SerializedName("tagFree")
        @Expose
        var tagFree: Int? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("unitsCount")
        @Expose
        var unitsCount: Int? = null

        @SerializedName("version")
        @Expose
        var version: Int? = null
    }
}
