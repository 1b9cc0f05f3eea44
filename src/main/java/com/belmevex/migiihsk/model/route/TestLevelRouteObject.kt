/*
 * Describes, for Gson, the JSON of a test-level route: the root holds a Route and an Err value,
 * Route.content lists Content sections, each section lists Question items, and each Question
 * carries ContentQuestion entries and one General block. Reading goes top down from
 * TestLevelRouteObject, and nested types are reached only through the nullable fields above them,
 * so callers must null-check each step. Every mapped field is nullable and stays null when its key
 * is missing from the JSON.
 */
package com.belmevex.migiihsk.model.route

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TestLevelRouteObject {
    class Content{
        @SerializedName("kind")
        @Expose
        var kind : String?=null

        /**
         * Key matching in Gson is case-sensitive, so this field needs "Questions" with a capital
         * Q, while its sibling keys are lower case.
         */
        @SerializedName("Questions")
        @Expose
        var questions : MutableList<Question>?=null

        @SerializedName("time")
        @Expose
        var time : Int?=null
    }

    class General{
        @SerializedName("G_audio")
        @Expose
        var gAudio : MutableList<String>?= null

        @SerializedName("G_image")
        @Expose
        var gImage : MutableList<String>?= null

        @SerializedName("G_text")
        @Expose
        var gText : MutableList<String>?= null

        @SerializedName("G_text_audio")
        @Expose
        var gTextAudio : String?=null

        @SerializedName("G_text_audio_translate")
        @Expose
        var gTextAudioTranslate : PracticeJSONObject.GTextAudioTranslate?=null

        @SerializedName("G_text_translate")
        @Expose
        var gTextTranslate : PracticeJSONObject.GTextTranslate?=null
    }

    class Question{
        @SerializedName("content")
        @Expose
        var content : MutableList<ContentQuestion>?= null

        /**
         * Typed Any, so Gson fills it with whatever JSON shape arrives: a String, a Boolean, an
         * ArrayList, a LinkedTreeMap or a Double, which means a JSON 2 reads back as 2.0.
         */
        @SerializedName("correct_answers")
        @Expose
        var correctAnswers : Any?=null

        @SerializedName("count_question")
        @Expose
        var countQuestion : Int?=null

        @SerializedName("general")
        @Expose
        var general : General?=null

        @SerializedName("id")
        @Expose
        var id : Int?=null

        @SerializedName("kind")
        @Expose
        var kind : String?=null

        @SerializedName("level")
        @Expose
        var level : Int?=null

        @SerializedName("score")
        @Expose
        var score : Int?=null

        @SerializedName("time")
        @Expose
        var time : Int?=null

        @SerializedName("title")
        @Expose
        var title : Any?=null

        @SerializedName("title_trans")
        @Expose
        var titleTrans : Any?=null

        /**
         * These five fields carry no annotations and keep their initial values when the object is
         * built through Kotlin's no-arg constructor. Whether Gson reads or writes them depends on
         * whether it was built to require Expose.
         */
        var yourScoreDetail : Float = 0f
        var yourAnswer : String = ""
        var yourTitle : String = ""
        var yourScore : String = "0"
        /**
         * Starts at -1 rather than 0 and is an Int, while yourScore above is held as a String and
         * yourScoreDetail as a Float.
         */
        var aiScoringIds : Int = -1
    }

    class ContentQuestion {
        @SerializedName("A_audio")
        @Expose
        var aAudio : MutableList<String>?= null

        @SerializedName("A_correct")
        @Expose
        var aCorrect : MutableList<String>?= null

        @SerializedName("A_image")
        @Expose
        var aImage : MutableList<String>?= null

        @SerializedName("A_text")
        @Expose
        var aText : MutableList<String>?= null

        @SerializedName("explain")
        @Expose
        var explain : PracticeJSONObject.Explain?=null

        @SerializedName("Q_audio")
        @Expose
        var qAudio : String?=null

        @SerializedName("Q_image")
        @Expose
        var qImage : String?=null

        @SerializedName("Q_text")
        @Expose
        var qText : String?=null

    }


    class Route{
        @SerializedName("content")
        @Expose
        var content : MutableList<Content>?= null

        @SerializedName("count_question")
        @Expose
        var countQuestion : Int?=null

        @SerializedName("created_at")
        @Expose
        var createdAt : String?=null

        @SerializedName("id")
        @Expose
        var id : Int?=null

        @SerializedName("level")
        @Expose
        var level : Int?=null

        @SerializedName("sum_score")
        @Expose
        var sumScore : Int?=null

        @SerializedName("time")
        @Expose
        var time : Int?=null

        @SerializedName("updated_at")
        @Expose
        var updatedAt : String?=null

    }

    @SerializedName("Route")
    @Expose
    var route : Route?=null

    /**
     * Typed Any like the untyped question fields, so its runtime type follows the JSON value that
     * arrives.
     */
    @SerializedName("Err")
    @Expose
    var err: Any? =null
}
